/*
 * Logs the demo user in, opens MainActivity's third tab and waits until the user's name has
 * loaded. Native graphics mode lets dotShown read real pixels to see the unread dot. The test
 * marks message 2 read through the server's API and sends the Refresh broadcast, then waits for
 * the dot to vanish. It taps each row and checks which screen starts, and ends by quitting through
 * a confirm dialog.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.imooc.tab02.login.LoginActivity;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.my.AboutActivity;
import com.imooc.tab02.my.AddressActivity;
import com.imooc.tab02.my.MessageManagerActivity;
import com.imooc.tab02.my.OrderManagerActivity;
import com.imooc.tab02.my.UserInfoManagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The my tab's user and unread dot, its rows, and quit after a confirm. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tab03FragmentTest extends ShopTestBase {

    @Test
    public void showsUserAndBadgeOpensRowsAndQuits() throws Exception {
        loginDemo();
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's views may not exist yet, so the wait checks for the view before reading its
        // text.
        main.findViewById(R.id.id_tab_L03).performClick();
        await(() -> main.findViewById(R.id.id_user_name) != null
                && ((TextView) main.findViewById(R.id.id_user_name)).getText().length() > 0);
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.id_user_name)).getText().toString());
        assertEquals(DEMO_PHONE, ((TextView) main.findViewById(R.id.id_user_company)).getText().toString());
        final View message = main.findViewById(R.id.iv_message);
        // Message 2 is still unread here, so the dot is drawn.
        assertTrue(dotShown(message));
        // 最后一条未读消息读过后，刷新广播让圆点消失
        get("InfoApp/updateinfo/uid/1/infoid/2");
        // The tab only re-reads the unread state on this broadcast; marking on the server alone
        // leaves the dot.
        main.sendBroadcast(new Intent(Constant.Refresh));
        await(() -> !dotShown(message));

        // Rows and screens pair by index.
        int[] rows = {R.id.id_order_manager, R.id.id_address_manager, R.id.id_go_userinfo, R.id.iv_message,
                R.id.rl_go_about_us};
        Class<?>[] screens = {OrderManagerActivity.class, AddressActivity.class, UserInfoManagerActivity.class,
                MessageManagerActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each check sees only its own tap.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Idling the main looper once re-enables ButterKnife's debounce so the next row's tap
            // is not swallowed.
            await(() -> true);
        }

        main.findViewById(R.id.id_quit_btn).performClick();
        // The quit tap alone only shows the dialog; the login stays until the confirm.
        assertTrue(SharedPreUtil.getIsLogin(main));
        // The confirm button sits in the SweetAlert dialog's own layout, hence that library's R.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(SharedPreUtil.getIsLogin(main));
        // After quitting, the user id is "-1".
        assertEquals("-1", SharedPreUtil.getCi_id(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
