/*
 * Phone-number login screen that first requests an SMS verification code and then logs in with the
 * number and that code. Tapping the code label checks that a number was typed and calls
 * HttpMethods.getSendCode. Its Subscriber starts the 60-second TimeCount in onStart, which locks
 * the label and shows the seconds left until onFinish unlocks it. Tapping the confirm label checks
 * the number and code and calls userLogin; on a success code it stores the returned uid and a
 * logged-in flag through SharedPreUtil, then opens MainActivity. Tapping the background hides the
 * keyboard.
 */
package com.imooc.tab02.login;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.MainActivity;
import com.imooc.tab02.R;
import com.imooc.tab02.Util;
import com.imooc.tab02.domain.Login;
import com.imooc.tab02.domain.SendCode;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.view.AlertDialog;

import rx.Subscriber;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Phone number input; its text is read again on every tap, so both requests always send the
     * current contents.
     */
    private EditText ed_number;
    private EditText ed_yanzheng;
    private TextView tv_yanzheng;
    private String code;
    private RelativeLayout rl_login;
    private ImageView iv_image;

    @Nullable
    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login3);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView must run before initWith, because initWith sets layout params on iv_image,
        // which initView looks up.
        initView();
        initWith();
    }

    /**
     * Sizes the logo from the screen width so it scales across displays. On a 1080 px wide screen
     * it becomes a 260 px square (1080 × 0.24133 = 260.6, truncated) with a 259 px top margin,
     * centered horizontally in its RelativeLayout.
     */
    private void initWith() {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                (int) (width * 0.24133333333f), (int) (width * 0.24133333333f));
        rl.topMargin = (int) (width * 0.24f);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_image.setLayoutParams(rl);
    }


    protected void initView() {
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        ed_number = (EditText) findViewById(R.id.ed_number);
        tv_yanzheng = (TextView) findViewById(R.id.tv_yanzheng);
        ed_yanzheng = (EditText) findViewById(R.id.ed_yanzheng);
        TextView tv_config = (TextView) findViewById(R.id.tv_config);
        tv_config.setOnClickListener(this);
        rl_login = (RelativeLayout) findViewById(R.id.rl_login);
        // The background layout is made clickable so taps outside the inputs reach onClick and can
        // dismiss the keyboard.
        rl_login.setClickable(true);
        rl_login.setOnClickListener(this);

        tv_yanzheng.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // One listener serves three views; this switch dispatches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.tv_yanzheng:
                Log.i("TAG", "发送验证码");
                // Only an empty number is rejected before a code is requested; the confirm branch
                // additionally checks the format with Util.isPhoneNum.
                if (TextUtils.isEmpty(getEditTextValue(ed_number))) {
                    showToast("请检查您的手机号");
                    return;
                }
                HttpMethods.getInstance().getSendCode(getEditTextValue(ed_number), new Subscriber<SendCode>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // RxJava calls onStart when the subscription begins, before any response
                        // arrives, so the countdown locks the label as soon as the request is
                        // made, whether or not it later succeeds.
                        myTimer.start();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SendCode sendCode) {
                        Log.i("TAG", sendCode.getMessage());
                        // The server's message is shown as it is, whatever its code.
                        Toast.makeText(LoginActivity.this, sendCode.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.tv_config:
                if (TextUtils.isEmpty(getEditTextValue(ed_number))) {
                    showToast("请输入您的手机号");
                    return;
                }
                // Checks run in order: empty number, then format, then empty code. The first
                // failure shows a toast and returns, so no request is sent.
                if (!Util.isPhoneNum(getEditTextValue(ed_number))) {
                    showToast("请检查您的手机号");
                    return;
                }
                if (TextUtils.isEmpty(getEditTextValue(ed_yanzheng))) {
                    showToast("请输入验证码");
                    return;
                }
                HttpMethods.getInstance().userLogin(getEditTextValue(ed_number), getEditTextValue(ed_yanzheng), new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Login login) {
                        // Only a code equal to Constant.SUCCESS_CODE counts as logged in; any
                        // other code shows the server message in a dialog and leaves this screen
                        // open.
                        if (login.getCode() == Constant.SUCCESS_CODE) {
                            // The uid is saved as ci_id, which the address screens later send as
                            // the user id with each request.
                            SharedPreUtil.setCi_id(LoginActivity.this, login.getResult().getUid());
                            SharedPreUtil.setIsLogin(LoginActivity.this, true);
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // finish removes the login screen so Back from MainActivity does not
                            // return here; the code countdown goes with it.
                            myTimer.cancel();
                            LoginActivity.this.finish();
                        } else {
                            bombBox(login.getMessage());
                        }
                    }
                });
                break;
            case R.id.rl_login:
                // Hides the soft keyboard using the window token of the tapped view; the case then
                // falls through to default, which only breaks.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            default:
                break;
        }
    }

    @Override
    public String getEditTextValue(EditText editText) {
        return editText.getText().toString();
    }


    /**
     * Shows the message in a dialog whose OK listener is empty, so the button adds no action of
     * its own.
     */
    public void bombBox(String message) {
        new AlertDialog(this).builder().setTitle("提示！")
                .setMsg(message)
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    // 验证码倒计时
    TimeCount myTimer = new TimeCount(60000, 1000);

    /**
     * Counts 60000 ms in 1000 ms steps, as set up by the myTimer field, and drives the code label.
     * Each tick locks the label and shows whole seconds left, so 42500 ms remaining shows 42s; the
     * finish restores the label text and makes it clickable again. The one instance is reused, so
     * calling start again after a finish runs a full 60 seconds.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            tv_yanzheng.setText("验证");
            tv_yanzheng.setClickable(true);

        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick arrives right after start, so the label is locked almost at once and
            // stays locked on every later tick.
            tv_yanzheng.setClickable(false);
            tv_yanzheng.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
