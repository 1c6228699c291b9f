package com.imooc.tab02;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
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

    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // Set before each test: each Robolectric sandbox (e.g. @GraphicsMode classes) has its own
        // server, but system properties are one per JVM.
        System.setProperty(HttpMethods.BASE_URL_KEY, server.baseUrl());
        System.setProperty("wxpay.url", server.baseUrl() + "pay/unifiedorder");
        server.reset();
        // ButterKnife's debounce flag is static: re-enabled a frame after each tap, so a test ending
        // right after a tap would leave the next test's taps swallowed.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void loginDemo() {
        SharedPreUtil.setCi_id(app(), DEMO_UID);
        SharedPreUtil.setIsLogin(app(), true);
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(10);
        }
    }
}
