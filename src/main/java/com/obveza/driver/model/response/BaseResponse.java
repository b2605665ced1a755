package com.obveza.driver.model.response;

import java.io.Serializable;

/**
 * A server reply: code 0 is success, data is what was asked for.
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
