/*
 * Stand-in for the social sign-in SDK's platform list.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
