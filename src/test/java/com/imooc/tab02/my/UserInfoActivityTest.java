/*
 * Opens card 1 in UserInfoActivity and checks it against the getusers reply. One test edits each
 * of eleven fields through ChangeInfoActivity in turn. After each save it compares the whole
 * stored card with the previous copy plus that one change, so a save that touches any other field
 * fails. The other test uploads a picked image into wximage, then deletes the card from the detail
 * screen. The open card list, the detail screen and the stored data must then all show that no
 * card is left.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card's fields, each edited in ChangeInfoActivity; an image upload; delete after a confirm. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends ShopTestBase {

    private static JsonObject card() throws Exception {
        // The result object of the single-card reply, compared as a whole against the expected
        // copy below.
        return json("userapp/getusers/uid/1/id/1").getAsJsonObject("result");
    }

    private UserInfoActivity openCard() throws Exception {
        loginDemo();
        final UserInfoActivity detail = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app(), UserInfoActivity.class).putExtra("IntentParameterParam", "1")).setup().get();
        // A non-empty name shows that the card has been loaded and bound.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_info_name).length() > 0);
        return detail;
    }

    /** Each field row sends uid, the card's id and only its own field, and the detail reloads. */
    @Test
    public void eachFieldRowChangesOnlyThatFieldOfTheCard() throws Exception {
        final UserInfoActivity detail = openCard();
        final View screen = detail.getWindow().getDecorView();
        // rows, views and fields are parallel arrays of eleven entries; index 2, for example,
        // pairs rl_go_change_info_zhiwei, tv_info_zhiwei and the field position.
        int[] rows = {R.id.rl_go_change_info_name, R.id.rl_go_change_info_phone, R.id.rl_go_change_info_zhiwei,
                R.id.rl_go_change_info_company, R.id.rl_go_change_info_company_address,
                R.id.rl_go_change_info_chuanzhen, R.id.rl_go_change_info_remark, R.id.rl_go_change_info_email,
                R.id.rl_go_change_info_qq, R.id.rl_go_change_info_momo, R.id.rl_go_change_info_company_url};
        int[] views = {R.id.tv_info_name, R.id.tv_info_phone, R.id.tv_info_zhiwei, R.id.tv_info_company_name,
                R.id.tv_info_company_address, R.id.tv_info_chuanzhen, R.id.tv_info_remark, R.id.tv_info_email,
                R.id.tv_info_qq, R.id.tv_info_momo, R.id.tv_info_company_url};
        String[] fields = {"name", "phone", "position", "company", "address", "fax", "remarkword", "email", "qq",
                "momo", "theurl"};
        // Read once and then updated step by step, so each comparison includes all earlier edits.
        JsonObject expected = card();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(expected.get(fields[i]).getAsString(), text(screen, views[i]));
            detail.findViewById(rows[i]).performClick();
            final Activity change = Robolectric.buildActivity(ChangeInfoActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            EditText edit = (EditText) change.findViewById(R.id.et_change_info);
            assertEquals(expected.get(fields[i]).getAsString(), edit.getText().toString());
            // Copied into finals because the lambda below cannot capture the changing loop index;
            // at i = 2 the value is "新值2".
            final String value = "新值" + i;
            final int view = views[i];
            edit.setText(value);
            change.findViewById(R.id.tv_save_info).performClick();
            // The editor must close and the detail screen must show the new value, which proves it
            // reloaded.
            await(() -> change.isFinishing() && value.equals(text(screen, view)));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            expected.addProperty(fields[i], value);
            // The whole card must equal the old one with only this field changed.
            assertEquals(expected, card());
        }
    }

    @Test
    public void uploadsPickedImageAndDeletesAfterConfirm() throws Exception {
        // Granted before the card opens, ahead of the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final UserInfoActivity detail = openCard();
        // The picked file is kept so that its bytes can be compared with the stored upload.
        File file = pick(detail, R.id.rl_go_wxcode, 5);
        await(() -> !card().get("wximage").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(file.toPath()), bytes("Uploads" + card().get("wximage").getAsString()));

        UserInfoManagerActivity list = Robolectric.buildActivity(UserInfoManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_userinfo);
        // A second activity, the card list, stays open to observe the deletion; it starts with one
        // card.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.tv_del_info).performClick();
        // The tap alone only raises the confirm dialog; the card is still stored.
        assertEquals("张三", card().get("name").getAsString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming closes the detail screen and also empties the list that is already open.
        await(() -> detail.isFinishing() && rv.getAdapter().getItemCount() == 0);
        assertEquals("名片已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, json("userapp/userinfo/uid/1").getAsJsonArray("result").size());
    }
}
