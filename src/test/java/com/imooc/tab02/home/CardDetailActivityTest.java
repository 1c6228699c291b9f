/*
 * Opens good 1's detail as the demo user with an emptied cart and checks name, tags, price and the
 * ticked option. Picking option 1 moves the tick and the price. The test then opens the image
 * banner, adds to cart and checks the server's cart, and follows the cart and buy buttons. tap()
 * idles the main looper before each click because a button takes one tap per frame, and it returns
 * the activity that click started.
 */
package com.imooc.tab02.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.Detail;
import com.imooc.tab02.shopcart.ShopCartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import q.rorbin.badgeview.Badge;

/** Good 1's detail, its options, images, add to cart, cart and buy. */
public class CardDetailActivityTest extends ShopTestBase {

    private CardDetailActivity detail;
    private View screen;

    /**
     * An option counts as chosen when its tick was created from selected_gray_icon.
     */
    private boolean ticked(int option) {
        ImageView tick = (ImageView) row((RecyclerView) detail.findViewById(R.id.recyclerview), option).findViewById(R.id.iv_choose);
        return shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.selected_gray_icon;
    }

    private Intent tap(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // a button takes one tap per frame
        detail.findViewById(id).performClick();
        // Null when the tap started nothing.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsOptionsImagesAddsToCartAndBuys() throws Exception {
        loginDemo();
        get("Cartapp/cartdelete/uid/1/id/1"); // an empty cart: no badge yet
        // the stand-in answers under its own lock: "add to cart" is tapped before the detail has loaded
        synchronized (server) {
            // The detail is built and add-cart tapped while the server is held, so that tap lands
            // before any data; the later num of 1 shows it added nothing.
            detail = Robolectric.buildActivity(CardDetailActivity.class,
                    new Intent().putExtra("IntentParameterParam", "1")).setup().get();
            detail.findViewById(R.id.id_add_cart).performClick();
        }
        screen = detail.getWindow().getDecorView();
        await(() -> text(screen, R.id.tv_goods_name).length() > 0);
        // Name, style tag, layout tag and the price of option 0.
        assertEquals("简约黑金名片 商务 横版 价格：￥39.00", text(screen, R.id.tv_goods_name) + " "
                + text(screen, R.id.tv_fenge) + " " + text(screen, R.id.tv_banshi) + " " + text(screen, R.id.id_detail_price));
        assertTrue(ticked(0) && !ticked(1));
        Badge badge = ReflectionHelpers.getField(detail, "badge");
        // Zero because the cart was emptied first.
        assertEquals(0, badge.getBadgeNumber());

        // Choosing option 1 moves the tick and sets the price to 68.00.
        row((RecyclerView) detail.findViewById(R.id.recyclerview), 1).performClick();
        assertEquals("价格：￥68.00", text(screen, R.id.id_detail_price));
        assertTrue(!ticked(0) && ticked(1));

        // The banner gets the whole Detail, whose front and back images are checked.
        Intent banner = tap(R.id.id_detail_img);
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        Detail.GoodsImgJBean images = ((Detail) banner.getSerializableExtra("IntentParameterObject"))
                .getResult_goods().getGoods_img_j();
        assertEquals("/goods/1_z.png /goods/1_f.png", images.getGoods_img_z() + " " + images.getGoods_img_f());
        // Only checks that BannerActivity starts from that intent.
        Robolectric.buildActivity(BannerActivity.class, banner).setup();

        tap(R.id.id_add_cart);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // Adding to the cart sets the badge number to -1.
        assertEquals(-1, badge.getBadgeNumber());
        // The server's cart now holds good 1 with option 102, once.
        assertTrue(get("cartapp/cartlist/uid/1").contains("\"gid\":\"1\",\"cat_id\":\"102\",\"num\":1"));

        assertEquals(ShopCartActivity.class.getName(), tap(R.id.id_go_shop).getComponent().getClassName());
        Intent buy = tap(R.id.id_go_buy);
        assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
        CreateOrderGoodItem item = (CreateOrderGoodItem) buy.getSerializableExtra("IntentParameterObject");
        // Buying hands on the same good, option and count as the cart row, with option 102's price
        // of 68.0.
        assertEquals("1,102,1 68.0", item.getCreateCartItem() + " " + item.getPrice());
    }
}
