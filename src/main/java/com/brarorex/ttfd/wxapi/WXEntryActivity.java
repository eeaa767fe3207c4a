/*
 * Declares an activity in this app's package that inherits all behavior from
 * WXEventHandlerActivity, adding nothing.
 */
package com.brarorex.ttfd.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

public class WXEntryActivity extends WXEventHandlerActivity {

}
