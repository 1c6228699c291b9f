/*
 * Shows tracking for one order. After the layout is set and the views are bound, it requests
 * logistics for the stored user id and the order number passed in the intent extra. onNext parses
 * the response and fills in the courier name, the waybill number and the list of tracking entries.
 * onError and onCompleted do nothing, so a failed request leaves the views as the layout defines
 * them.
 */
package com.imooc.tab02.orders;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.QueryLogistics;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import rx.Subscriber;

/**
 * 功能描述：物流
 */
public class LogisticsActivity extends BaseActivity {

    @Bind(R.id.logisticsCompany)
    TextView logisticsCompany;
    @Bind(R.id.logisticsNo)
    TextView logisticsNo;
    @Bind(R.id.logisticsListView)
    ListView logisticsListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_activity);
        // Must follow setContentView, because binding looks up the three ids in the inflated
        // layout.
        ButterKnife.bind(this);

        HttpMethods.getInstance().queryLogistics(SharedPreUtil.getCi_id(this),getIntent().getStringExtra(Constant.IntentParameterParam)
                , new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult != null) {
                            // The logistics payload arrives as a JSON string in getResult() and is
                            // parsed into QueryLogistics here with fastjson.
                            QueryLogistics queryLogistics = JSON.parseObject(baseResult.getResult(), QueryLogistics.class);

                            logisticsCompany.setText("快递公司 " + queryLogistics.getResult().getCompany());
                            logisticsNo.setText("运单编号 " + queryLogistics.getResult().getNo());
                            // LogisticsAdapter shows the entries in reverse order, so the list's
                            // last element appears at the top.
                            logisticsListView.setAdapter(new LogisticsAdapter(LogisticsActivity.this, queryLogistics.getResult().getList()));
                        }
                    }
                });
    }
}
