/*
 * Logs in a demo user, opens MainActivity and clicks the bottom tabs in the order 1, 2, 3, 0.
 * After each click it checks that exactly one fragment is visible and that it is the page class
 * for that tab. It also checks that only the clicked tab shows the pressed icon and label colour.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The four bottom tabs; the settings tab shows its page. */
public class MainActivityTest extends ShopTestBase {

    @Test
    public void eachTabShowsItsFragmentIconAndLabelColour() throws Exception {
        loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.id_tab_L01, R.id.id_tab_L02, R.id.id_tab_L03, R.id.id_tab_settings};
        int[] imgs = {R.id.id_tab_L01_img, R.id.id_tab_L02_img, R.id.id_tab_L03_img, R.id.id_tab_settings_img};
        // Only three labels: the settings tab is checked for its icon alone, hence the i < 3 guard
        // below.
        int[] txts = {R.id.id_tab_L01_txt, R.id.id_tab_L02_txt, R.id.id_tab_L03_txt};
        int[] pressed = {R.drawable.tab_business_card_pressed, R.drawable.tab_shoppingcart_pressed,
                R.drawable.tab_my_pressed, R.drawable.tab_settings_pressed};
        int[] normal = {R.drawable.tab_business_card_normal, R.drawable.tab_shoppingcart_normal,
                R.drawable.tab_my_normal, R.drawable.tab_settings_normal};
        Class<?>[] pages = {Tab01Fragment.class, Tab02Fragment.class, Tab03Fragment.class, SettingFragment.class};
        int on = main.getResources().getColor(R.color.tab_txt_pressed);
        int off = main.getResources().getColor(R.color.tab_txt_normal);

        // back to the home tab last: an existing fragment is shown again
        for (int t : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[t]).performClick();
            await(() -> true);
            List<Fragment> shown = new ArrayList<>();
            // Hidden fragments stay attached and the manager's list may hold null entries, so only
            // non-null visible ones are counted.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    shown.add(f);
                }
            }
            assertEquals(1, shown.size());
            assertEquals(pages[t], shown.get(0).getClass());
            assertTrue(shown.get(0).getView().isShown());
            for (int i = 0; i < 4; i++) {
                // Compares the resource id the drawable was created from; for example, after
                // clicking tab 2, icon 2 must be tab_my_pressed and icon 0
                // tab_business_card_normal.
                int icon = shadowOf(((ImageButton) main.findViewById(imgs[i])).getDrawable()).getCreatedFromResId();
                assertEquals(i == t ? pressed[i] : normal[i], icon);
                if (i < 3) {
                    assertEquals(i == t ? on : off, ((TextView) main.findViewById(txts[i])).getCurrentTextColor());
                }
            }
        }
    }
}
