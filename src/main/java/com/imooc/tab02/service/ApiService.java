/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns an RxJava Observable of
 * the response converted to the named type, and the request goes out when that Observable is
 * subscribed. Relative paths resolve against the base URL of the Retrofit instance that builds the
 * interface. Most calls are GETs that carry each argument as a path segment after its key, as in
 * uid/{uid}; addInfo and changeInfo send a query map, and upload posts multipart. filter,
 * hotsearch, getUserInfo and upload are overloaded, so the arguments pick the endpoint:
 * getUserInfo(uid) reaches Loginapp, while getUserInfo(uid, id) reaches userapp/getusers.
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
import com.imooc.tab02.domain.HomeAd;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 功能描述：网络请求接口，各方法返回对应结果的Observable
 */
public interface ApiService {

    /**
     * 首页
     */
    @GET("Indexapp/indexapi")
    Observable<Home> home();

    /**
     * 搜索
     * @param keyword_ss
     * @return
     */
    @GET("hotsearchapp/index/keyword_ss/{keyword_ss}")
    Observable<Goods> hotsearch(@Path("keyword_ss") String keyword_ss);

    /**
     * 筛选项
     * @return
     */
    @GET("screenapp/index")
    Observable<Fiter> filter();

    /**
     * Same endpoint and response type as filter(), with the given value appended under the
     * stsuperior key. Retrofit URL-encodes path values, so a slash inside the value stays within
     * one segment instead of adding a path level.
     */
    @GET("screenapp/index/stsuperior/{stsuperior}")
    Observable<Fiter> filter(@Path("stsuperior") String stsuperior);

    /**
     * 发送验证码
     * @param phone
     * @return
     */
    @GET("Registapp/sendcodeapi/phone/{phone}")
    Observable<SendCode> sendCode(@Path("phone") String phone);

    /**
     * 根据ci_id获字段信息
     * @param uid
     * @return
     */
    @GET("Loginapp/index/uid/{uid}")
    Observable<UserInfo> getUserInfo(@Path("uid") String uid);

    /**
     * 登录
     * @param phone
     * @param chccode
     * @return
     */
    @GET("Loginapp/loginapi/userphone/{phone}/chccode/{chccode}")
    Observable<Login> login(@Path("phone") String phone, @Path("chccode") String chccode);

    /**
     * 获取详情
     * @param uid
     * @param good_id
     * @return
     */
    @GET("goodsapp/index/uid/{uid}/id/{id}")
    Observable<Detail> detail(@Path("uid") String uid, @Path("id") String good_id);

    /**
     * 添加入购物车
     * @return
     */
    @GET("cartapp/index/uid/{userid}/good_id/{good_id}/num/{num}/attr_id/{attr_id}")
    Observable<AddCart> addCart(@Path("userid") String userid, @Path("good_id") String good_id, @Path("num") int num, @Path("attr_id") String attr_id);

    /**
     * 查询购物车
     * @param uid
     * @return
     */
    @GET("cartapp/cartlist/uid/{uid}")
    Observable<QueryCart> queryCart(@Path("uid") String uid);

    /**
     *删除购物车
     * @param uid
     * @param cartIds
     * @return
     */
    @GET("Cartapp/cartdelete/uid/{uid}/id/{id}")
    Observable<BaseResult> delCartChild(@Path("uid") String uid, @Path("id") String cartIds);

    /**
     * 立即购买及提交订单
     * 产生订单
     * @param uid
     * @param spbill_ip
     * @param order_money
     * @param cart_info
     * @param add_id
     * @return
     */
    @GET("Payapp/submit/uid/{uid}/spbill_ip/{spbill_ip}/order_money/{order_money}/cart_info/{cart_info}/add_id/{add_id}")
    Observable<PayObject> createOrder(@Path("uid") String uid, @Path("spbill_ip") String spbill_ip, @Path("order_money") String order_money, @Path("cart_info") String cart_info, @Path("add_id") String add_id);

    /**
     * 获取订单列表
     * @param uid
     * @param status
     * @return
     */
    @GET("Userapp/index/uid/{uid}/status/{status}")
    Observable<GetOrderList> getOrderList(@Path("uid") String uid, @Path("status") String status);

    /**
     * 获取默认收货地址
     * @param uid
     * @return
     */
    @GET("Cartapp/getDefault/uid/{uid}")
    Observable<DefaultAddress> getDefaultAddress(@Path("uid") String uid);

    /**
     * 获取收货地址列表
     * @param uid
     * @return
     */
    @GET("Cartapp/getAddress/uid/{uid}")
    Observable<ReceiverAddress> receivingAddress(@Path("uid") String uid);

    /**
     * 获取配送地区
     * @param pid
     * @return
     */
    @GET("Cartapp/getAddress/pid/{pid}")
    Observable<AreaAddress> areaAddress(@Path("pid") String pid);

    /**
     * 删除收货地址
     * @param uid
     * @param id
     * @return
     */
    @GET("cartapp/delAddress/uid/{uid}/id/{id}")
    Observable<DelAddress> delAddress(@Path("uid") String uid, @Path("id") String id);

    /**
     * Returns the generic BaseResult rather than a typed body; LogisticsActivity parses its
     * getResult() string into QueryLogistics. The Java argument order_num fills the placeholder
     * after the order_num_z key. Retrofit rejects a null path value with an exception before any
     * request is sent.
     */
    @GET("Cartapp/logistics/uid/{uid}/order_num_z/{order_num}")
    Observable<BaseResult> queryLogistics(@Path("uid") String uid, @Path("order_num") String order_num);


