/*
 * Shows the user's profile tab and its navigation. onCreateView binds the views, attaches a badge
 * to the message icon and routes the order and address rows to this fragment's onClick. It also
 * loads the user info and registers a receiver for Constant.Refresh that loads it again;
 * onDestroyView unregisters it. updateMessageStatus fills the name, phone, round avatar and
 * message badge from the reply. The other clicks open activities, and quit asks for confirmation
 * before clearing the login markers and returning to LoginActivity.
 */
package com.imooc.tab02;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.imooc.tab02.domain.UserInfo;
import com.imooc.tab02.login.LoginActivity;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.my.AboutActivity;
import com.imooc.tab02.my.AddressActivity;
import com.imooc.tab02.my.MessageManagerActivity;
import com.imooc.tab02.my.OrderManagerActivity;
import com.imooc.tab02.my.UserInfoManagerActivity;
import com.imooc.tab02.service.HttpMethods;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;

public class Tab03Fragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.id_user_name)
    TextView userName;
    @Bind(R.id.id_user_company)
    TextView userCompany;
    @Bind(R.id.iv_user_head)
    ImageView userHead;
    @Bind(R.id.iv_message)
    ImageView iv_message;
    private Badge badge;
    private MyBroadcastReceiver myBroadReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab03, container, false);
        ButterKnife.bind(this, view);
        // The badge is tied to iv_message, so this must follow ButterKnife.bind, which sets that
        // field.
        badge = new QBadgeView(getActivity()).bindTarget(iv_message);

        RelativeLayout orderManager = (RelativeLayout) view.findViewById(R.id.id_order_manager);
        orderManager.setOnClickListener(this);

        RelativeLayout addressManager = (RelativeLayout) view.findViewById(R.id.id_address_manager);
        addressManager.setOnClickListener(this);
        // The first load runs here; a Refresh broadcast only repeats the same request.
        updateMessageStatus();
        myBroadReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadReceiver, new IntentFilter(Constant.Refresh));
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myBroadReceiver);

    }

    /**
     * 点击"关于我们"显式意图跳转到AboutActivity
     */
    @OnClick(R.id.rl_go_about_us)
    public void goAboutUs() {
        //显示意图
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }


    private void updateMessageStatus() {
        Subscriber<UserInfo> subscriber = new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfo userInfo) {
                // Only a null check is done. A null result or res_list throws inside onNext.
                // Errors from the request are ignored, and so is a reply that comes after the
                // fragment has left its activity.
                if (userInfo != null && isAdded()) {
                    userName.setText(userInfo.getResult().getRes_list().getUsername());
                    userCompany.setText(userInfo.getResult().getRes_list().getUserphone());
                    // The avatar path is appended to the fixed uploads base URL and cropped to a
                    // circle; touxiang is shown while loading and when loading fails.
                    Glide.with(getActivity()).load("http://shop.example/Uploads"+userInfo.getResult().getRes_list().getPersonimage()+"")
                            .bitmapTransform(new CropCircleTransformation(getActivity()))
                            .error(R.drawable.touxiang)
                            .placeholder(R.drawable.touxiang)
                            .into(userHead);
                    // info_status 1 sets a negative number, which QBadgeView draws as a plain dot;
                    // any other value sets 0, which hides the badge.
                    if (userInfo.getResult().getRes_list().getInfo_status() == 1) {
                        badge.setExactMode(false).setBadgeNumber(-1).setGravityOffset(2, 0, true);
                    } else {
                        badge.setExactMode(false).setBadgeNumber(0).setGravityOffset(2, 0, true);
                    }
                }
            }
        };
        // The request uses the customer id kept by SharedPreUtil; its errors are dropped by the
        // empty onError.
        HttpMethods.getInstance().getUserInfo(SharedPreUtil.getCi_id(getActivity()),subscriber);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_order_manager:
                //显式跳转
                startActivity(new Intent(getActivity(), OrderManagerActivity.class));
                break;
            case R.id.id_address_manager:
                //显式跳转
                startActivity(new Intent(getActivity(), AddressActivity.class));
                // startActivity returns before AddressActivity is created, so the shared flag is
                // already false when that activity starts.
                MyApplication.isAddressListClickable = false;
                break;
        }


    }


    @OnClick(R.id.id_go_userinfo)
    public void goUserInfo() {
        //显示意图
        startActivity(new Intent(getActivity(), UserInfoManagerActivity.class));
    }

    @OnClick(R.id.id_quit_btn)
    public void quit()
    {

            // Nothing changes unless OK is pressed.
            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            pDialog.setTitleText("你确定吗？");
            pDialog.setContentText("退出了就要重新登录哦~");
            pDialog.setConfirmText("OK");
            pDialog.setCancelText("NO");
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog){
                    //把登录的标记设为假
                    SharedPreUtil.setCi_id(getActivity(), "-1");
                    SharedPreUtil.setIsLogin(getActivity(), false); //把登录的标记设为假
                    // By now the customer id is "-1" and the login flag is false. Finishing the
                    // host activity keeps back navigation from returning to this tab.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();

                    sweetAlertDialog.cancel();

                }
            }).show();



    }
    @OnClick(R.id.iv_message)
    public void goMessageManager() {
        //显式跳转
        startActivity(new Intent(getActivity(), MessageManagerActivity.class));



    }

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each Constant.Refresh broadcast repeats the user-info request, which updates the
            // profile fields and the badge.
            updateMessageStatus();
        }
    }
}
