/*
 * Drives the first tab of MainActivity as the demo user against the in-JVM shop server. start()
 * builds the activity and waits until the goods list has an adapter and the third filter label has
 * been replaced by server data. goods() reads the names off the laid-out rows, and filter() opens
 * a label's popup, lists its entries and may pick one. The tests cover the initial labels and
 * goods, opening a detail, hiding and showing on scroll, and how each label's filter reloads the
 * list.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home tab and its filter: MainActivity's first tab. */
public class Tab01FragmentTest extends ShopTestBase {

    /**
     * Both are set by start(), so every test must call it before any helper.
     */
    private MainActivity main;
    private View root;

    private RecyclerView list() {
        return (RecyclerView) main.findViewById(R.id.recyclerview);
    }

    private void start() throws Exception {
        loginDemo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = main.getWindow().getDecorView();
        // The third label shows 筛选 until the server's labels arrive; the first test expects it to
        // become 版式.
        await(() -> list().getAdapter() != null && !text(root, R.id.id_filterthree).equals("筛选"));
    }

    /** Names of the goods shown. */
    private String goods() {
        // Each row() call lays the list out again, so rows off screen are bound too; an empty
        // adapter gives "".
        String s = "";
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            s += text(row(list(), i), R.id.tv_goods_name) + " ";
        }
        return s.trim();
    }

    /** Opens a label's popup, picks the entry, waits for the server's toast; gives the entries. */
    private String filter(int label, String entry) throws Exception {
        // Remembered so the wait below sees the popup this tap opens, not one left by an earlier
        // call.
        final PopupWindow before = shadowOf(app()).getLatestPopupWindow();
        main.findViewById(label).performClick();
        await(() -> shadowOf(app()).getLatestPopupWindow() != before);
        RecyclerView menu = (RecyclerView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lsvMore);
        String entries = "";
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            entries += text(row(menu, i), R.id.id_menu_item_tv) + " ";
        }
        // A null entry only lists the popup's entries without picking one.
        if (entry != null) {
            // Cleared so the wait below is met by the toast from this pick and not by an older
            // one.
            ShadowToast.reset();
            // The entry's index is its position in the space-split list; an entry not in the popup
            // gives -1, and row() then finds no holder.
            row(menu, Arrays.asList(entries.split(" ")).indexOf(entry)).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        return entries.trim();
    }

    @Test
    public void homeTabShowsFiltersAndGoodsOpensDetailAndScrolls() throws Exception {
        start();
        // The three labels come from the server, in order.
        assertEquals("风格 边角 版式", text(root, R.id.id_filterone) + " " + text(root, R.id.id_filtertwo) + " "
                + text(root, R.id.id_filterthree));
        assertEquals("简约黑金名片 清新小花名片 复古牛皮名片 商务圆角名片", goods());
        // Row 1 is the second good, whose id "2" is handed on as the intent parameter.
        row(list(), 1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.imooc.tab02.home.CardDetailActivity", next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(Constant.IntentParameterParam));

        // A 480-high window is shorter than the four rows, so the list can scroll.
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 480);
        for (int i = 0; i < 3; i++) {
            list().scrollBy(0, 15);
        }
        // Three 15-pixel steps down end with a "hide" toast; the same steps back up end with
        // "show".
        assertEquals("hide", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            list().scrollBy(0, -15);
        }
        assertEquals("show", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterReloadsOrEmptiesTheList() throws Exception {
        start();
        // The popup of 风格 lists four entries; picking 清新 leaves one good, as the server's toast
        // says.
        assertEquals("商务 清新 复古 卡通", filter(R.id.id_filterone, "清新"));
        assertEquals("共有1件“清新”商品", ShadowToast.getTextOfLatestToast());
        assertEquals("清新小花名片", goods());
        // 卡通 matches nothing: the server's toast says so and the list is emptied.
        filter(R.id.id_filterone, "卡通");
        assertEquals("暂无“卡通”的商品", ShadowToast.getTextOfLatestToast());
        assertEquals("", goods());
    }

    /** 版式 without second-level filters: its popup opens empty. */
    @Test
    public void aLabelWithoutSecondLevelOpensAnEmptyPopup() throws Exception {
        start();
        // Runs after start() has loaded the labels, so only the popup fetched on the tap sees rows
        // moved from stsuperior 3 to 9.
        for (JsonObject f : server.rows("filters")) {
            if (f.get("stsuperior").getAsString().equals("3")) {
                f.addProperty("stsuperior", "9");
            }
        }
        assertEquals("", filter(R.id.id_filterthree, null));
    }

    /** 风格 sends fg (above), 边角 bx, 版式 bs: the server finds goods only under the right type. */
    @Test
    public void eachLabelSendsItsFilterType() throws Exception {
        start();
        // 圆角 under 边角 matches two goods.
        filter(R.id.id_filtertwo, "圆角");
        assertEquals("清新小花名片 商务圆角名片", goods());
        filter(R.id.id_filterthree, "横版");
        // The 横版 result is not a subset of the 圆角 one, so each pick replaces the list rather than
        // narrowing it further.
        assertEquals("简约黑金名片 复古牛皮名片", goods());
    }
}