    @Multipart
    @POST("userapp/useraddimg")
    Observable<ResponseBody> upload(@Part("id") RequestBody id, @Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Same endpoint as the single-file upload; each part in the list is added to the one multipart
     * body. The compiler chooses between the two overloads by the type of the third argument.
     */
    @Multipart
    @POST("userapp/useraddimg")
    Observable<ResponseBody> upload(@Part("id") RequestBody id, @Part("description") RequestBody description, @Part List<MultipartBody.Part> files);

    /**
     * 添加用户信息
     * @param options
     * @return
     */
    @GET("userapp/useradd")
    Observable<AddInfo> addInfo(@QueryMap Map<String, String> options);

    /**
     * 获取消息
     * @param uid
     * @return
     */
    @GET("InfoApp/index/uid/{uid}")
    Observable<GetMessage> getMesssage(@Path("uid") String uid);

    /**
     * 新建收货地址
     * @param uid
     * @param realname
     * @param redundant
     * @param mobile
     * @param postalcode
     * @param open
     * @return
     */
    @GET("cartapp/addAddress/uid/{uid}/realname/{realname}/redundant/{redundant}/mobile/{mobile}/postalcode/{postalcode}/open/{open}")
    Observable<AddAddress> addAddress(@Path("uid") String uid,
                                      @Path("realname") String realname,
                                      @Path("redundant") String redundant,
                                      @Path("mobile") String mobile,
                                      @Path("postalcode") String postalcode,
                                      @Path("open") String open);

    /**
     * 设置默认地址
     * @param uid
     * @param id
     * @return
     */
    @GET("Cartapp/setDefault/uid/{uid}/id/{id}")
    Observable<SetDefaultAddress> setDefaultAddress(@Path("uid") String uid,@Path("id") String id);

    /**
     * 编辑(保存)收货地址
     * @param uid
     * @param realname
     * @param redundant
     * @param mobile
     * @param postalcode
     * @param open
     * @param id
     * @return
     */
    @GET("cartapp/addAddress/uid/{uid}/realname/{realname}/redundant/{redundant}/mobile/{mobile}/postalcode/{postalcode}/open/{open}/id/{id}")
    Observable<AddAddress> modifyAddress(@Path("uid") String uid,
                                         @Path("realname") String realname,
                                         @Path("redundant") String redundant,
                                         @Path("mobile") String mobile,
                                         @Path("postalcode") String postalcode,
                                         @Path("open") String open,
                                         @Path("id") String id);

    /**
     * 查询用户个人信息
     * @param uid
     * @return
     */
    @GET("userapp/userinfo/uid/{uid}")
    Observable<QueryUserInfos> queryUserInfos(@Path("uid") String uid);

    /**
     * 获取用户个人信息
     * @param uid
     * @param id
     * @return
     */
    @GET("userapp/getusers/uid/{uid}/id/{id}")
    Observable<GetUserInfo> getUserInfo(@Path("uid") String uid, @Path("id") String id);

    /**
     * 删除用户信息
     * @param uid
     * @param id
     * @return
     */
    @GET("userapp/deluserinfo/uid/{uid}/id/{id}")
    Observable<BaseResult> delUserInfo(@Path("uid") String uid, @Path("id") String id);

    /**
     * 修改用户个人信息
     * @param options
     * @return
     */
    @GET("userapp/updateuser")
    Observable<ChangeInfo> changeInfo(@QueryMap Map<String, String> options);

    /**
     * 修改未读消息
     * @param uid
     * @param info_id
     * @return
     */
    @GET("InfoApp/updateinfo/uid/{uid}/infoid/{infoid}")
    Observable<BaseResult> updateMessageStatus(@Path("uid") String uid, @Path("infoid") String info_id);

    /**
     * 确认收货
     * @param uid
     * @param order_status
     * @param order_num_z
     * @return
     */
    @GET("userapp/confirmReceiptOrder/uid/{uid}/order_status/{order_status}/order_num_z/{order_num_z}")
    Observable<ConfirmReceive> confirmReceive(@Path("uid") String uid, @Path("order_status") String order_status, @Path("order_num_z") String order_num_z);

    /**
     * Built like confirmReceive but against delOrder: the user id, order status and order number
     * each go in as a path segment, and the response is converted to CancelOrder.
     */
    @GET("userapp/delOrder/uid/{uid}/order_status/{order_status}/order_num_z/{order_num_z}")
    Observable<CancelOrder> cancelOrder(@Path("uid") String uid, @Path("order_status") String order_status, @Path("order_num_z") String order_num_z);

    /**
     * 首页顶部广告
     * @return
     */
    @GET("AdApp/index")
    Observable<HomeAd> homeAd();

    /**
     * 筛选商品
     * @param id
     * @return
     */
    @GET("screenapp/screenindex/bx/{bx}")
    Observable<FilterGoods> filterBxGoods(@Path("bx") String id);

    /**
     * Same screening endpoint as filterBxGoods, but the value goes under the bs key; the argument
     * is named id yet fills {bs}.
     */
    @GET("screenapp/screenindex/bs/{bs}")
    Observable<FilterGoods> filterBsGoods(@Path("bs") String id);

    /**
     * Variant keyed by fg; each of the three screening methods sends exactly one key segment with
     * its value.
     */
    @GET("screenapp/screenindex/fg/{fg}")
    Observable<FilterGoods> filterFgGoods(@Path("fg") String id);

    /**
     * 热门搜索
     * @return
     */
    @GET("hotsearchapp/index")
    Observable<HotSearch> hotsearch();

    /**
     * 搜索表单
     * @param keyword_ss
     * @return
     */
    @GET("Hotsearchapp/getKeywords/keyword_ss/{keyword_ss}")
    Observable<Keywords> getKeywords(@Path("keyword_ss") String keyword_ss);


}
