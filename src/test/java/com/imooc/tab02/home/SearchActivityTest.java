/*
 * Checks both ways SearchActivity finds goods: tapping a hot keyword, and typing, which shows
 * suggestions in a popup. opened() waits for the GoodsListActivity the search starts and reads the
 * names from the Goods passed as an extra. While there is text, the hot keywords are hidden;
 * clearing the text shows them again.
 */
package com.imooc.tab02.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.domain.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Hot keywords, suggestions while typing; both open the goods found. */
public class SearchActivityTest extends ShopTestBase {

    private SearchActivity search;

    /** Waits for the goods list the search opens; gives the names handed to it. */
    private String opened() throws Exception {
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        String s = "";
        // The names come from the extra, not from a built list screen.
        for (Goods.ResultBean g : ((Goods) next.getSerializableExtra("IntentParameterObject")).getResult()) {
            s += g.getGoods_name() + " ";
        }
        return s.trim();
    }

    @Test
    public void hotKeywordsAndSuggestionsOpenTheGoodsFound() throws Exception {
        loginDemo();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl_keyword);
        // All four hot keywords must be added before one is tapped by index.
        await(() -> hot.getChildCount() == 4);
        hot.getChildAt(2).performClick(); // 复古
        assertEquals("复古牛皮名片", opened());

        // typed as the keyboard does: into the field's own text
        EditText field = (EditText) search.findViewById(R.id.id_ed_keyword);
        View hotList = search.findViewById(R.id.ll_hot);
        // Appending to the Editable fires the field's text listeners as typing would.
        field.getText().append("名");
        // Any text hides the hot keywords at once.
        assertEquals(View.GONE, hotList.getVisibility());
        await(() -> shadowOf(app()).getLatestPopupWindow() != null);
        final PopupWindow first = shadowOf(app()).getLatestPopupWindow();
        field.getText().append("片");
        // Each change fetches new suggestions and opens a new popup.
        await(() -> shadowOf(app()).getLatestPopupWindow() != first);
        assertFalse(first.isShowing()); // one popup of suggestions, the newest
        RecyclerView words = (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lsvMore);
        // 名片 gives four suggestions; the fourth is 商务圆角名片.
        assertEquals(4, words.getAdapter().getItemCount());
        assertEquals("商务圆角名片", text(row(words, 3), R.id.id_menu_item_tv));
        // A suggestion searches for its own text, so the list gets that one good.
        row(words, 3).performClick();
        assertEquals("商务圆角名片", opened());

        // Empty text shows the hot keywords again.
        field.getText().clear();
        assertEquals(View.VISIBLE, hotList.getVisibility());
    }
}
