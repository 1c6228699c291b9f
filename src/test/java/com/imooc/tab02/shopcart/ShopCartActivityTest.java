/*
 * Checks the cart in two places: the standalone ShopCartActivity and MainActivity's cart tab. Each
 * test points the shared screen field at the window it examines, and rows, row, ticks and tap all
 * read through it. The total shown must be price times count, summed over ticked rows only. submit
 * reads back the items handed to SubmitCartOrderActivity, and deleting every row must bring up the
 * empty image. A third test holds the server lock so that two clear broadcasts arrive before
 * either cart has loaded.
 */
package com.imooc.tab02.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.imooc.tab02.MainActivity;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.domain.CreateOrderGoodItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cart screen and the cart tab; the total over ticked rows. */
public class ShopCartActivityTest extends ShopTestBase {

    /**
     * Must be set before any helper runs; it is reassigned whenever a test moves to another
     * screen.
     */
    private View screen;

    private RecyclerView rows() {
        return (RecyclerView) screen.findViewById(R.id.rlv_shopcart);
    }

    private View row(int i) {
        return row(rows(), i);
    }

    /** Each row's tick (x or -) and count. */
    private String ticks() {
        String s = "";
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            ImageView tick = (ImageView) row(i).findViewById(R.id.iv_item_shopcart_select);
            // Robolectric records the resource a drawable was created from, so the tick state is
            // read from the drawable's id rather than from pixels.
            boolean on = shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.shopcart_selected;
            // Each row adds its tick and its count, for example "-1" for an unticked row of 1,
            // giving "-1x2" for two rows.
            s += (on ? "x" : "-") + text(row(i), R.id.tv_item_shopcart_num);
        }
        return s;
    }

    /** Taps a view of row i (-1: of the screen); gives the total once the rows have redrawn. */
    private String tap(int i, int id) {
        (i < 0 ? screen : row(i)).findViewById(id).performClick();
        // The row(0) result is discarded; the call is made for the redraw before the total is
        // read.
        row(0);
        return text(screen, R.id.tv_shopcart_totalprice);
    }

    /** Taps submit; gives the items handed to the order screen. */
    private String submit(Activity from) {
        screen.findViewById(R.id.tv_shopcart_submit).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SubmitCartOrderActivity.class.getName(), next.getComponent().getClassName());
        String s = "";
        // The extra is an ArrayList of CreateOrderGoodItem, and their cart strings are joined with
        // single spaces.
        for (Object item : (ArrayList<?>) next.getSerializableExtra("IntentParameterObject")) {
            s += ((CreateOrderGoodItem) item).getCreateCartItem() + " ";
        }
        return s.trim();
    }

    @Test
    public void cartScreenTicksCountsDeletesAndSubmits() throws Exception {
        loginDemo();
        get("cartapp/index/uid/1/good_id/1/num/2/attr_id/101");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        screen = cart.getWindow().getDecorView();
        await(() -> rows().getAdapter() != null);
        assertEquals("清新小花名片 铜版纸 100张", text(row(0), R.id.tv_item_shopcart_shopname) + " "
                + text(row(0), R.id.tv_item_shopcart_color));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shopcart_null).getVisibility());

        // Only row 1 is ticked: 2 x 39 = 78, so good 1 costs 39.
        assertEquals("总价:￥78.0", tap(1, R.id.iv_item_shopcart_select));
        assertEquals("-1x2", ticks());
        // Select-all adds row 0 at count 1: 78 + 29 = 107.
        assertEquals("总价:￥107.0", tap(-1, R.id.tv_shopcart_addselect));
        assertEquals("x1x2", ticks());
        // A second select-all unticks every row, leaving 0.
        assertEquals("总价:￥0.0", tap(-1, R.id.tv_shopcart_addselect));
        assertEquals("-1-2", ticks());
        // Ticks every row again; the total from this tap is not checked.
        tap(-1, R.id.tv_shopcart_addselect);
        // Row 0 goes to count 2: 2 x 29 + 2 x 39 = 136.
        assertEquals("总价:￥136.0", tap(0, R.id.tv_item_shopcart_add));
        // Row 1 drops to count 1: 58 + 39 = 97.
        assertEquals("总价:￥97.0", tap(1, R.id.tv_item_shopcart_minus));
        assertEquals("x2x1", ticks());
        // Both rows are ticked and both are handed on in row order; the last number of each entry
        // matches that row's count.
        assertEquals("2,201,2 1,101,1", submit(cart));

        // Deleting row 0 leaves good 1 alone, and its total of 39 shows that it is still ticked.
        tap(0, R.id.tv_item_shopcart_delete);
        await(() -> rows().getAdapter().getItemCount() == 1);
        assertEquals("简约黑金名片", text(row(0), R.id.tv_item_shopcart_shopname));
        assertEquals("总价:￥39.0", text(screen, R.id.tv_shopcart_totalprice));
        assertFalse(get("cartapp/cartlist/uid/1").contains("\"gid\":\"2\""));
        tap(0, R.id.tv_item_shopcart_delete);
        await(() -> rows().getAdapter().getItemCount() == 0);

        // A fresh screen once the cart is empty: the pay bar must hide and the empty image must
        // show.
        screen = Robolectric.buildActivity(ShopCartActivity.class).setup().get().getWindow().getDecorView();
        await(() -> screen.findViewById(R.id.ll_pay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shopcart_null).getVisibility());
    }

    /** The clear broadcasts of a cart order reach both cart screens before their carts have loaded. */
    @Test
    public void aClearBeforeTheCartLoadsEmptiesBothCartScreens() throws Exception {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View[] screens = new View[2];
        // the stand-in answers under its own lock: holding it keeps the carts from loading
        synchronized (server) {
            screens[0] = Robolectric.buildActivity(ShopCartActivity.class).setup().get().getWindow().getDecorView();
            // Opens the cart tab while the lock is held, so its load is held back as well.
            main.findViewById(R.id.id_tab_L02).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screens[1] = main.getWindow().getDecorView();
            // Both clear broadcasts are sent, and the looper idled, inside the lock, before either
            // cart can have loaded.
            app().sendBroadcast(new Intent("com.refresh.cart"));
            app().sendBroadcast(new Intent("com.refresh.homecart"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The checks run right after the lock is released, so both screens must already be in the
        // empty state.
        for (View v : screens) {
            assertEquals(View.VISIBLE, v.findViewById(R.id.iv_shopcart_null).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.ll_pay).getVisibility());
        }
    }

    /** The cart tab; its total is price x count over the ticked rows only. */
    @Test
    public void cartTabTotalsTheTickedRowsAndReloadsOnEachVisit() throws Exception {
        loginDemo();
        get("cartapp/index/uid/1/good_id/3/num/3/attr_id/301");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_tab_L02).performClick();
        screen = main.getWindow().getDecorView();
        await(() -> rows() != null && rows().getAdapter() != null);
        // Row 1 alone: 3 x 35 = 105.
        assertEquals("总价:￥105.0", tap(1, R.id.iv_item_shopcart_select));
        // Adding row 0 at count 1: 105 + 29 = 134.
        assertEquals("总价:￥134.0", tap(0, R.id.iv_item_shopcart_select));
        assertEquals("2,201,1 3,301,3", submit(main));

        get("cartapp/index/uid/1/good_id/4/num/1/attr_id/401");
        // Leaving the tab and coming back reloads the cart, which picks up the good added just
        // before.
        main.findViewById(R.id.id_tab_L01).performClick();
        main.findViewById(R.id.id_tab_L02).performClick();
        // The two earlier rows remain, and good 4 joins them as row 2.
        await(() -> rows().getAdapter().getItemCount() == 3);
        assertEquals("商务圆角名片", text(row(2), R.id.tv_item_shopcart_shopname));
    }
}
