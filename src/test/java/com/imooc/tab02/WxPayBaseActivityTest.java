/*
 * Covers WxPayBaseActivity.sign on fixed input and the pay path from the order list. The pay test
 * installs a WeChat package, taps pay on the first unpaid order and expects a dialog while the
 * server issues no prepay id. After the server is switched to issue one, the same tap starts
 * WeChat, and the request rebuilt from the intent must carry a sign the test can recompute.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.imooc.tab02.my.OrderManagerActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WxPayBaseActivityTest extends ShopTestBase {

    /** 微信支付文档中的签名示例 */
    @Test
    public void signsLikeWeChatPay() {
        // The map carries a stale sign and an empty attach, so the assertion also pins how sign
        // treats those two.
        Map<String, String> p = new HashMap<>();
        p.put("appid", "wxd930ea5d5a258f4f");
        p.put("mch_id", "10000100");
        p.put("device_info", "1000");
        p.put("body", "test");
        p.put("nonce_str", "ibuaiVcKdpRxkhJA");
        p.put("attach", "");
        p.put("sign", "old");
        assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", WxPayBaseActivity.sign(p, "192006250b4c09247ec02edce69f6a2d"));
    }

    @Test
    public void paysThroughTheUnifiedOrderAndWeChat() throws Exception {
        // Installed before the activity starts, so the SDK finds WeChat with the expected
        // signature.
        installWeChat();

        loginDemo();
        final OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.id_my_orders);
        await(() -> rv.getAdapter() != null);
        // btn_operate1 on row 0 is the pay button of the first listed order.
        row(rv, 0).findViewById(R.id.btn_operate1).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Without a prepay id, the order stays unpaid, a dialog says so and nothing is started.
        assertEquals("商户未配置，订单Z20240501001未支付",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_msg)).getText());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Now the unified order returns a prepay id, so the same tap goes on to WeChat.
        server.setPayIssuesPrepayId(true);
        row(rv, 0).findViewById(R.id.btn_operate1).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        // fromBundle rebuilds the request from the extras the SDK put on the intent.
        PayReq req = new PayReq();
        req.fromBundle(pay.getExtras());
        assertTrue(req.prepayId.startsWith("wx"));
        // These six fields, signed with Constant.API_KEY, must reproduce the request's sign;
        // package maps to packageValue.
        Map<String, String> p = new HashMap<>();
        p.put("appid", req.appId);
        p.put("partnerid", req.partnerId);
        p.put("prepayid", req.prepayId);
        p.put("package", req.packageValue);
        p.put("noncestr", req.nonceStr);
        p.put("timestamp", req.timeStamp);
        assertEquals(WxPayBaseActivity.sign(p, Constant.API_KEY), req.sign);
    }
}
