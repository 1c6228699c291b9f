/*
 * Shows the signed-in user's receiving addresses in a list. They are loaded from the server when
 * the screen is created, and loaded again whenever a broadcast with the Constant.Refresh action
 * arrives. The add button opens AddAddressActivity. The refresh receiver is registered in onCreate
 * and unregistered in onDestroy, so it lives only as long as the screen. Each load replaces the
 * whole contents of mList, the list the adapter was built on, and then tells the adapter to
 * redraw.
 */
package com.imooc.tab02.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.ReceiverAddress;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 收货地址列表；MyApplication.isAddressListClickable为true时点击一行返回该地址
 */
public class AddressActivity extends BaseActivity {

    /**
     * Shared by reference with the adapter, so it must be changed in place rather than reassigned
     * for the list view to see the new rows.
     */
    private List<ReceiverAddress.ResultBean> mList = new ArrayList<>();
    private AddressAdapter adapter;

    // 地址增删改后重新加载
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        adapter = new AddressAdapter(this, mList);
        ((ListView) findViewById(R.id.lv_address)).setAdapter(adapter);
        findViewById(R.id.btn_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressActivity.this, AddAddressActivity.class));
            }
        });
        registerReceiver(refreshReceiver, new IntentFilter(Constant.Refresh));
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    private void initData() {
        HttpMethods.getInstance().receivingAddress(SharedPreUtil.getCi_id(this), new Subscriber<ReceiverAddress>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ReceiverAddress receiverAddress) {
                // Cleared before the checks, so an unsuccessful code or a null result shows an
                // empty list instead of the previous rows.
                mList.clear();
                if (receiverAddress != null && receiverAddress.getCode() == Constant.SUCCESS_CODE && receiverAddress.getResult() != null) {
                    mList.addAll(receiverAddress.getResult());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
