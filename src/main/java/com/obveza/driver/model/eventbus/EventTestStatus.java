/*
 * Mutable event carrying one integer exam status for the mock-exam chapter screen, readable and
 * replaceable through its accessors.
 */
package com.obveza.driver.model.eventbus;

/**
 * 模拟考试页面章节eventbus
 */
public class EventTestStatus {
    private int testStatus;//0 未报名 1 待考试 2 已经考完

    public EventTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }
}
