package com.obveza.driver.utils.widget.dialog;

/**
 * 点击接口的基础接口，具体的点击接口由子接口定义。
 */
public interface OnClickInterface {
}
