/*
 * Lists the user's messages from the server and lets the user read them. onCreate registers a
 * receiver for Constant.Refresh before the first query. Each Refresh broadcast re-runs
 * queryMessages() and replaces the adapter, whether it comes from this screen after a message is
 * marked read or from ChangeInfoActivity. Tapping a row opens a dialog, and confirming it marks an
 * unseen message as read on the server.
 */
package com.imooc.tab02.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.GetMessage;
import com.imooc.tab02.home.CardDetailAdapter;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import rx.Subscriber;

public class MessageManagerActivity extends BaseActivity {

    @Bind(R.id.recyclerview_message)
    RecyclerView recyclerViewMessage;
    private MyBroadcastReceiver myBroadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        ButterKnife.bind(this);
        myBroadReceiver = new MyBroadcastReceiver();
        // Registered in onCreate and removed in onDestroy, so refreshes arrive for the whole life
        // of the activity, including while it is in the background.
        registerReceiver(myBroadReceiver, new IntentFilter(Constant.Refresh));
        //设置布局管理器
        recyclerViewMessage.setLayoutManager(new LinearLayoutManager(this));
        queryMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister must pair with the registration in onCreate; without it the activity's
        // receiver would leak.
        unregisterReceiver(myBroadReceiver);
    }

    @OnClick(R.id.tv_add_info)
    public void addInfo() {
        startActivity(new Intent(this, NewUserInfoActivity.class));
    }

    /**
     * Each result builds a fresh MessageAdapter, so repeated calls replace the list rather than
     * update it; an error or a null result leaves the current list unchanged.
     */
    private void queryMessages() {
        HttpMethods.getInstance().getMessages(SharedPreUtil.getCi_id(this), new Subscriber<GetMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final GetMessage getMessage) {
                if (getMessage != null && getMessage.getResult() != null) {
                    MessageAdapter messageAdapter = new MessageAdapter(MessageManagerActivity.this, getMessage.getResult());
                    recyclerViewMessage.setAdapter(messageAdapter);

                    // This is set in the same callback as setAdapter, before any row is bound, so
                    // every row gets the handler that MessageAdapter attaches while binding.
                    messageAdapter.setOnItemClickLitener(new CardDetailAdapter.OnItemClickLitener() {

                        @Override
                        public void onItemClick(View view, final int position) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(MessageManagerActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            // position comes from the row's layout position and indexes
                            // getMessage's result list, the same list the adapter displays.
                            pDialog.setTitleText(getMessage.getResult().get(position).getTitle());
                            pDialog.setContentText(getMessage.getResult().get(position).getContents());
                            pDialog.setConfirmText("OK");
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Only unseen messages (issee 0) call the server; messages
                                    // already seen just close the dialog.
                                    if (getMessage.getResult().get(position).getIssee() == 0) {
                                        HttpMethods.getInstance().updateMessageStatus(SharedPreUtil.getCi_id(MessageManagerActivity.this), getMessage.getResult().get(position).getId(), new Subscriber<BaseResult>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(BaseResult baseResult) {
                                                showToast("客官感谢您的观看");
                                                // The broadcast reaches this activity's own
                                                // receiver, which queries again so the row's dot
                                                // disappears once the server reports the new status.
                                                sendBroadcast(new Intent(Constant.Refresh));
                                            }
                                        });
                                    }
                                    // The dialog closes on every confirm, whether or not an update
                                    // was sent, and without waiting for the request.
                                    sweetAlertDialog.cancel();
                                }
                            });
                            pDialog.show();
                        }
                    });
                }
            }
        });
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryMessages();
        }
    }
}
