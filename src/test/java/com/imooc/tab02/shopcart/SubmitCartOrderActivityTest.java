/*
 * Drives the cart-to-order flow through the helpers of ShopTestBase. A demo user adds a second
 * cart row, ticks every row and submits, and the order screen is built from the intent that the
 * cart activity started. The test then checks the order screen's total and row count, picks an
 * address and submits. Last, it reads back the stored order and the now-empty cart.
 */
package com.imooc.tab02.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SubmitCartOrderActivityTest extends ShopTestBase {

    /** The cart string holds every ticked row as "goods id,option id,count", joined by '-'. */
    @Test
    public void submitsEveryTickedCartRowInOneOrder() throws Exception {
        loginDemo();
        get("cartapp/index/uid/1/good_id/1/num/2/attr_id/102");
        final ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        await(() -> ((RecyclerView) cart.findViewById(R.id.rlv_shopcart)).getAdapter() != null);
        cart.findViewById(R.id.tv_shopcart_addselect).performClick();
        // Runs a layout pass on the cart window, so the views changed by the tick are measured and
        // placed before the submit click.
        layout(cart.getWindow().getDecorView());
        cart.findViewById(R.id.tv_shopcart_submit).performClick();
        // Robolectric records the intent the cart asked to start but does not launch it, so the
        // order screen is built here from that intent.
        final SubmitCartOrderActivity a = Robolectric.buildActivity(SubmitCartOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        final View screen = a.getWindow().getDecorView();
        // The receiver's name appears only once the order screen's data has loaded, so the checks
        // below wait for it.
        await(() -> text(screen, R.id.id_shouhuoren_tv).equals("张三"));
        assertEquals("合计：￥165.0", text(screen, R.id.tv_order_money));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Picks the address at index 1, which the add_id check below expects to be the address
        // with id 2.
        pickAddress(a, 1);

        a.findViewById(R.id.id_submit_order).performClick();
        await(() -> "订单已提交，请尽快付款".equals(ShadowToast.getTextOfLatestToast()));
        String order = orders("0").get(1).toString();
        assertTrue(order, order.contains("\"cat_name\":\"铜版纸 100张\",\"num\":\"1\""));
        assertTrue(order, order.contains("\"cat_name\":\"300g铜版纸 200张\",\"num\":\"2\""));
        // The stored money has two decimals, while the screen above shows one (165.0).
        assertTrue(order, order.contains("\"order_money\":\"165.00\""));
        assertEquals("2", orders("0").get(1).getAsJsonObject().get("add_id").getAsString());
        assertTrue(get("cartapp/cartlist/uid/1").contains("购物车是空的"));
        // The same cart activity instance must show its empty image after the order, without being
        // rebuilt.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.iv_shopcart_null).getVisibility());
    }
}
