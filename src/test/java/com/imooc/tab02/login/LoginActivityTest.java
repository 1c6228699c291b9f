/*
 * Tests LoginActivity's two buttons: the code request and the login. requestCode() builds the
 * screen, types the demo phone and waits for the sent toast; the server remembers the code it
 * issued. Logging in with that code stores the uid and login flag, starts MainActivity and
 * finishes. A wrong code shows the server's message in a dialog. Input checks toast without any
 * server call.
 */
package com.imooc.tab02.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.imooc.tab02.MainActivity;
import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS code, login, and the checks before it. */
public class LoginActivityTest extends ShopTestBase {

    private LoginActivity login;

    /**
     * setText replaces the whole field.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void requestCode() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(R.id.ed_number, DEMO_PHONE);
        login.findViewById(R.id.tv_yanzheng).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void requestedCodeLogsInAndOpensMain() throws Exception {
        requestCode();
        // lastCode is the code the server issued for that phone.
        type(R.id.ed_yanzheng, server.lastCode(DEMO_PHONE));
        login.findViewById(R.id.tv_config).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The uid comes from the server's login reply.
        assertEquals(DEMO_UID, SharedPreUtil.getCi_id(app()));
        assertTrue(SharedPreUtil.getIsLogin(app()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        requestCode();
        // 0000 is not the code issued, so the server rejects it.
        type(R.id.ed_yanzheng, "0000");
        login.findViewById(R.id.tv_config).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.txt_alert_msg)).getText().toString());
        // Nothing is stored after a failed login; the id stays "" (a quit leaves "-1").
        assertEquals("", SharedPreUtil.getCi_id(app()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void missingOrMalformedInputToasts() {
        // No waits here: each check toasts on the tap itself.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty phone gives a different message on each button.
        login.findViewById(R.id.tv_yanzheng).performClick();
        assertEquals("请检查您的手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_config).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        // Rejected: second digit 2, first digit 2, and ten digits.
        for (String bad : new String[] {"12800138000", "23800138000", "1380013800"}) {
            type(R.id.ed_number, bad);
            login.findViewById(R.id.tv_config).performClick();
            assertEquals(bad, "请检查您的手机号", ShadowToast.getTextOfLatestToast());
        }
        // Accepted numbers get past the phone check and ask for the code.
        for (String good : new String[] {"19912345678", DEMO_PHONE}) {
            type(R.id.ed_number, good);
            login.findViewById(R.id.tv_config).performClick();
            assertEquals(good, "请输入验证码", ShadowToast.getTextOfLatestToast());
        }
        // 1 + 1 + 3 + 2 taps give 7 toasts, so every tap toasted exactly once.
        assertEquals(7, ShadowToast.shownToastCount());
    }
}
