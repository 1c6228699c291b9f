/*
 * Builds SubmitOrderActivity from good 1's detail, with the detail loaded first so buy carries its
 * data. One test changes the default address through the address list, submits and finds the new
 * order on the server with the picked address. With no WeChat installed, the pay dialog says so
 * and confirming it leaves the screen open. The other test deletes the default address, expects a
 * prompt, then picks one and submits.
 */
package com.imooc.tab02.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubmitOrderActivityTest extends ShopTestBase {

    private SubmitOrderActivity openFromDetail() throws Exception {
        loginDemo();
        final CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent().putExtra("IntentParameterParam", "1")).setup().get();
        // Waiting for the price makes sure buy hands on loaded data.
        await(() -> text(detail.getWindow().getDecorView(), R.id.id_detail_price).contains("39"));
        detail.findViewById(R.id.id_go_buy).performClick();
        return Robolectric.buildActivity(SubmitOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void submitsTheDetailsGoodToThePickedAddress() throws Exception {
        final SubmitOrderActivity a = openFromDetail();
        final View screen = a.getWindow().getDecorView();
        // 张三 is the default address filled in on load.
        await(() -> text(screen, R.id.id_shouhuoren_tv).equals("张三"));
        // One of option 0 at 39 gives the total 39.0.
        assertEquals("合计：￥39.0", text(screen, R.id.tv_order_money));
        assertEquals("简约黑金名片", text(row((RecyclerView) a.findViewById(R.id.recyclerview), 0), R.id.tv_item_person_name));
        // Position 1 is the address 李四, id 2.
        pickAddress(a, 1);
        assertEquals("李四", text(screen, R.id.id_shouhuoren_tv));

        a.findViewById(R.id.id_submit_order).performClick();
        await(() -> "订单已提交，请尽快付款".equals(ShadowToast.getTextOfLatestToast()));
        // One unpaid order is already on the server, so the new one is second; its add_id is the
        // picked address.
        assertEquals("2", orders("0").get(1).getAsJsonObject().get("add_id").getAsString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您还未安装微信", ((TextView) d.findViewById(R.id.txt_alert_msg)).getText());
        // Confirming keeps the submit screen open.
        d.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void asksForAnAddressWhenThereIsNoDefault() throws Exception {
        get("cartapp/delAddress/uid/1/id/1");
        // Address 1 is deleted above, so there is no default.
        SubmitOrderActivity a = openFromDetail();
        a.findViewById(R.id.id_submit_order).performClick();
        // The submit is refused with a toast and the add-receiver hint shows.
        await(() -> "请添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_tv_add_receiver_address).getVisibility());
        // With address 1 gone, position 0 is address 2.
        pickAddress(a, 0);
        a.findViewById(R.id.id_submit_order).performClick();
        // The order count grows from one to two once the submit reaches the server.
        await(() -> orders("0").size() == 2);
        assertEquals("2", orders("0").get(1).getAsJsonObject().get("add_id").getAsString());
    }
}
