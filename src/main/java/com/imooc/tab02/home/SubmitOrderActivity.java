/*
 * Shows the one item being ordered, fills in the receiver address and sends the order, then hands
 * the returned payment data to the pay flow inherited from WxPayBaseActivity. onCreate reads the
 * item from the launching intent, shows it in a one-row list, registers a receiver and fetches the
 * default address from the server. The user can pick another address through AddressActivity, and
 * createOrder prefers that result over the default. A successful create response goes through
 * goPay to startWxPay, which first checks that the pay app is installed and otherwise shows a
 * dialog through bombBox.
 */
package com.imooc.tab02.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.Constant;
import com.imooc.tab02.MyApplication;
import com.imooc.tab02.NetWorkUtils;
import com.imooc.tab02.R;
import com.imooc.tab02.WxPayBaseActivity;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.DefaultAddress;
import com.imooc.tab02.domain.PayObject;
import com.imooc.tab02.domain.ReceiverAddress;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.my.AddressActivity;
import com.imooc.tab02.payutil.CheckApkInstall;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.view.AlertDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 提交订单
 */


public class SubmitOrderActivity extends WxPayBaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.id_tv_add_receiver_address)
    TextView addReceiverAddress;
    @Bind(R.id.id_rl_receiver_detail_address_info)
    RelativeLayout receiverDedtailAddressInfo;
    @Bind(R.id.id_shouhuoren_tv)
    TextView shouhuorenName;
    @Bind(R.id.id_receiver_detail_phone)
    TextView receiverPhone;
    @Bind(R.id.id_receiver_detail_address_info)
    TextView receiverAddress;
    @Bind(R.id.tv_order_money)
    TextView orderMoney;

    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast it receives refetches
     * the default address.
     */
    private MyBoadcastReceiver myBoadcastReceiver;

    private IWXAPI api;

    /**
     * Address picked on the address screen; it is set only in onActivityResult and, once set,
     * createOrder uses it ahead of the default address.
     */
    private ReceiverAddress.ResultBean address;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBoadcastReceiver);
    }

    private CreateOrderGoodItem createOrderGoodItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        myBoadcastReceiver = new MyBoadcastReceiver();
        registerReceiver(myBoadcastReceiver, new IntentFilter(Constant.Refresh));
        // The launching intent must carry the item under Constant.IntentParameterObject; both the
        // money label and createOrder read it.
        createOrderGoodItem = (CreateOrderGoodItem) getIntent().getSerializableExtra(Constant.IntentParameterObject);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<CreateOrderGoodItem> goods = new ArrayList<>();
        goods.add(createOrderGoodItem);
        recyclerView.setAdapter(new SubmitOrderAdapter(this, goods));
        orderMoney.setText("合计：￥" + createOrderGoodItem.getItemMoney());
        getDefaultAddress();
    }

    /**
     * Last server response, kept even when its code is not success; createOrder checks the code
     * before it uses the id.
     */
    private DefaultAddress defaultAddress;

    /**
     * Asks the server for the user's default address. A success code shows the detail panel with
     * name, phone and address, and any other code shows the add-address prompt instead. A null
     * response or an error leaves the views as they were.
     */
    private void getDefaultAddress() {
        HttpMethods.getInstance().getDefaultAddress(SharedPreUtil.getCi_id(this), new Subscriber<DefaultAddress>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DefaultAddress defaultAddress) {
                if (defaultAddress != null) {
                    SubmitOrderActivity.this.defaultAddress = defaultAddress;
                    if (defaultAddress.getCode() == Constant.SUCCESS_CODE) {
                        receiverDedtailAddressInfo.setVisibility(View.VISIBLE);
                        addReceiverAddress.setVisibility(View.GONE);
                        shouhuorenName.setText(defaultAddress.getResult().getRealname());
                        receiverPhone.setText(defaultAddress.getResult().getMobile());
                        receiverAddress.setText(defaultAddress.getResult().getRedundant());
                    } else {
                        receiverDedtailAddressInfo.setVisibility(View.GONE);
                        addReceiverAddress.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is handled; its intent carries the chosen address under
        // Constant.IntentParameterObject, and other results leave the current address unchanged.
        if (resultCode == 200) {
            address = (ReceiverAddress.ResultBean) data.getSerializableExtra(Constant.IntentParameterObject);
            receiverDedtailAddressInfo.setVisibility(View.VISIBLE);
            addReceiverAddress.setVisibility(View.GONE);
            shouhuorenName.setText(address.getRealname());
            receiverPhone.setText(address.getMobile());
            receiverAddress.setText(address.getRedundant());
        }
    }

    @OnClick(R.id.id_go_address)
    public void goAddressManager() {
        Intent intent = new Intent(this, AddressActivity.class);
        startActivityForResult(intent, 111);
        MyApplication.isAddressListClickable = true;
    }

    @OnClick(R.id.id_submit_order)
    public void createOrder() {
        String id;
        if (address == null && defaultAddress != null && defaultAddress.getCode() == Constant.SUCCESS_CODE) {
            id = defaultAddress.getResult().getId();
        } else {
            if (address == null) {
                showToast("请添加收货地址");
                return;
            } else {
                id = address.getId();
            }
        }
        HttpMethods.getInstance().createOrder(
                SharedPreUtil.getCi_id(this),
                NetWorkUtils.getLocalIpAddress(this),
                createOrderGoodItem.getItemMoney() + "",
                createOrderGoodItem.getCreateCartItem(),
                id,
                new Subscriber<PayObject>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("TAG", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(PayObject payObject) {
                        Log.i("TAG", payObject.getMessage());
                        showToast(payObject.getMessage());
                        // The message is shown whatever the code; only a success code moves on to
                        // payment.
                        if (payObject.getCode() == Constant.SUCCESS_CODE) {
                            goPay(payObject);
                        }
                    }
                });

    }

    /**
     * The order number is passed both as the order number and as the order name, with an empty
     * notify URL.
     */
    private void goPay(PayObject payObject) {
        startWxPay(payObject.getResult().getOrder_num(), payObject.getResult().getOrder_num(), payObject.getResult().getTotal_fee(), "");
    }

    /**
     * 调起微信支付
     */
    private void startWxPay(final String orderNo, final String orderName, final String orderPrice, final String notifyUrl) {
        /**
         * 先验证包名
         */
        if (new CheckApkInstall(this).payPrepareForcheckInstall("com.tencent.mm")) {
            /**
             * 验证通过了则开始调起微信支付
             */
            GetPrepayIdTask getPrepayIdTask = new GetPrepayIdTask();
            // The task receives the order number, name, price and notify URL in that order.
            getPrepayIdTask.execute(orderNo, orderName, orderPrice, notifyUrl);
        } else {
            // Code -1 is not the success code, so confirming this dialog keeps the page open.
            BaseResult baseResult = new BaseResult(-1, "您还未安装微信", null);
            bombBox(baseResult);
        }
    }


    /***
     * 弹出提示框，结果成功时点击确定关闭页面
     */
    @Override
    public void bombBox(final BaseResult baseResult) {
        new AlertDialog(this).builder()
                .setTitle("提示")
                .setMsg(baseResult.getMessage())
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a success result closes the page; for any other code the page stays
                        // open.
                        if (baseResult.getCode() == Constant.SUCCESS_CODE) {
                            finish();
                        }
                    }
                }).show();
    }

    private class MyBoadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the Constant.Refresh filter reloads the default address, so
            // changes made elsewhere show up here.
            getDefaultAddress();
        }
    }
}
