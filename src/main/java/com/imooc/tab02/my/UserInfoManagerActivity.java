/*
 * Lists the signed-in customer's saved user info entries and opens detail or creation screens from
 * the list. onCreate registers a receiver for the Refresh broadcast and loads the entries. Each
 * broadcast reloads them, and onDestroy unregisters the receiver. Each load builds a new adapter
 * whose row click opens UserInfoActivity with that row's id.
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

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.QueryUserInfos;
import com.imooc.tab02.home.CardDetailAdapter;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import rx.Subscriber;

public class UserInfoManagerActivity extends BaseActivity {

    @Bind(R.id.recyclerview_userinfo)
    RecyclerView recyclerViewUserInfo;

    private MyBroadcastReceiver myBroadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_manager);
        ButterKnife.bind(this);
        myBroadReceiver = new MyBroadcastReceiver();
        // Registered before the first load, so a Refresh broadcast sent while this screen exists
        // reloads the list.
        registerReceiver(myBroadReceiver, new IntentFilter(Constant.Refresh));
        recyclerViewUserInfo.setLayoutManager(new LinearLayoutManager(this));
        queryUserInfos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadReceiver);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryUserInfos();
        }
    }

    @OnClick(R.id.tv_add_info)
    public void addInfo() {
        // No result is awaited; the list changes only through a later Refresh broadcast.
        Intent toNewUserInfo = new Intent(this, NewUserInfoActivity.class);
        startActivity(toNewUserInfo);
    }

    private void queryUserInfos() {
        HttpMethods.getInstance().queryUserInfos(SharedPreUtil.getCi_id(this), new Subscriber<QueryUserInfos>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final QueryUserInfos queryUserInfos) {
                // A null response or a null result leaves the current adapter in place, and errors
                // do the same.
                if (queryUserInfos != null && queryUserInfos.getResult() != null) {
                    UserInfosAdapter userInfosAdapter = new UserInfosAdapter(UserInfoManagerActivity.this,queryUserInfos.getResult());
                    recyclerViewUserInfo.setAdapter(userInfosAdapter);
                    userInfosAdapter.setOnItemClickLitener(new CardDetailAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent toUserInfo = new Intent(UserInfoManagerActivity.this,UserInfoActivity.class);
                            // The id is read from the same response the adapter was built from, so
                            // the position maps to the clicked row.
                            toUserInfo.putExtra(Constant.IntentParameterParam,queryUserInfos.getResult().get(position).getId());
                            startActivity(toUserInfo);
                        }
                    });
                }
            }
        });
    }
}
