package com.imooc.tab02.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** J18: the new card is created on the stand-in, then each picked image is uploaded under its slot's part name. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserInfoActivityTest extends ShopTestBase {

    static byte[] get(String path) throws Exception {
        return Okio.buffer(Okio.source(new URL(server.baseUrl() + path).openStream())).readByteArray();
    }

    static JsonObject json(String path) throws Exception {
        return new JsonParser().parse(new String(get(path), "UTF-8")).getAsJsonObject();
    }

    /** Taps an image row, saves the n-th PNG (its own colour) on storage and picks it in the picker. */
    static File pick(Activity activity, int row, int n) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + n + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 + 40 * n);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(System.currentTimeMillis() + 1000 * n); // 选图页里最新的在第一格
        activity.findViewById(row).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
        ((GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return file;
    }

    private static JsonObject newCard() throws Exception {
        return json("userapp/userinfo/uid/1").getAsJsonArray("result").get(1).getAsJsonObject();
    }

    @Test
    public void savesCardThenUploadsEachImageUnderItsSlotPartName() throws Exception {
        loginDemo();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoManagerActivity list = Robolectric.buildActivity(UserInfoManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerview_userinfo);
        await(() -> rv.getAdapter() != null);
        list.findViewById(R.id.tv_add_info).performClick();
        final Activity form = Robolectric.buildActivity(NewUserInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_info_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_info_qq)).setText("20002");
        int[] rows = {R.id.rl_go_head, R.id.rl_go_wxcode, R.id.rl_go_companylogo, R.id.rl_go_opposite};
        final String[] fields = {"personimage", "wximage", "companylogo", "remarkimg"};
        File[] files = new File[4];
        for (int i = 0; i < 4; i++) {
            files[i] = pick(form, rows[i], i + 1);
            await(() -> true);
        }

        form.findViewById(R.id.tv_save_info).performClick();
        await(() -> {
            for (String field : fields) {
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
            assertArrayEquals(fields[i], Files.readAllBytes(files[i].toPath()),
                    get("Uploads" + card.get(fields[i]).getAsString()));
        }
    }
}
