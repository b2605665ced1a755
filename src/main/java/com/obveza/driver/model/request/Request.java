package com.obveza.driver.model.request;

/**
 * 请求基类
 */
public class Request<T> {
}
