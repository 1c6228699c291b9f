/*
 * Covers card creation with images from two sides. The first test calls HttpMethods.upload
 * directly with two parts named after their slots. Through the stored upload paths of the existing
 * card, it checks that each part landed in the field for its slot. The second test fills the
 * new-card form, picks four images and saves. It requires the form to close, the card list to
 * reach two entries and all four image fields of the second card to be set, then compares each
 * stored file byte for byte with the picked one.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;
import com.imooc.tab02.service.HttpMethods;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import rx.observers.TestSubscriber;

/** The new card is created on the stand-in, then each picked image is uploaded under its slot's part name. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserInfoActivityTest extends ShopTestBase {

    private static JsonObject newCard() throws Exception {
        // Index 1: the account starts with one card at index 0, so the card this form creates is
        // the second.
        return json("userapp/userinfo/uid/1").getAsJsonArray("result").get(1).getAsJsonObject();
    }

    /** The batch form of the upload: every image in one request. */
    @Test
    public void batchUploadStoresEachPart() throws Exception {
        Map<String, MultipartBody.Part> parts = new HashMap<>();
        for (String slot : new String[]{"wxcodePic", "companyLogo"}) {
            // Each part's content is its own slot name, so reading a stored file back shows which
            // part it came from.
            parts.put(slot, MultipartBody.Part.createFormData(slot, slot + ".png", RequestBody.create(null, slot)));
        }
        final TestSubscriber<ResponseBody> reply = new TestSubscriber<>();
        // Sends uid "1" and an empty second body; the reply arrives at the TestSubscriber as a
        // single onNext.
        HttpMethods.getInstance().upload(RequestBody.create(null, "1"), RequestBody.create(null, ""), parts, reply);
        await(() -> reply.getOnNextEvents().size() == 1);
        JsonObject card = json("userapp/userinfo/uid/1").getAsJsonArray("result").get(0).getAsJsonObject();
        // wxcodePic must be stored under wximage, and companyLogo under companylogo.
        assertEquals("wxcodePic", get("Uploads" + card.get("wximage").getAsString()));
        assertEquals("companyLogo", get("Uploads" + card.get("companylogo").getAsString()));
    }

    @Test
    public void savesCardThenUploadsEachImageUnderItsSlotPartName() throws Exception {
        loginDemo();
        // The permission is granted before any picker runs.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoManagerActivity list = Robolectric.buildActivity(UserInfoManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_userinfo);
        await(() -> rv.getAdapter() != null);
        list.findViewById(R.id.tv_add_info).performClick();
        final Activity form = Robolectric.buildActivity(NewUserInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_info_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_info_qq)).setText("20002");
        // rows and fields are parallel: the row at index i fills the card field at the same index,
        // for example rl_go_wxcode fills wximage.
        int[] rows = {R.id.rl_go_head, R.id.rl_go_wxcode, R.id.rl_go_companylogo, R.id.rl_go_opposite};
        final String[] fields = {"personimage", "wximage", "companylogo", "remarkimg"};
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            files[i] = pick(form, rows[i], i + 1);
            // The always-true condition ends at its first check, so this call adds only what await
            // does before checking, between one pick and the next.
            await(() -> true);
        }

        form.findViewById(R.id.tv_save_info).performClick();
        await(() -> {
            for (String field : fields) {
                // All three conditions are checked for every field, so one empty image path keeps
                // the wait going even after the form has closed.
                if (!form.isFinishing() || rv.getAdapter().getItemCount() != 2 || newCard().get(field).getAsString().isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        JsonObject card = newCard();
        assertEquals("王五", card.get("name").getAsString());
        assertEquals("20002", card.get("qq").getAsString());
        for (int i = 0; i < 4; i++) {
            // The field name is the assertion message, so a failure names the slot whose bytes
            // differ.
            assertArrayEquals(fields[i], Files.readAllBytes(files[i].toPath()),
                    bytes("Uploads" + card.get(fields[i]).getAsString()));
        }
    }
}
