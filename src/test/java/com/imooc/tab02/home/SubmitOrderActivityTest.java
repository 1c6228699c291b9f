package com.imooc.tab02.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.my.AddressActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubmitOrderActivityTest extends ShopTestBase {

    /** A GET on the stand-in's own API (also used by the other order and address tests). */
    public static String get(String path) throws Exception {
        return new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    public static JsonArray orders(String status) throws Exception {
        return new JsonParser().parse(get("Userapp/index/uid/1/status/" + status)).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonArray("res_list");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the screen out at 720x1280, so that lists bind their rows. */
    public static void layout(Activity a) {
        a.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        a.getWindow().getDecorView().layout(0, 0, 720, 1280);
    }

    public static View row(Activity a, int list, int pos) {
        layout(a);
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Picks the address at pos in the AddressActivity the submit screen opens, and hands its result back. */
    private void pickAddress(Activity submit, int pos) throws Exception {
        submit.findViewById(R.id.id_go_address).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivity();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.lv_address);
        await(() -> lv.getAdapter().getCount() > 0);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.rl_select_address).performClick();
        assertEquals(200, shadowOf(list).getResultCode());
        shadowOf(submit).receiveResult(pick, 200, shadowOf(list).getResultIntent());
    }

    private SubmitOrderActivity openFromDetail() throws Exception {
        loginDemo();
        final CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent().putExtra("IntentParameterParam", "1")).setup().get();
        await(() -> text(detail, R.id.id_detail_price).contains("39"));
        detail.findViewById(R.id.id_go_buy).performClick();
        return Robolectric.buildActivity(SubmitOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void submitsTheDetailsGoodWithTheDefaultAddress() throws Exception {
        final SubmitOrderActivity a = openFromDetail();
        await(() -> text(a, R.id.id_shouhuoren_tv).equals("张三"));
        assertEquals("合计：￥39.0", text(a, R.id.tv_order_money));
        assertEquals("简约黑金名片", ((TextView) row(a, R.id.recyclerview, 0).findViewById(R.id.tv_item_person_name)).getText());
        pickAddress(a, 1);
        assertEquals("李四", text(a, R.id.id_shouhuoren_tv));

        a.findViewById(R.id.id_submit_order).performClick();
        await(() -> "订单已提交，请尽快付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", orders("0").get(1).getAsJsonObject().get("add_id").getAsString()); // 有默认地址就用默认的
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您还未安装微信", ((TextView) d.findViewById(R.id.txt_alert_msg)).getText());
        d.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void sendsThePickedAddressWhenThereIsNoDefault() throws Exception {
        get("cartapp/delAddress/uid/1/id/1");
        SubmitOrderActivity a = openFromDetail();
        a.findViewById(R.id.id_submit_order).performClick();
        await(() -> "请添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_tv_add_receiver_address).getVisibility());
        pickAddress(a, 0);
        a.findViewById(R.id.id_submit_order).performClick();
        await(() -> orders("0").size() == 2);
        assertEquals("2", orders("0").get(1).getAsJsonObject().get("add_id").getAsString());
    }
}
