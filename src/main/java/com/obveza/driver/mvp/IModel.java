package com.obveza.driver.mvp;

/**
 * 每个Model需要实现的接口
 */
public interface IModel {
}
