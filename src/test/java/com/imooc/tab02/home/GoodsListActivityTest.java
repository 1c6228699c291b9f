/*
 * Searches for the first hot keyword (商务), builds the GoodsListActivity the search starts, and
 * checks its rows and the detail a tap opens. The list needs no wait: its goods come with the
 * intent.
 */
package com.imooc.tab02.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The goods a search hands on; a tap opens that good's detail. */
public class GoodsListActivityTest extends ShopTestBase {

    @Test
    public void showsTheGoodsFoundAndOpensADetail() throws Exception {
        loginDemo();
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl_keyword);
        await(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).performClick(); // 商务
        // The search starts the list only once the server has answered.
        await(() -> shadowOf(search).peekNextStartedActivity() != null);

        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.id_goods);
        // 商务 matches two goods, in this order.
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("简约黑金名片", text(row(goods, 0), R.id.tv_goods_name));
        assertEquals("商务圆角名片", text(row(goods, 1), R.id.tv_goods_name));
        // The second row is good 4, handed on as the intent parameter.
        row(goods, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("IntentParameterParam"));
    }
}
