/*
 * Network connection kinds, each carrying a distinct single bit from 1 to 8.
 */
package com.obveza.driver.utils.network;

public enum NetType {
	
	NET_NONE(1), NET_MOBILE(1 << 1), NET_WIFI(1 << 2), NET_OTHER(1 << 3);
    
	public int value;

    private NetType(int value) {
        this.value = value;
    }

}
