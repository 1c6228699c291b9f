/*
 * Confirms a cart order and starts payment. onCreate reads the goods passed from the cart screen,
 * lists them, sums their amounts into money and fetches the default address. The user can instead
 * pick an address on the address screen, which comes back through onActivityResult. createOrder
 * chooses the address, joins the items' cart keys into one string and posts the order. On success
 * it starts payment and broadcasts refreshes for the badge, the home cart and the cart screen. A
 * Refresh broadcast re-fetches the default address.
 */
package com.imooc.tab02.shopcart;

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

import java.util.ArrayList;

import rx.Subscriber;

public class SubmitCartOrderActivity extends WxPayBaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.id_tv_add_receiver_address)
    TextView addReceiverAddress;//添加地址

    @Bind(R.id.id_rl_receiver_detail_address_info)
    RelativeLayout receiverDedtailAddressInfo;//地址细节信息

    @Bind(R.id.id_shouhuoren_tv)
    TextView shouhuorenName;

    @Bind(R.id.id_receiver_detail_phone)
    TextView receiverPhone;

    @Bind(R.id.id_receiver_detail_address_info)
    TextView receiverAddress;

    @Bind(R.id.tv_order_money)
    TextView orderMoney;

    private ArrayList<CreateOrderGoodItem> createOrderGoodItems;
    /**
     * Address picked on the address screen. It stays null until onActivityResult receives result
     * code 200.
     */
    private ReceiverAddress.ResultBean address;

    private MyBoadcastReceiver myBoadcastReceiver;
    /**
     * Last default-address response, stored whatever its code. createOrder checks the code itself
     * before using it.
     */
    private DefaultAddress defaultAddress;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBoadcastReceiver);
    }

    /**
     * Order total, summed once in onCreate and sent to the server as text by createOrder.
     */
    private double money = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        MyApplication.addActivitys(this);

        myBoadcastReceiver = new MyBoadcastReceiver();
        registerReceiver(myBoadcastReceiver, new IntentFilter(Constant.Refresh));

        // Expects the list put in the intent by ShopCartActivity. Without that extra this is null
        // and the loop below throws.
        createOrderGoodItems = (ArrayList<CreateOrderGoodItem>) getIntent().getSerializableExtra(Constant.IntentParameterObject);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SubmitCartOrderAdapter(this, createOrderGoodItems));

        for (CreateOrderGoodItem item : createOrderGoodItems) {
            // Example: items worth 25.0 and 3.0 give money 28.0, shown as 合计：￥28.0.
            money += item.getItemMoney();
        }

        orderMoney.setText("合计：￥" + money);

        getDefaultAddress();
    }

    private void getDefaultAddress() {
        // onError and onCompleted do nothing, so a failed lookup leaves the address views as the
        // layout set them.
        HttpMethods.getInstance().getDefaultAddress(SharedPreUtil.getCi_id(this), new Subscriber<DefaultAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DefaultAddress defaultAddress) {
                // A null response changes nothing on screen.
                if (defaultAddress != null) {


                    // Stored before the code check, so createOrder can tell a failed lookup apart
                    // from a missing response.
                    SubmitCartOrderActivity.this.defaultAddress = defaultAddress;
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

        // 200 is the result code the address screen uses to return a chosen address. A selected
        // address takes priority over the default, as createOrder shows.
        if (resultCode == 200) {
            // Reads the chosen address from the result intent under IntentParameterObject. The
            // result intent must be non-null when the code is 200.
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

        // The request code 111 is not checked on return. onActivityResult acts on the result code
        // alone.
        startActivityForResult(new Intent(this, AddressActivity.class), 111);
        MyApplication.isAddressListClickable = true;
    }


    @OnClick(R.id.id_submit_order)
    public void createOrder() {
        // Uses an address picked on the address screen; otherwise the default when the lookup
        // succeeded; otherwise asks for an address.
        String addresId;
        if (address == null && defaultAddress != null && defaultAddress.getCode() == Constant.SUCCESS_CODE)
            addresId = defaultAddress.getResult().getId();
        else {
            if (address == null) {
                showToast("请添加收货地址");
                return;
            } else {
                addresId = address.getId();
            }
        }


        // Each item's key is put in front of the string built so far, followed by "-". Keys a then
        // b give "a-" and then "b-a-", with a trailing dash. An empty list sends "".
        String cartStr="";
        for (CreateOrderGoodItem item:createOrderGoodItems
             ) {
            cartStr=item.getCreateCartItem()+"-"+cartStr;

        }



        // money is sent as text, e.g. "28.0", together with the device's local IP address and the
        // chosen address id.
        HttpMethods.getInstance().createOrder(SharedPreUtil.getCi_id(this), NetWorkUtils.getLocalIpAddress(this), money + "", cartStr, addresId,
                new Subscriber<PayObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PayObject payObject) {

                        Log.i("TAG",payObject.getMessage());
                        showToast(payObject.getMessage());
                        if (payObject.getCode() == Constant.SUCCESS_CODE) {
                            // Payment starts before the broadcasts are sent. RefreshCart reaches
                            // ShopCartActivity's receiver, which empties its list.
                            goPay(payObject);
                            //刷新购物车条数
                            sendBroadcast(new Intent(Constant.RefreshBadge));
                            //刷新首页购物车列表
                            sendBroadcast(new Intent(Constant.RefreshHomeCart));
                            //清空购物车页面
                            sendBroadcast(new Intent(Constant.RefreshCart));
                        }
                    }
                });
    }

    private void goPay(PayObject payObject) {
        // The order number is passed both as the trade number and as the product name, with the
        // fee from the response and an empty profit-sharing value.
        startWxPay(payObject.getResult().getOrder_num(), payObject.getResult().getOrder_num(), payObject.getResult().getTotal_fee(), "");
    }

    private void startWxPay(String tradeNo, String productName, String money, String profitSharing) {
        CheckApkInstall checkApkInstall = new CheckApkInstall(this);
        // Checks that the payment app's package is installed. If it is not, a dialog opens with
        // code -1.
        if (checkApkInstall.payPrepareForcheckInstall("com.tencent.mm")) {
            WxPayBaseActivity.GetPrepayIdTask getPrepayId = new WxPayBaseActivity.GetPrepayIdTask();
            // Runs the prepay-id task with these four arguments in the same order as this method's
            // parameters.
            getPrepayId.execute(tradeNo, productName, money, profitSharing);
        } else {
            BaseResult baseResult = new BaseResult(-1, "您还未安装微信", null);
            bombBox(baseResult);
        }
    }


    @Override
    public void bombBox(BaseResult baseResult) {

        new AlertDialog(this).builder().setTitle("提示")
                .setMsg(baseResult.getMessage())
                .setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (baseResult.getCode() == Constant.SUCCESS_CODE) {
                            finish();

                        }


                    }
                }).show();


    }

    private class MyBoadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-queries the default address and overwrites the shown address fields. A previously
            // picked address stays in the address field and still takes precedence in createOrder.
            getDefaultAddress();
        }
    }
}
