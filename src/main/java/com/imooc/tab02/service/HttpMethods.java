/*
 * Single entry point for the shop server's HTTP API. One lazily created instance wraps a Retrofit
 * ApiService built on OkHttp with a 10-second connect timeout, Gson for JSON bodies and RxJava
 * call adapters. Each public method asks ApiService for an Observable and hands it to toSubscribe.
 * That runs the request on the io scheduler and delivers onNext, onError and onCompleted to the
 * caller's Subscriber on the Android main thread, so subscribers may touch views directly.
 */
package com.imooc.tab02.service;

import com.imooc.tab02.domain.AddAddress;
import com.imooc.tab02.domain.AddCart;
import com.imooc.tab02.domain.AddInfo;
import com.imooc.tab02.domain.AreaAddress;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.domain.CancelOrder;
import com.imooc.tab02.domain.ChangeInfo;
import com.imooc.tab02.domain.ConfirmReceive;
import com.imooc.tab02.domain.DefaultAddress;
import com.imooc.tab02.domain.DelAddress;
import com.imooc.tab02.domain.Detail;
import com.imooc.tab02.domain.FilterGoods;
import com.imooc.tab02.domain.Fiter;
import com.imooc.tab02.domain.GetMessage;
import com.imooc.tab02.domain.GetOrderList;
import com.imooc.tab02.domain.GetUserInfo;
import com.imooc.tab02.domain.Goods;
import com.imooc.tab02.domain.Home;
import com.imooc.tab02.domain.HotSearch;
import com.imooc.tab02.domain.Keywords;
import com.imooc.tab02.domain.Login;
import com.imooc.tab02.domain.PayObject;
import com.imooc.tab02.domain.QueryCart;
import com.imooc.tab02.domain.QueryUserInfos;
import com.imooc.tab02.domain.ReceiverAddress;
import com.imooc.tab02.domain.SendCode;
import com.imooc.tab02.domain.SetDefaultAddress;
import com.imooc.tab02.domain.UserInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求的单例：请求在io线程执行，结果回到主线程交给Subscriber
 */
public class HttpMethods {

    /**
     * 服务器地址的系统属性名，未设置时用正式地址；在第一次getInstance()时读取
     */
    public static final String BASE_URL_KEY = "shop.base.url";

    /**
     * Created on the first getInstance() call and kept from then on.
     */
    private static HttpMethods instance;

    private final ApiService apiService;

