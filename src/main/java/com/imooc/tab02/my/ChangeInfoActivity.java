/*
 * Lets the user edit one user-info value and send it to the server. The launching intent carries a
 * ChangeUserInfoIntentFlag that supplies the starting text, the record id and the request key.
 * Tapping save builds a request from these. Every response broadcasts Constant.Refresh so
 * MessageManagerActivity queries again, and this screen closes only on the success code.
 */
package com.imooc.tab02.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.ChangeInfo;
import com.imooc.tab02.domain.ChangeUserInfoIntentFlag;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChangeInfoActivity extends BaseActivity {
    @Bind(R.id.et_change_info)
    EditText changeInfo;
    private ChangeUserInfoIntentFlag changeUserInfoIntentFlag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        ButterKnife.bind(this);
        // The launching intent must hold a ChangeUserInfoIntentFlag under
        // Constant.IntentParameterObject, because the next line dereferences it.
        changeUserInfoIntentFlag = (ChangeUserInfoIntentFlag) getIntent().getSerializableExtra(Constant.IntentParameterObject);
        changeInfo.setText(changeUserInfoIntentFlag.getChangeValue());
    }

    @OnClick(R.id.tv_save_info)
    public void changeInfo() {
        change(changeUserInfoIntentFlag);
    }
    private void change(ChangeUserInfoIntentFlag changeUserInfoIntentFlag){
        Log.e("TAG","调用了");
        Map<String, String> options = new HashMap<>();
        options.put("uid", SharedPreUtil.getCi_id(ChangeInfoActivity.this));
        options.put("id",changeUserInfoIntentFlag.getChangeInfoID());
        // getChangeFlag() supplies the request key, so this one screen can serve any field: a flag
        // of "tel" with the text 12345 sends uid, id and tel=12345.
        options.put(changeUserInfoIntentFlag.getChangeFlag(), getEditTextValue(changeInfo));
        HttpMethods.getInstance().changeInfo(options, new Subscriber<ChangeInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ChangeInfo changeInfo) {
                showToast(changeInfo.getMessage());
                Log.e("TAG",changeInfo.getMessage());
                sendBroadcast(new Intent(Constant.Refresh));
                // The refresh is broadcast before this check, so listeners reload even when the
                // server rejects the change; the screen stays open unless the code equals
                // Constant.SUCCESS_CODE.
                if (changeInfo!=null && changeInfo.getCode()==Constant.SUCCESS_CODE){
                    finish();
                }
            }
        });
    }
}
