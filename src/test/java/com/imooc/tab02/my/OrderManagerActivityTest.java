/*
 * Walks the order manager through its status tabs. The all tab first shows five orders. The unpaid
 * tab has one order, which is tried for payment and then cancelled. One order awaits delivery. One
 * awaits receipt; it opens logistics and is then confirmed. The finished tab holds two orders.
 * Four more orders, submitted through get, bring the all tab to eight, and it is scrolled to check
 * the last row. count, view and tab look up the current adapter on every call, because tab
 * requires each click to install a new adapter.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.orders.LogisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderManagerActivityTest extends ShopTestBase {

    private OrderManagerActivity a;

    private int count() {
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(R.id.id_my_orders)).getAdapter();
        // Returns -1 before any adapter is set, so while loading it never matches a wanted count
        // of 0 or more.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private TextView view(int pos, int id) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.id_my_orders);
        // Scrolls first so that the row at pos has a view to read.
        rv.scrollToPosition(pos);
        return (TextView) row(rv, pos).findViewById(id);
    }

    private String t(int pos, int id) {
        return view(pos, id).getText().toString();
    }

    /** Opens a tab and waits for its n orders; each lists the good of the stand-in's order. */
    private void tab(int id, final int n) throws Exception {
        // The adapter in place before the click; requiring a different one keeps a stale list of
        // the same size from satisfying the wait.
        final RecyclerView.Adapter before = ((RecyclerView) a.findViewById(R.id.id_my_orders)).getAdapter();
        a.findViewById(id).performClick();
        // n == 0 skips the name check, since there is no row 0 to read.
        await(() -> ((RecyclerView) a.findViewById(R.id.id_my_orders)).getAdapter() != before && count() == n
                && (n == 0 || view(0, R.id.tv_item_orders_personname).length() > 0));
    }

    @Test
    public void listsEachStatusAndActsOnIt() throws Exception {
        loginDemo();
        a = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        await(() -> count() == 5);
        assertEquals("已完成", t(3, R.id.tv_item_orders_status));
        assertEquals("退款订单", t(4, R.id.tv_item_orders_status));

        tab(R.id.btn_unpay_orders, 1);
        assertEquals("实付：39.00", t(0, R.id.tv_item_orders_money));
        view(0, R.id.btn_operate1).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The first action on an unpaid order opens an alert dialog, whose message is checked
        // here.
        assertEquals("您还未安装微信", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_alert_msg)).getText());
        view(0, R.id.btn_operate2).performClick();
        // The cancelled order leaves the unpaid tab, and orders("0") reports none left.
        await(() -> count() == 0);
        assertEquals(0, orders("0").size());

        tab(R.id.btn_undelivery_orders, 1);
        // This status offers one action only, so the second button is hidden.
        assertEquals(View.GONE, view(0, R.id.btn_operate2).getVisibility());
        view(0, R.id.btn_operate1).performClick();
        assertEquals("提醒发货", ShadowToast.getTextOfLatestToast());

        tab(R.id.btn_unreceive_orders, 1);
        view(0, R.id.btn_operate1).performClick();
        Intent logistics = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        // The order number is passed under the same IntentParameterParam key that
        // LogisticsActivityTest launches with.
        assertEquals("Z20240501003", logistics.getStringExtra("IntentParameterParam"));
        view(0, R.id.btn_operate2).performClick();
        await(() -> count() == 0);
        // Confirming receipt empties this tab, and the order reappears as the second row of the
        // finished tab.
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

        tab(R.id.btn_finish_orders, 2);
        assertEquals("已完成", t(1, R.id.tv_item_orders_status));

        // 订单多了要滚动：复用的行不能带着上一个状态隐藏的按钮
        for (int i = 0; i < 4; i++) {
            get("Payapp/submit/uid/1/spbill_ip/0.0.0.0/order_money/39/cart_info/1,101,1/add_id/1");
        }
        // 8 = the 5 at the start, minus the cancelled one, plus the 4 just submitted.
        tab(R.id.btn_all_orders, 8);
        for (int i = 0; i < 20; i++) {
            ((RecyclerView) a.findViewById(R.id.id_my_orders)).scrollBy(0, 100);
            layout(a.getWindow().getDecorView());
        }
        // Position 7 is the last row, laid out only after the scrolling above.
        assertEquals(View.VISIBLE, view(7, R.id.btn_operate2).getVisibility());
    }
}
