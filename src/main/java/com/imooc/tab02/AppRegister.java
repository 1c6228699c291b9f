/*
 * Registers the app with the WeChat SDK whenever a broadcast reaches this receiver. It creates an
 * API object and calls registerApp with Constant.APP_ID.
 */
package com.imooc.tab02;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享时需要向微信注册，继承BroadcastReceiver，
 * 当有广播过来时，则触发onReceive函数，在里面进行注册第三方应用到微信的动作。
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);

        api.registerApp(Constant.APP_ID);
    }
}
