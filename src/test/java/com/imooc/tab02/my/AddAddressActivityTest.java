/*
 * Drives the add-address form, opened from the address list. Each missing required field must give
 * its own toast on save. The region is chosen level by level in a bottom dialog. A complete save
 * must close the form, grow the list from 2 to 3 rows and show up in the getDefault reply. The
 * helpers carry the timing: click idles the main looper before each tap, and pick waits for a
 * whole level to match before choosing its last entry.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddAddressActivityTest extends ShopTestBase {

    private AddAddressActivity a;

    /** ButterKnife的点击去抖：上一次点击之后先让主线程跑一下 */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Compares against the newest toast, so each call checks the message from this save, in the
     * order the prompts are met: name, phone, detail address, then postal code.
     */
    private void saveExpecting(String toast) {
        click(R.id.id_save_address);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the level to list these names, then picks the last one. */
    private void pick(final ListView list, final String... names) throws Exception {
        // The first-item check keeps the condition from passing on the previous level's list when
        // that list happens to have the same length.
        await(() -> list.getAdapter().getCount() == names.length
                && list.getAdapter().getItem(0).toString().equals(names[0]));
        assertEquals(names[names.length - 1], list.getAdapter().getItem(names.length - 1).toString());
        // Clicks the position of the last name, so pick(list, "北京市", "广东省") chooses the second
        // province.
        list.performItemClick(null, names.length - 1, 0);
    }

    @Test
    public void addsAnAddressWithARegionFromTheDialog() throws Exception {
        loginDemo();
        final AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final ListView lv = (ListView) addresses.findViewById(R.id.lv_address);
        await(() -> lv.getAdapter().getCount() == 2);
        addresses.findViewById(R.id.btn_add_address).performClick();
        // The form is built from the intent the list activity recorded, so it starts exactly as
        // the add button launched it.
        a = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(addresses).getNextStartedActivity()).setup().get();

        saveExpecting("请输入收件人名");
        ((EditText) a.findViewById(R.id.id_receiver_name)).setText("王五");
        saveExpecting("请输入收件人电话");
        ((EditText) a.findViewById(R.id.id_receiver_phone)).setText("13700137000");
        saveExpecting("请输入详细收货地址");

        click(R.id.buttonBottomDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // Reaches the ListView by position, as the second child of the first child of the dialog's
        // content view; a layout change inside the dialog breaks this path.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        pick(list, "北京市", "广东省");
        pick(list, "广州市", "深圳市");
        pick(list, "南山区");
        pick(list, "粤海街道");
        // Choosing the street, the fourth level, closes the dialog; the street goes into the
        // detail field, while the region line ends with a dash.
        assertFalse(d.isShowing());
        assertEquals("广东省-深圳市-南山区-", text(a.getWindow().getDecorView(), R.id.tv_provinces));
        assertEquals("粤海街道", text(a.getWindow().getDecorView(), R.id.id_receiver_detail_address));
        saveExpecting("请输入邮编");

        ((EditText) a.findViewById(R.id.id_receiver_ems)).setText("518000");
        click(R.id.id_save_address);
        await(() -> a.isFinishing() && lv.getAdapter().getCount() == 3);
        assertEquals("收货地址已添加", ShadowToast.getTextOfLatestToast());
        // The stored redundant field is the region line followed by the street: "广东省-深圳市-南山区-"
        // plus "粤海街道".
        assertTrue(get("Cartapp/getDefault/uid/1").contains("\"realname\":\"王五\",\"mobile\":\"13700137000\","
                + "\"redundant\":\"广东省-深圳市-南山区-粤海街道\",\"postalcode\":\"518000\""));
    }
}
