/*
 * Shows the signed-in customer's orders in a list filtered by one of five tabs, and lets a row
 * start a payment. Each tab click stores its filter in refreshFlag, reloads orders through
 * queryOrders and recolours the tab strip. A RefreshOrder broadcast reloads the current filter. A
 * GOPAY broadcast carries a row index that is looked up in orderitems to start payment. Both
 * receivers are registered in onCreate and dropped in onDestroy. Only a successful load fills
 * orderitems, so payment requests that arrive before one are ignored.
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
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.WxPayBaseActivity;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.GetOrderList;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.payutil.CheckApkInstall;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OrderManagerActivity extends WxPayBaseActivity {

    /**
     * Tab buttons and their underline bars, filled by ButterKnife.bind in onCreate and recoloured
     * as a group by setSwitchBackground.
     */
    @Bind(R.id.btn_all_orders)
    Button allOrderBtn;
    @Bind(R.id.btn_unpay_orders)
    Button unpayOrderBtn;
    @Bind(R.id.btn_undelivery_orders)
    Button undeliveryOrderBtn;
    @Bind(R.id.btn_unreceive_orders)
    Button unreceiveOrderBtn;
    @Bind(R.id.btn_finish_orders)
    Button finishOrderBtn;
    @Bind(R.id.id_all_line)
    LinearLayout alline;
    @Bind(R.id.id_unpay_line)
    LinearLayout unpayLine;
    @Bind(R.id.id_undilivery_line)
    LinearLayout undiliveryLine;
    @Bind(R.id.id_unreceive_line)
    LinearLayout unreceiveLine;
    @Bind(R.id.id_finish_line)
    LinearLayout finishLine;

    private RecyclerView mOrdersRecylerView;
    private MyOrdersAdapter myOrdersAdapter;
    private MyBroadcastReceiver myBroadcastReceiver;
    private GoPayBroadcastReceiver goPayBroadcastReceiver;
    /**
     * Rows of the last successful load, which GOPAY broadcasts index into. The list keeps its old
     * contents when a later load returns a non-success code.
     */
    private List<GetOrderList.ResultBean.ResListBean> orderitems;
    /**
     * Filter of the selected tab, reused when a RefreshOrder broadcast asks for a reload. It
     * starts at ALL to match the first query in onCreate.
     */
    private String refreshFlag=Constant.ALL;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        // Binding must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        // A RecyclerView shows nothing without a layout manager, so one is set here before the
        // first load can attach an adapter.
        mOrdersRecylerView = (RecyclerView) findViewById(R.id.id_my_orders);
        mOrdersRecylerView.setLayoutManager(new LinearLayoutManager(this));
        //注册广播
        myBroadcastReceiver = new MyBroadcastReceiver();
        goPayBroadcastReceiver = new GoPayBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, new IntentFilter(Constant.RefreshOrder));
        registerReceiver(goPayBroadcastReceiver, new IntentFilter(Constant.GOPAY));
        // The first load uses ALL, but no tab colours are set here. The strip keeps the layout's
        // own colours until a tab is clicked.
        queryOrders(Constant.ALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister pairs with a registration in onCreate. A receiver left registered after
        // destruction would keep the activity alive.
        unregisterReceiver(myBroadcastReceiver);
        unregisterReceiver(goPayBroadcastReceiver);
    }

    /**
     * Reloads whichever tab is selected and ignores the intent's contents.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            queryOrders(refreshFlag);
        }
    }

    private class GoPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra yields -1, which the bounds check treats like any out-of-range
                // index. Position 3 against a two-row list is dropped the same way.
                int position = intent.getIntExtra(Constant.IntentParameterParam, -1);
                if (orderitems == null || position < 0 || position >= orderitems.size()) {
                    return;
                }
                // Passes the row's order number and amount; goPay reuses the number as the order
                // name.
                goPay(orderitems.get(position).getOrder_num_z(),orderitems.get(position).getOrder_money());
            }
        }
    }
    /**
     * Fetches orders for the stored customer id and the given state. Only onNext acts. A success
     * code replaces the adapter with one over the new rows, and any other code empties the
     * existing adapter if there is one. A null response, an error or completion leaves the list as
     * it was.
     */
    private void queryOrders(String state) {
        HttpMethods.getInstance().getOrderList(SharedPreUtil.getCi_id(this), state, new Subscriber<GetOrderList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetOrderList getOrderList) {
                if (getOrderList != null) {
                    if (getOrderList.getCode() == Constant.SUCCESS_CODE) {
                        myOrdersAdapter = new MyOrdersAdapter(OrderManagerActivity.this, getOrderList.getResult().getRes_list());
                        mOrdersRecylerView.setAdapter(myOrdersAdapter);
                        // orderitems is set from the same response the adapter was built from, so
                        // a GOPAY index refers to the rows now shown.
                        orderitems = getOrderList.getResult().getRes_list();
                    } else if (myOrdersAdapter != null) {
                        // Clearing uses a new empty list. Before any successful load there is no
                        // adapter, so a failure code then changes nothing on screen.
                        myOrdersAdapter.changeData(new ArrayList<GetOrderList.ResultBean.ResListBean>());
                    }
                }
            }
        });
    }

    /**
     * Each tab handler follows the same order: store the filter for later refreshes, start the
     * load, then highlight the tab. The highlight does not wait for the response.
     */
    @OnClick(R.id.btn_all_orders)
    public void getAllOrders() {
        refreshFlag = Constant.ALL;
        queryOrders(Constant.ALL);
        setSwitchBackground(R.id.btn_all_orders);
    }

    @OnClick(R.id.btn_unpay_orders)
    public void getUnPayOrders() {
        refreshFlag = Constant.UNPAY;
        queryOrders(Constant.UNPAY);
        setSwitchBackground(R.id.btn_unpay_orders);
    }

    @OnClick(R.id.btn_undelivery_orders)
    public void getUndeliveryOrders() {
        refreshFlag = Constant.UNDELIVERY;
        queryOrders(Constant.UNDELIVERY);
        setSwitchBackground(R.id.btn_undelivery_orders);
    }

    @OnClick(R.id.btn_unreceive_orders)
    public void getUnReceiveOrders() {
        refreshFlag = Constant.UNRECEIVE;
        queryOrders(Constant.UNRECEIVE);
        setSwitchBackground(R.id.btn_unreceive_orders);
    }

    @OnClick(R.id.btn_finish_orders)
    public void getFinishOrders() {
        refreshFlag = Constant.FINISH;
        queryOrders(Constant.FINISH);
        setSwitchBackground(R.id.btn_finish_orders);
    }


    /**
     * Highlights one tab. Its text and underline bar turn support_yellow, while the other four
     * texts turn gray and their bars white. Each case sets all ten views, so the result never
     * depends on the previously selected tab. An id outside the five buttons changes nothing.
     */
    private void setSwitchBackground(int btnId) {
        switch (btnId) {
            case R.id.btn_all_orders:
                allOrderBtn.setTextColor(getResources().getColor(R.color.support_yellow));
                unpayOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                undeliveryOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unreceiveOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                finishOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                alline.setBackgroundColor(getResources().getColor(R.color.support_yellow));
                unpayLine.setBackgroundColor(getResources().getColor(R.color.white));
                undiliveryLine.setBackgroundColor(getResources().getColor(R.color.white));
                unreceiveLine.setBackgroundColor(getResources().getColor(R.color.white));
                finishLine.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_unpay_orders:
                allOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unpayOrderBtn.setTextColor(getResources().getColor(R.color.support_yellow));
                undeliveryOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unreceiveOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                finishOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                alline.setBackgroundColor(getResources().getColor(R.color.white));
                unpayLine.setBackgroundColor(getResources().getColor(R.color.support_yellow));
                undiliveryLine.setBackgroundColor(getResources().getColor(R.color.white));
                unreceiveLine.setBackgroundColor(getResources().getColor(R.color.white));
                finishLine.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_undelivery_orders:
                allOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unpayOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                undeliveryOrderBtn.setTextColor(getResources().getColor(R.color.support_yellow));
                unreceiveOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                finishOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                alline.setBackgroundColor(getResources().getColor(R.color.white));
                unpayLine.setBackgroundColor(getResources().getColor(R.color.white));
                undiliveryLine.setBackgroundColor(getResources().getColor(R.color.support_yellow));
                unreceiveLine.setBackgroundColor(getResources().getColor(R.color.white));
                finishLine.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_unreceive_orders:
                allOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unpayOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                undeliveryOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unreceiveOrderBtn.setTextColor(getResources().getColor(R.color.support_yellow));
                finishOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                alline.setBackgroundColor(getResources().getColor(R.color.white));
                unpayLine.setBackgroundColor(getResources().getColor(R.color.white));
                undiliveryLine.setBackgroundColor(getResources().getColor(R.color.white));
                unreceiveLine.setBackgroundColor(getResources().getColor(R.color.support_yellow));
                finishLine.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_finish_orders:
                allOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unpayOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                undeliveryOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                unreceiveOrderBtn.setTextColor(getResources().getColor(R.color.gray));
                finishOrderBtn.setTextColor(getResources().getColor(R.color.support_yellow));
                alline.setBackgroundColor(getResources().getColor(R.color.white));
                unpayLine.setBackgroundColor(getResources().getColor(R.color.white));
                undiliveryLine.setBackgroundColor(getResources().getColor(R.color.white));
                unreceiveLine.setBackgroundColor(getResources().getColor(R.color.white));
                finishLine.setBackgroundColor(getResources().getColor(R.color.support_yellow));
                break;
        }
    }

    /**
     * Bridges a list row to payment, using the order number as both the order number and the order
     * name.
     */
    private void goPay(String orderNo, String orderPrice){
        String orderName = orderNo;
        String notifyUrl = "";
        startWxPay(orderNo, orderName, orderPrice, notifyUrl);
    }

    /**
     * Payment starts only if an app with package com.tencent.mm is installed. In that case
     * GetPrepayIdTask runs with number, name, price and notify URL, in that order. Otherwise a
     * result with code -1 and a fixed message goes to bombBox.
     */
    private void startWxPay(String orderNo, String orderName, String orderPrice, String notifyUrl) {
        CheckApkInstall checkApkInstall = new CheckApkInstall(OrderManagerActivity.this);
        if (checkApkInstall.payPrepareForcheckInstall("com.tencent.mm")) {
            GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
            getPrepayId.execute(orderNo, orderName, orderPrice, notifyUrl);
        } else {
            BaseResult baseResult = new BaseResult(-1, "您还未安装微信", null);
            bombBox(baseResult);
        }
    }

    /**
     * Shows the result's message in a dialog whose OK button finishes the activity, so dismissing
     * it also leaves the order screen.
     */
    @Override
    public void bombBox(BaseResult baseResult) {
        new AlertDialog(OrderManagerActivity.this).builder().setTitle("提示").
                setMsg(baseResult.getMessage()).setPositiveButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderManagerActivity.this.finish();
            }
        }).show();
    }
}
