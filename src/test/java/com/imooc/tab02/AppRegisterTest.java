/*
 * Exercises app registration under Robolectric. After installWeChat(), the refresh action must
 * resolve first to AppRegister. Sending that action must produce a register broadcast whose
 * content is built from Constant.APP_ID.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;

/** WeChat's refresh broadcast reaches AppRegister, which registers the app id with WeChat. */
public class AppRegisterTest extends ShopTestBase {

    @Test
    public void refreshBroadcastRegistersAppId() throws Exception {
        installWeChat();

        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app()).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
        app().sendBroadcast(refresh);
        await(() -> true);

        // Keeps the last matching broadcast; if none was sent, register stays null and the final
        // assertion fails with a NullPointerException.
        Intent register = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
                register = sent;
            }
        }
        assertEquals("weixin://registerapp?appid=" + Constant.APP_ID, register.getStringExtra("_mmessage_content"));
    }
}
