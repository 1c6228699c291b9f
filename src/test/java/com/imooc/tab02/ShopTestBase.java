package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.my.AddressActivity;
import com.imooc.tab02.service.HttpMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okio.Okio;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the shop-server stand-in in this JVM on a free loopback port (reseeded
 * before each test), the demo account, and a wait for replies that arrive on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    public static final String DEMO_UID = "1";
    public static final String DEMO_PHONE = "13800138000";

    /**
     * Static, so one server is started and shared by the tests run in this sandbox; reset()
     * reseeds its data before each test.
     */
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port; baseUrl() carries the one it chose.
            server = ShopServer.start(0);
        }
        // Set before each test: each Robolectric sandbox (e.g. @GraphicsMode classes) has its own
        // server, but system properties are one per JVM.
        System.setProperty(HttpMethods.BASE_URL_KEY, server.baseUrl());
        System.setProperty("wxpay.url", server.baseUrl() + "pay/unifiedorder");
        // Tests edit the server's rows and carts, so the data is reseeded after the URLs are set
        // and before the test runs.
        server.reset();
        // ButterKnife's debounce flag is static: re-enabled a frame after each tap, so a test ending
        // right after a tap would leave the next test's taps swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void loginDemo() {
        // The screens read both the uid and the login flag, so a logged-in state needs both.
        SharedPreUtil.setCi_id(app(), DEMO_UID);
        SharedPreUtil.setIsLogin(app(), true);
    }

    /**
     * A test's own WeChat install: the signature the SDK checks, and the pay entry its meta-data
     * names.
     */
    protected void installWeChat() throws Exception {
        // The SDK's own expected signature is read by reflection, so the installed package passes
        // the SDK's signature check whatever that value is.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app().getPackageManager()).installPackage(wx);
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle before the check, so replies posted to the main thread since the last pass are
            // delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // The sleep gives background threads, such as the network calls, time to post their
            // replies.
            Thread.sleep(10);
        }
    }

    /** A GET on the stand-in's own API: the body's bytes. */
    protected static byte[] bytes(String path) throws Exception {
        return Okio.buffer(Okio.source(new URL(server.baseUrl() + path).openStream())).readByteArray();
    }

    protected static String get(String path) throws Exception {
        return new String(bytes(path), "UTF-8");
    }

    protected static JsonObject json(String path) throws Exception {
        return new JsonParser().parse(get(path)).getAsJsonObject();
    }

    protected static JsonArray orders(String status) throws Exception {
        // uid 1 is DEMO_UID. status goes in as a path segment, e.g. "0" for the unpaid orders the
        // submit tests count.
        return json("Userapp/index/uid/1/status/" + status).getAsJsonObject("result").getAsJsonArray("res_list");
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lays the screen out at 720x1280. */
    protected static void layout(View view) {
        View root = view.getRootView();
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Lays the list out and returns row i. */
    protected static View row(RecyclerView rv, int i) {
        // The list is measured and laid out first so it binds its rows. A row outside the 1280px
        // window has no holder, and the call then fails on null.
        rv.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Whether the badge's red dot is drawn over target. */
    protected static boolean dotShown(View target) {
        layout(target);
        View host = (View) target.getParent();
        // The whole parent is drawn because the dot is painted by the host over the target's
        // bounds, not by the target.
        Bitmap bitmap = Bitmap.createBitmap(host.getWidth(), host.getHeight(), Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(bitmap));
        for (int x = target.getLeft(); x < target.getRight(); x++) {
            for (int y = target.getTop(); y < target.getBottom(); y++) {
                // An exact opaque match is needed, and blended edge pixels miss it. At least one
                // fully covered pixel must fall inside the target.
                if (bitmap.getPixel(x, y) == 0xFFE84E40) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the address at pos in the AddressActivity the submit screen opens, and hands its result back. */
    protected void pickAddress(Activity submit, int pos) throws Exception {
        submit.findViewById(R.id.id_go_address).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivity();
        // Robolectric does not start the next screen itself, so the list is built from the intent
        // the submit screen fired.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.lv_address);
        await(() -> lv.getAdapter().getCount() > 0);
        lv.getAdapter().getView(pos, null, lv).findViewById(R.id.rl_select_address).performClick();
        // The list answers with result code 200, and that code and its intent are handed back to
        // the submit screen.
        assertEquals(200, shadowOf(list).getResultCode());
        shadowOf(submit).receiveResult(pick, 200, shadowOf(list).getResultIntent());
    }

    /** Taps an image row, saves the n-th PNG (its own colour) on storage and picks it in the picker. */
    protected static File pick(Activity activity, int row, int n) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + n + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The colour is opaque with blue equal to 40n, e.g. n=3 gives 120. Past n=6 (240), it
        // spills into the green byte.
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
}
