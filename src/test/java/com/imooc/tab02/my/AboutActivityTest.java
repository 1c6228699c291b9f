/*
 * Launches the about screen under Robolectric, checks that its heading and body text appear in the
 * window, then presses the back control and expects the activity to finish.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.imooc.tab02.ShopTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends ShopTestBase {

    /** The about page shows its title and text, and its back control closes it. */
    @Test
    public void showsItsPageAndGoesBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View root = about.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "关于我们", View.FIND_VIEWS_WITH_TEXT);
        root.findViewsWithText(found, "名片商城", View.FIND_VIEWS_WITH_TEXT);
        // Both searches append to one list, and findViewsWithText matches views whose text
        // contains the string, so 2 is the combined count for the two texts.
        assertEquals(2, found.size());
        found.clear();
        root.findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match only; the clear above keeps the earlier hits out of the list.
        found.get(0).performClick();
        assertTrue(about.isFinishing());
    }
}
