/*
 * Exercises the address list of the logged-in account, which starts with two addresses. The
 * default tick moves from the first row to the second, the first address is edited through a
 * prefilled AddAddressActivity, and the second is deleted after the confirm dialog. Each change on
 * screen is checked again through the getDefault or getAddress reply, so the test covers both what
 * is shown and what was stored.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.imooc.tab02.MyApplication;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AddressActivityTest extends ShopTestBase {

    private AddressActivity a;

    /**
     * Lays the window out first so the ListView has child views; getChildAt counts visible
     * children, so pos equals the adapter position only while the list sits at its top.
     */
    private View row(int pos) {
        layout(a.getWindow().getDecorView());
        return ((ListView) a.findViewById(R.id.lv_address)).getChildAt(pos);
    }

    private boolean ticked(int pos) {
        return ((CheckBox) row(pos).findViewById(R.id.m_set_moren_address)).isChecked();
    }

    private String name(int pos) {
        return text(row(pos), R.id.tv_shop_address_name_man);
    }

    @Test
    public void listsSetsDefaultEditsAndDeletes() throws Exception {
        loginDemo();
        // The static flag is set before the activity is built, so it is already in place when the
        // activity is created.
        MyApplication.isAddressListClickable = false;
        a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.lv_address);
        await(() -> lv.getAdapter().getCount() == 2);
        assertEquals("张三", name(0));
        // Exactly one tick at the start, and it is on row 0.
        assertTrue(ticked(0) && !ticked(1));

        row(1).findViewById(R.id.ll_shop_setnormal_address).performClick();
        await(() -> ticked(1) && !ticked(0));
        // Checks the stored side too: the default address now names the second entry.
        assertTrue(get("Cartapp/getDefault/uid/1").contains("李四"));

        row(0).findViewById(R.id.ll_shop_edit_address).performClick();
        final AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        View form = edit.getWindow().getDecorView();
        assertEquals("张三", text(form, R.id.id_receiver_name));
        // The region line is prefilled in its dash-joined form, and the street is kept in the
        // detail field.
        assertEquals("北京市-北京市-朝阳区-", text(form, R.id.tv_provinces));
        assertEquals("建国路88号", text(form, R.id.id_receiver_detail_address));
        ((EditText) edit.findViewById(R.id.id_receiver_name)).setText("张三丰");
        edit.findViewById(R.id.id_save_address).performClick();
        await(() -> edit.isFinishing() && name(0).equals("张三丰"));
        // The mobile number is unchanged, so the save sent the stored values back along with the
        // new name.
        assertTrue(get("Cartapp/getAddress/uid/1").contains("\"realname\":\"张三丰\",\"mobile\":\"13800138000\""));

        row(1).findViewById(R.id.m_delete_address).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除地址吗?", ((TextView) d.findViewById(R.id.txt_alert_msg)).getText().toString());
        // Only the confirm dialog's positive button deletes; after it the list drops to one row.
        d.findViewById(R.id.btn_alert_pos).performClick();
        await(() -> lv.getAdapter().getCount() == 1);
        assertFalse(get("Cartapp/getAddress/uid/1").contains("李四"));
    }
}