    private HttpMethods() {
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty(BASE_URL_KEY, "http://shop.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; after the first call
     * it just returns the cached one.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * subscribeOn moves the network call onto the io pool and observeOn moves every callback back
     * to the main thread. subscribe starts the request at once. The Subscription it returns is
     * dropped here, so a request can be cancelled only by unsubscribing the Subscriber the caller
     * passed in.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 首页与筛选

    public void home(Subscriber<Home> subscriber) {
        toSubscribe(apiService.home(), subscriber);
    }

    /**
     * filterOne and filterTwo share ApiService.filter, the second passing stsuperior to its
     * one-argument overload; both deliver a Fiter.
     */
    public void filterOne(Subscriber<Fiter> subscriber) {
        toSubscribe(apiService.filter(), subscriber);
    }

    public void filterTwo(String stsuperior, Subscriber<Fiter> subscriber) {
        toSubscribe(apiService.filter(stsuperior), subscriber);
    }

    /**
     * type为一级筛选对应的类别："fg"、"bx"或"bs"
     */
    public void filterGoods(String type, String id, Subscriber<FilterGoods> subscriber) {
        // Picks the endpoint from type before any request is made; for example, type "bx" with id
        // "7" calls filterBxGoods("7"). An unknown type throws IllegalArgumentException on the
        // caller's thread, and a null type throws NullPointerException from the string switch, so
        // in both cases the subscriber gets no callback.
        Observable<FilterGoods> observable;
        switch (type) {
            case "fg":
                observable = apiService.filterFgGoods(id);
                break;
            case "bx":
                observable = apiService.filterBxGoods(id);
                break;
            case "bs":
                observable = apiService.filterBsGoods(id);
                break;
            default:
                throw new IllegalArgumentException("unknown filter type " + type);
        }
        toSubscribe(observable, subscriber);
    }

    // 搜索

    public void hotSearch(Subscriber<HotSearch> subscriber) {
        toSubscribe(apiService.hotsearch(), subscriber);
    }

    /**
     * Overload of hotSearch: with a keyword it delivers Goods instead of HotSearch, and the two
     * are told apart only by their parameters.
     */
    public void hotSearch(String keyword, Subscriber<Goods> subscriber) {
        toSubscribe(apiService.hotsearch(keyword), subscriber);
    }

    public void getKeywords(String keyword, Subscriber<Keywords> subscriber) {
        toSubscribe(apiService.getKeywords(keyword), subscriber);
    }

    // 登录与用户

    public void getSendCode(String phone, Subscriber<SendCode> subscriber) {
        toSubscribe(apiService.sendCode(phone), subscriber);
    }

    public void userLogin(String phone, String code, Subscriber<Login> subscriber) {
        toSubscribe(apiService.login(phone, code), subscriber);
    }

    /**
     * This one-argument getUserInfo delivers UserInfo, while the two-argument overload further
     * down delivers GetUserInfo, so the argument count decides which endpoint is called.
     */
    public void getUserInfo(String uid, Subscriber<UserInfo> subscriber) {
        toSubscribe(apiService.getUserInfo(uid), subscriber);
    }

    // 商品详情与购物车

    public void detail(String uid, String goodId, Subscriber<Detail> subscriber) {
        toSubscribe(apiService.detail(uid, goodId), subscriber);
    }

    public void addCart(String uid, String goodId, int num, String attrId, Subscriber<AddCart> subscriber) {
        toSubscribe(apiService.addCart(uid, goodId, num, attrId), subscriber);
    }

    public void queryCart(String uid, Subscriber<QueryCart> subscriber) {
        toSubscribe(apiService.queryCart(uid), subscriber);
    }

    /**
     * cartIds is passed as a single string; ShopCartAdapter sends one row's cartItemId here.
     */
    public void delCartChild(String uid, String cartIds, Subscriber<BaseResult> subscriber) {
        toSubscribe(apiService.delCartChild(uid, cartIds), subscriber);
    }

    // 订单

    public void createOrder(String uid, String spbillIp, String orderMoney, String cartInfo, String addId,
                            Subscriber<PayObject> subscriber) {
        // All five order fields are strings, orderMoney included, so any formatting of the amount
        // happens before this call; the result is a PayObject.
        toSubscribe(apiService.createOrder(uid, spbillIp, orderMoney, cartInfo, addId), subscriber);
    }

    public void getOrderList(String uid, String status, Subscriber<GetOrderList> subscriber) {
        toSubscribe(apiService.getOrderList(uid, status), subscriber);
    }

    /**
     * cancelOrder and confirmReceive take the same three values and differ only in the ApiService
     * method they call and the result type.
     */
    public void cancelOrder(String uid, String orderStatus, String orderNumZ, Subscriber<CancelOrder> subscriber) {
        toSubscribe(apiService.cancelOrder(uid, orderStatus, orderNumZ), subscriber);
    }

    public void confirmReceive(String uid, String orderStatus, String orderNumZ, Subscriber<ConfirmReceive> subscriber) {
        toSubscribe(apiService.confirmReceive(uid, orderStatus, orderNumZ), subscriber);
    }

    public void queryLogistics(String uid, String orderNumZ, Subscriber<BaseResult> subscriber) {
        toSubscribe(apiService.queryLogistics(uid, orderNumZ), subscriber);
    }

    // 收货地址

    public void getDefaultAddress(String uid, Subscriber<DefaultAddress> subscriber) {
        toSubscribe(apiService.getDefaultAddress(uid), subscriber);
    }

    /**
     * AddressActivity calls this with the stored user id and replaces its list with the result.
     */
    public void receivingAddress(String uid, Subscriber<ReceiverAddress> subscriber) {
        toSubscribe(apiService.receivingAddress(uid), subscriber);
    }

    public void queryAreaAddress(String pid, Subscriber<AreaAddress> subscriber) {
        toSubscribe(apiService.areaAddress(pid), subscriber);
    }

    public void addAddress(String uid, String realname, String redundant, String mobile, String postalcode,
                           String open, Subscriber<AddAddress> subscriber) {
        toSubscribe(apiService.addAddress(uid, realname, redundant, mobile, postalcode, open), subscriber);
    }

    /**
     * Takes the same fields as addAddress plus the id of the address being modified; both deliver
     * an AddAddress.
     */
    public void modifyAddress(String uid, String realname, String redundant, String mobile, String postalcode,
                              String open, String id, Subscriber<AddAddress> subscriber) {
        toSubscribe(apiService.modifyAddress(uid, realname, redundant, mobile, postalcode, open, id), subscriber);
    }

    public void delReceiverAddress(String uid, String id, Subscriber<DelAddress> subscriber) {
        toSubscribe(apiService.delAddress(uid, id), subscriber);
    }

    public void setDefaultAddress(String uid, String id, Subscriber<SetDefaultAddress> subscriber) {
        toSubscribe(apiService.setDefaultAddress(uid, id), subscriber);
    }

    // 消息

    public void getMessages(String uid, Subscriber<GetMessage> subscriber) {
        toSubscribe(apiService.getMesssage(uid), subscriber);
    }

    public void updateMessageStatus(String uid, String infoId, Subscriber<BaseResult> subscriber) {
        toSubscribe(apiService.updateMessageStatus(uid, infoId), subscriber);
    }

    // 名片

    public void queryUserInfos(String uid, Subscriber<QueryUserInfos> subscriber) {
        toSubscribe(apiService.queryUserInfos(uid), subscriber);
    }

    public void getUserInfo(String uid, String id, Subscriber<GetUserInfo> subscriber) {
        toSubscribe(apiService.getUserInfo(uid, id), subscriber);
    }

    /**
     * addInfo and changeInfo send a caller-built map of fields, so the caller decides which keys
     * go out; the map goes to ApiService as given.
     */
    public void addInfo(Map<String, String> options, Subscriber<AddInfo> subscriber) {
        toSubscribe(apiService.addInfo(options), subscriber);
    }

    public void changeInfo(Map<String, String> options, Subscriber<ChangeInfo> subscriber) {
        toSubscribe(apiService.changeInfo(options), subscriber);
    }

    public void delUserInfo(String uid, String id, Subscriber<BaseResult> subscriber) {
        toSubscribe(apiService.delUserInfo(uid, id), subscriber);
    }

    /**
     * Single-file upload: id and description travel as their own multipart parts next to one file
     * part.
     */
    public void upload(RequestBody id, RequestBody description, MultipartBody.Part file,
                       Subscriber<ResponseBody> subscriber) {
        toSubscribe(apiService.upload(id, description, file), subscriber);
    }

    public void upload(RequestBody id, RequestBody description, Map<String, MultipartBody.Part> files,
                       Subscriber<ResponseBody> subscriber) {
        // Only the map's values are sent, in the map's iteration order, and the keys are dropped.
        // A new ArrayList is built so the call gets a List rather than the map's live values view.
        toSubscribe(apiService.upload(id, description, new ArrayList<>(files.values())), subscriber);
    }
}
