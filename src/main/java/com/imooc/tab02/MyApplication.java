/*
 * Keeps static state that screens share: a flag that turns the address list into a picker, and a
 * list of activities opened during shopping.
 */
package com.imooc.tab02;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口；保存全局标志和购物流程中打开的页面
 */
public class MyApplication extends Application {

    /**
     * 为true时地址列表作为选择器：点击一项即带回该地址（从提交订单页进入时）
     */
    public static boolean isAddressListClickable;

    /** 购物车、提交订单等购物流程中打开的页面 */
    private static final List<Activity> activitys = new ArrayList<>();

    /**
     * Appends without checking for duplicates, so registering the same activity twice stores it
     * twice.
     */
    public static void addActivitys(Activity activity) {
        activitys.add(activity);
    }
}
