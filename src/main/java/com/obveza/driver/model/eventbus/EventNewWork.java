/*
 * Event values reporting whether the network connection is working or failing.
 */
package com.obveza.driver.model.eventbus;

public enum  EventNewWork {
    NET_CONNECT,//网络正常
    NET_DISCONNECT //网络异常
}
