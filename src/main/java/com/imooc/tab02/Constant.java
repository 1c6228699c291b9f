/*
 * Shared constants. They cover the success code compared with API response codes, intent extra
 * keys, WeChat payment identifiers, order-status codes kept as strings, and broadcast action names
 * that make other screens refresh.
 */
package com.imooc.tab02;

/**
 * 用以存放程序中的一些常量
 */
public class Constant {

    /**
     * 接口请求成功时返回结果
     */
    public final static int SUCCESS_CODE = 0;

    /**
     * Extra key; Tab01Fragment puts the clicked card's id under it when opening
     * CardDetailActivity.
     */
    public final static String IntentParameterParam ="IntentParameterParam";

    public final static String IntentParameterObject ="IntentParameterObject";

    /**
     * Read by AppRegister and passed to registerApp when the registration broadcast arrives.
     */
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    public final static String MCH_ID = "YOUR_MCH_ID";

    public final static String API_KEY = "YOUR_API_KEY";

    /** 全部-1**/
    public final static String ALL = "-1";

    /** 待付款0 **/
    public final static String UNPAY = "0";

    /** 待发货1 **/
    public final static String UNDELIVERY = "1";

    /** 待收货2 **/
    public final static String UNRECEIVE = "2";

    /** 已完成3 **/
    public final static String FINISH = "3";

    /** 退款5 **/
    public final static String REFUND = "5";


    /**
     * 更新小红点广播
     */
    public final static String RefreshBadge = "com.refresh.badge";

    /**
     * 更新首页购物车广播
     */
    public final static String RefreshHomeCart = "com.refresh.homecart";

    /**
     * 更新购物车广播
     */
    public final static String RefreshCart = "com.refresh.cart";

    /**
     * 更新个人页面广播
     */
    public final static String Refresh = "com.refresh";

    /**
     * Action name for an upload broadcast; unlike most of the refresh actions it does not start
     * with com.refresh.
     */
    public final static String UPLOAD_IMG = "com.upload";

    public final static String RefreshOrder = "com.refresh.order";

    /**
     * 跳转到微信
     */
    public final static String GOPAY = "com.gopay";

    /**
     * 刷新TAB拿购物车数据
     */
    public final static String RefreshTAB = "com.refresh.tab";
}
