/*
 * Entry activity for WeChat callbacks that inherits all of its behavior from Umeng's
 * WXCallbackActivity.
 */
package com.obveza.driver.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
