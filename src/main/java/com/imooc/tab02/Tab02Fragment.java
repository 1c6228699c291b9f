/*
 * Shows the shopping cart. onCreateView sets up the views, starts an asynchronous cart query and
 * registers two broadcast receivers, which onDestroyView unregisters. Each successful reply is
 * turned into ShopCartBean.CartlistBean rows appended to mAllOrderList. That list backs a new
 * ShopCartAdapter, and setOperate then hooks the adapter's callbacks and the select-all view. The
 * adapter's refresh callback recomputes the total price and rebuilds mGoPayList from the selected
 * rows, and the submit click converts mGoPayList into CreateOrderGoodItem objects for
 * SubmitCartOrderActivity. One broadcast only empties the displayed cart; the other clears
 * mAllOrderList and queries again.
 */
package com.imooc.tab02;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.QueryCart;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.shopcart.ShopCartAdapter;
import com.imooc.tab02.shopcart.ShopCartBean;
import com.imooc.tab02.shopcart.SubmitCartOrderActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class Tab02Fragment extends Fragment {
    /**
     * Selected rows, in list order. Only the adapter's refresh callback rebuilds it, and
     * goSubmitFromShopCart reads it.
     */
    private ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();
    private MyBroadcastReceiver myBroadReceiver;
    private MyTABBroadcastReceiver myTabBroadReceiver;
    private TextView tvShopCartSelect;//全选
    private TextView tvShopCartTotalPrice;
    private TextView tvShopCartTotalNum;

    private TextView tvShopCartSubmit;
    private ShopCartAdapter mShopCartAdapter; //适配器
    /**
     * Every cart row from the loaded replies, and the list handed to each new adapter. initData
     * appends to it without clearing, so a reload must empty it first, as the RefreshTAB receiver
     * does.
     */
    private List<ShopCartBean.CartlistBean> mAllOrderList = new ArrayList<>();

    /**
     * Select-all state. The adapter's refresh callback overwrites it, and each click on
     * tvShopCartSelect flips it.
     */
    private boolean mSelect;
    /**
     * Total price of the selected rows, as computed by the last refresh callback.
     */
    private float mTotalPrice1;
    /**
     * mCount and mPosition keep the count and row position from the adapter's latest edit click;
     * they are only stored.
     */
    private int mCount;
    private int mPosition;
    private LinearLayout shopcartNull;
    private RelativeLayout rlHaveProduct;
    private RecyclerView rlvHotProducts;
    private RecyclerView rlvShopCart;
    private List<String> mHotProductsList = new ArrayList<>();
    private View mEmtryView;
    private RelativeLayout llPay;

    /**
     * Last reply whose code was Constant.SUCCESS_CODE; a null or rejected reply leaves it
     * unchanged.
     */
    private QueryCart queryCart;


    /**
     * Receivers are registered in onCreateView and unregistered here, so a view created again
     * registers them once more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myBroadReceiver);
        getActivity().unregisterReceiver(myTabBroadReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab02, container, false);
        // Binding installs the debounced click that calls goSubmitFromShopCart; the remaining
        // views are then looked up by hand.
        ButterKnife.bind(this, view);
        tvShopCartSelect = (TextView) view.findViewById(R.id.tv_shopcart_addselect);
        tvShopCartTotalPrice = (TextView) view.findViewById(R.id.tv_shopcart_totalprice);
        shopcartNull = (LinearLayout) view.findViewById(R.id.iv_shopcart_null);  //购物车为空
        rlHaveProduct = (RelativeLayout) view.findViewById(R.id.rl_shopcart_have);//购物车有产品
        rlvShopCart = (RecyclerView) view.findViewById(R.id.rlv_shopcart);//产品列表

        mEmtryView = view.findViewById(R.id.emtryview);
        mEmtryView.setVisibility(View.GONE);
        llPay = (RelativeLayout) view.findViewById(R.id.ll_pay);

//手机屏幕自适应
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( //定义layout组建宽度与值
                RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        //结算条放在父布局底部
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // setLayoutParams replaces the params from the layout file, so the pay bar keeps only
        // these: full width, content height, pinned to the parent's bottom.
        llPay.setLayoutParams(lp);

        //购物车产品列表
        rlvShopCart.setLayoutManager(new LinearLayoutManager(getActivity()));//设置RecyclerView的布局方式：线性布局

        // The query is asynchronous, so the rows, adapter and listeners appear only when the reply
        // arrives; until then mShopCartAdapter stays null.
        initData();//初始化购物车
        myBroadReceiver = new MyBroadcastReceiver();
        // RefreshHomeCart broadcasts empty the shown cart and RefreshTAB broadcasts reload it; the
        // action strings come from Constant.
        getActivity().registerReceiver(myBroadReceiver, new IntentFilter(Constant.RefreshHomeCart));
        myTabBroadReceiver = new MyTABBroadcastReceiver();
        getActivity().registerReceiver(myTabBroadReceiver, new IntentFilter(Constant.RefreshTAB));

        return view;


    }


    /**
     * 跳转到订单提交界面
     */
    @OnClick(R.id.tv_shopcart_submit)
    public void goSubmitFromShopCart() {
        // Copies each selected row into an order item. If nothing is selected, or no refresh
        // callback has run yet, an empty list is sent.
        ArrayList<CreateOrderGoodItem> createOrderGoodItems = new ArrayList<>();
        for (ShopCartBean.CartlistBean item : mGoPayList) {
            CreateOrderGoodItem createOrderGoodItem = new CreateOrderGoodItem();
            createOrderGoodItem.setId(item.getId() + "");
            createOrderGoodItem.setTypeId(item.getTypeId());
            // The row's shop name goes into personName, and its color, which initData fills from
            // the category name, goes into type.
            createOrderGoodItem.setPersonName(item.getShopName());
            createOrderGoodItem.setName(item.getProductName());
            createOrderGoodItem.setType(item.getColor());
            createOrderGoodItem.setNum(item.getCount());
            createOrderGoodItem.setImg(item.getDefaultPic());
            // The price string is parsed as a double, so "19.90" gives 19.9; a non-numeric price
            // throws NumberFormatException.
            createOrderGoodItem.setPrice(Double.valueOf(item.getPrice()));//转换类型
            createOrderGoodItems.add(createOrderGoodItem);
        }


        Intent intent = new Intent(getActivity(), SubmitCartOrderActivity.class);
        //以IntentParameterObject为键传递所选商品列表

        intent.putExtra(Constant.IntentParameterObject, createOrderGoodItems);
        startActivity(intent);


    }

    /**
     * 个个按钮的点击事件
     */
    private void setOperate() {
        //adapter删除按钮
        mShopCartAdapter.setOnDeleteClickListener(new ShopCartAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position, int cartid) {
                mShopCartAdapter.notifyDataSetChanged();
            }
        });
        mShopCartAdapter.setOnEditClickListener(new ShopCartAdapter.OnEditClickListener() {//设置监听
            @Override
            public void onEditClick(int position, int cartid, int count) {
                // Only the latest edited count and row are recorded; the total is not recomputed
                // here.
                mCount = count;
                mPosition = position;
            }
        });
        mShopCartAdapter.setResfreshListener(new ShopCartAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean isSelect) {
                // isSelect drives only mSelect and the select-all icon; the sum below reads each
                // row's own flag.
                mSelect = isSelect;
                float mTotalPrice = 0;
                int mTotalNum = 0;
                if (isSelect) {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_selected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                } else {
                    Drawable left = getResources().getDrawable(R.drawable.shopcart_unselected);
                    tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                }
                //点击选择按钮改变价格（所有或一个）
                mTotalPrice1 = 0;
                // mGoPayList is emptied and refilled on each call, so it reflects the row flags at
                // this moment.
                mGoPayList.clear();
                for (int i = 0; i < mAllOrderList.size(); i++) {
                    if (mAllOrderList.get(i).getIsSelect()) {
                        float parseFloat = Float.parseFloat(mAllOrderList.get(i).getPrice());
                        // Each selected row adds price times count. Rows priced "12.5" with count
                        // 2 and "3" with count 1 give 25.0 + 3.0 = 28.0, shown as 总价:￥28.0. A
                        // price that is not a number makes Float.parseFloat throw.
                        mTotalPrice += parseFloat * mAllOrderList.get(i).getCount();
                        mTotalNum++;
                        //封装购物车商品item
                        mGoPayList.add(mAllOrderList.get(i));
                    }
                }
                mTotalPrice1 = mTotalPrice;
                //更新总价
                tvShopCartTotalPrice.setText("总价:￥" + mTotalPrice);

            }
        });
         // setOperate runs again after every successful load, so this listener is replaced each
         // time. A click sets the item and shop flags on every row to the new mSelect and redraws
         // the list. The total and mGoPayList change only when the adapter's refresh callback next
         // runs.
         tvShopCartSelect.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     mSelect = !mSelect;//每次点击取反
                                                     if (mSelect) {

                                                         Drawable left = getResources().getDrawable(R.drawable.shopcart_selected);
                                                         tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                                         for (int i = 0; i < mAllOrderList.size(); i++) {
                                                             mAllOrderList.get(i).setSelect(true);
                                                             mAllOrderList.get(i).setShopSelect(true);
                                                         }
                                                     } else {
                                                         Drawable left = getResources().getDrawable(R.drawable.shopcart_unselected);
                                                         tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                                         for (int i = 0; i < mAllOrderList.size(); i++) {
                                                             mAllOrderList.get(i).setSelect(false);
                                                             mAllOrderList.get(i).setShopSelect(false);
                                                         }
                                                     }
                                                     mShopCartAdapter.notifyDataSetChanged();//直接更新
                                                 }
                                             }
        );

    }


    private void initData() {
        // Queries the cart for the customer id held by SharedPreUtil. onCompleted and onError do
        // nothing, so a failed request leaves the view as it was.
        HttpMethods.getInstance().queryCart(SharedPreUtil.getCi_id(getActivity()), new Subscriber<QueryCart>() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(QueryCart queryCart1) {
                // A null reply is ignored. A reply with another code empties the adapter if one
                // exists and hides the pay bar, but leaves mAllOrderList untouched.
                if (queryCart1 != null) {
                    if (queryCart1.getCode() == Constant.SUCCESS_CODE) {
                        queryCart = queryCart1;
                    // The empty placeholder follows what this load returned. The loop below runs in
                    // every case.
                    shopcartNull.setVisibility(queryCart1.getResult().getGoods_list().size() > 0 ? View.GONE : View.VISIBLE);
                       for (QueryCart.ResultBean.GoodsListBean item : queryCart1.getResult().getGoods_list()) {
                            ShopCartBean.CartlistBean sb = new ShopCartBean.CartlistBean();
                            // gid and num are parsed with Integer.valueOf, so a non-numeric value
                            // throws NumberFormatException inside onNext. The cart item id fills
                            // both cartItemId and shopId.
                            sb.setId(Integer.valueOf(item.getGid()));
                            sb.setCartItemId(item.getId());
                            sb.setShopId(Integer.valueOf(item.getId()));
                            String mgspic = item.getCartgoods().getGoods_img();
                            sb.setTypeId(item.getCat_id());
                            sb.setPrice(item.getCartgoods().getGoods_price());
                            // The image path is appended to the fixed uploads base URL.
                            sb.setDefaultPic("http://shop.example/Uploads" + mgspic);
                            sb.setProductName(item.getCartgoods().getGoods_name_exp());
                            sb.setShopName(item.getCartgoods().getGoods_name());
                            sb.setColor(item.getCat_name());
                            sb.setCount(Integer.valueOf(item.getNum()));
                            // Rows are appended, not replaced.
                            mAllOrderList.add(sb);

                        }
                        //控制底部结算条的可视
                        if(mAllOrderList.size()>0){
                            // The pay bar is shown whenever mAllOrderList holds any row, counting
                            // rows already in it before this reply.
                            llPay.setVisibility(View.VISIBLE);
                        }else{
                            llPay.setVisibility(View.GONE);
                        }




                        // Group-head markers are set on the rows before the new adapter receives
                        // the list.
                        isSelectFirst(mAllOrderList);//判断是否为第一个
                        // A new adapter is built for each successful reply, so setOperate must run
                        // again to attach the listeners to it.
                        mShopCartAdapter = new ShopCartAdapter(getActivity(), mAllOrderList);//adapter控制添加或删除
                        rlvShopCart.setAdapter(mShopCartAdapter); //将列表设置为adapter的
                        setOperate();
                    } else{
                        if (mShopCartAdapter != null) {
                            mShopCartAdapter.changeData(new ArrayList<ShopCartBean.CartlistBean>());
                        }
                        llPay.setVisibility(View.GONE);

                    }

                }
            }




        });

    }


    /**
     * 标记每个商品是否为同一店铺中的第一个（1为第一个，2为非第一个）
     */
    public static void isSelectFirst(List<ShopCartBean.CartlistBean> mAllOrderList) {
        // The first row is marked 1. Each later row gets 2 when its shopId equals the previous
        // row's, else 1. For shopIds 5, 5, 7 the marks are 1, 2, 1. Only neighbours are compared,
        // so 5, 7, 5 gives 1, 1, 1. An empty list is left unchanged.
        if (mAllOrderList.size() > 0) {
            mAllOrderList.get(0).setIsFirst(1);
            for (int i = 1; i < mAllOrderList.size(); i++) {

                if (mAllOrderList.get(i).getShopId() == mAllOrderList.get(i - 1).getShopId()) {
                    mAllOrderList.get(i).setIsFirst(2);
                } else {
                    mAllOrderList.get(i).setIsFirst(1);
                }
            }
        }

    }


    /**
     * 收到广播后清空购物车显示
     *
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TAG", "broadcast");
            // Before the first successful load there are no rows to clear. mAllOrderList and
            // mGoPayList keep their old contents.
            if (mShopCartAdapter != null) {
                mShopCartAdapter.changeData(new ArrayList<ShopCartBean.CartlistBean>());
            }
            // The pay bar is hidden and the empty placeholder shown whatever the last load
            // returned.
            llPay.setVisibility(View.GONE);
            shopcartNull.setVisibility(View.VISIBLE);



        }
    }
    private class MyTABBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TAG", "broadcast");
            // Clearing first stops initData's appends from duplicating rows. mGoPayList keeps its
            // old selection until the next refresh callback.
            mAllOrderList.clear();//清空列表后重新加载
            initData();//初始化购物车



        }
    }

}
