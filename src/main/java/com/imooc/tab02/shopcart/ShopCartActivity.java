/*
 * Shows the user's cart and hands the selected goods to the order screen. onCreate sets up views
 * and a refresh receiver, then initData fetches the cart asynchronously. When the fetch succeeds
 * it maps each good into a bean in mAllOrderList, marks group starts, creates the adapter and only
 * then calls setOperate to attach listeners. Selection changes reported by the adapter recompute
 * the total and rebuild mGoPayList. The submit click turns mGoPayList into order items for
 * SubmitCartOrderActivity. A cart-refresh broadcast empties the list and shows the empty-cart
 * view.
 */
package com.imooc.tab02.shopcart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.MyApplication;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.QueryCart;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ShopCartActivity extends BaseActivity {

	private RecyclerView rlvShopCart;
	/**
	 * Every cart row from the query. It is passed to the adapter's constructor, and the listeners
	 * below read and set the selection flags on these same beans.
	 */
	private List<ShopCartBean.CartlistBean> mAllOrderList =new ArrayList<>();
	/**
	 * Selected rows only. It is rebuilt solely inside onResfresh, so it stays empty until the
	 * adapter first reports a selection change.
	 */
	private ArrayList<ShopCartBean.CartlistBean> mGoPayList = new ArrayList<>();
	private TextView tvShopCartSelect, tvShopCartTotalPrice, tvShopCartSubmit;// 全选、总价、结算
	private boolean mSelect;// 是否全选
	private float mTotalPrice1;// 总价格
	/**
	 * mCount and mPosition hold the last values reported by the edit listener.
	 */
	private int mCount;// 数量
	private View mEmtryView;
	private int mPosition;
	private ShopCartAdapter mShopCartAdapter;
	private RecyclerView rlvHotProducts;
	private List<String> mHotProductsList = new ArrayList<>();
	private RelativeLayout rlHaveProduct;
	private RelativeLayout llPay;

	private MyBroadcastReceiver myBroadReceiver;
	private QueryCart queryCart;
	private LinearLayout shopcartNull;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, which registers this receiver once per
		// instance.
		unregisterReceiver(myBroadReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_cart);
		ButterKnife.bind(this);
		MyApplication.addActivitys(this);

		myBroadReceiver = new MyBroadcastReceiver();
		// Registered before any data loads, so a "com.refresh.cart" broadcast can arrive before
		// the cart query returns, while the adapter is still null.
		registerReceiver(myBroadReceiver, new IntentFilter(Constant.RefreshCart));

		tvShopCartSelect = (TextView) findViewById(R.id.tv_shopcart_addselect);
		tvShopCartTotalPrice = (TextView) findViewById(R.id.tv_shopcart_totalprice);

		shopcartNull = (LinearLayout) findViewById(R.id.iv_shopcart_null);//购物车空
		rlHaveProduct = (RelativeLayout) findViewById(R.id.rl_shopcart_have);//购物车非空

		rlvShopCart = (RecyclerView) findViewById(R.id.rlv_shopcart);
		mEmtryView = findViewById(R.id.emtryview);
		// Hidden from the start. The empty-cart state uses shopcartNull instead.
		mEmtryView.setVisibility(View.GONE);
		llPay = (RelativeLayout) findViewById(R.id.ll_pay);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the pay bar to the bottom of its RelativeLayout parent.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		llPay.setLayoutParams(lp);
		rlvShopCart.setLayoutManager(new LinearLayoutManager(this));

		// The query is asynchronous. The adapter and all click listeners other than the bound
		// submit handler exist only after a successful response.
		initData();
	}

	@OnClick(R.id.tv_shopcart_submit)
	public void goSubmitFromShopCart() {

		// Built from mGoPayList, the list last computed in onResfresh, not by rescanning the
		// beans' selection flags.
		ArrayList<CreateOrderGoodItem> createOrderGoodItems = new ArrayList<>();

		for (ShopCartBean.CartlistBean item : mGoPayList) {
			CreateOrderGoodItem createOrderGoodItem = new CreateOrderGoodItem();
			// Concatenation turns the numeric id into a String, e.g. 42 becomes "42".
			createOrderGoodItem.setId(item.getId() + "");
			createOrderGoodItem.setTypeId(item.getTypeId());
			createOrderGoodItem.setPersonName(item.getShopName());
			createOrderGoodItem.setName(item.getProductName());
			createOrderGoodItem.setType(item.getColor());
			createOrderGoodItem.setNum(item.getCount());
			createOrderGoodItem.setImg(item.getDefaultPic());
			// Parses the price string. Non-numeric text throws NumberFormatException here.
			createOrderGoodItem.setPrice(Double.valueOf(item.getPrice()));
			createOrderGoodItems.add(createOrderGoodItem);

		}

		Intent intent = new Intent(ShopCartActivity.this, SubmitCartOrderActivity.class);
		// Sent as a Serializable extra, so CreateOrderGoodItem must be serializable.
		// SubmitCartOrderActivity reads it back with getSerializableExtra under the same key.
		intent.putExtra(Constant.IntentParameterObject, createOrderGoodItems);
		startActivity(intent);
	}

	/**
	 * Attaches the adapter and select-all listeners. It must run after mShopCartAdapter is
	 * assigned, since every branch dereferences it.
	 */
	private void setOperate() {

		mShopCartAdapter.setOnDeleteClickListener(new ShopCartAdapter.OnDeleteClickListener() {
			@Override
			public void onDeleteClick(View view, int position, int cartid) {

				// Only redraws from the current list. Nothing is removed from mAllOrderList here.
				mShopCartAdapter.notifyDataSetChanged();
			}
		});

		mShopCartAdapter.setOnEditClickListener(new ShopCartAdapter.OnEditClickListener() {
			@Override
			public void onEditClick(int position, int cartid, int count) {
				mCount = count;
				mPosition = position;

			}
		});

		mShopCartAdapter.setResfreshListener(new ShopCartAdapter.OnResfreshListener() {

			@Override
			public void onResfresh(boolean isSelect) {
				// Keeps mSelect in step with the adapter's all-selected flag, so the select-all
				// toggle below flips from the right state.
				mSelect = isSelect;
				if (isSelect) {
					Drawable top = ShopCartActivity.this.getResources()
							.getDrawable(R.drawable.shopcart_selected);
					tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
				} else {
					Drawable top = ShopCartActivity.this.getResources()
							.getDrawable(R.drawable.shopcart_unselected);
					tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
				}
				// Totals are recomputed from scratch on each call. Example: selected rows priced
				// "12.5" with count 2 and "3" with count 1 give 25 + 3 = 28.0, shown as 总价:￥28.0.
				// mTotalNum counts selected rows, not units.
				float mTotalPrice = 0;
				int mTotalNum = 0;
				mTotalPrice1 = 0;
				mGoPayList.clear();

				float price;
				for (int i = 0; i < mAllOrderList.size(); i++) {
					if (mAllOrderList.get(i).getIsSelect()) {
						// Float.parseFloat throws on a malformed price string.
						price = Float.parseFloat(mAllOrderList.get(i).getPrice());
						mTotalPrice += mAllOrderList.get(i).getCount() * price;
						mTotalNum++;
						mGoPayList.add(mAllOrderList.get(i));
					}
				}
				mTotalPrice1 = mTotalPrice;

				tvShopCartTotalPrice.setText("总价:￥" + mTotalPrice);
			}
		});

		tvShopCartSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored state, sets both selection flags on every bean, then redraws.
				// The total and mGoPayList are not recomputed in this handler itself.
				mSelect = !mSelect;
				if (mSelect) {
					Drawable top = ShopCartActivity.this.getResources()
							.getDrawable(R.drawable.shopcart_selected);
					tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
					for (int i = 0; i < mAllOrderList.size(); i++) {
						mAllOrderList.get(i).setSelect(true);
						mAllOrderList.get(i).setShopSelect(true);
					}
				} else {
					Drawable top = ShopCartActivity.this.getResources()
							.getDrawable(R.drawable.shopcart_unselected);
					tvShopCartSelect.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);

					for (int i = 0; i < mAllOrderList.size(); i++) {
						mAllOrderList.get(i).setSelect(false);
						mAllOrderList.get(i).setShopSelect(false);
					}
				}

				mShopCartAdapter.notifyDataSetChanged();

			}
		});

	}

	private void initData() {
		// One query keyed by the stored ci_id. onError and onCompleted do nothing, so a failed
		// request leaves the screen in its initial state.
		HttpMethods.getInstance().queryCart(SharedPreUtil.getCi_id(this), new Subscriber<QueryCart>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(QueryCart queryCart) {
				// A null response only shows a toast with the text "null".
				if (queryCart==null){
					showToast("null");
				}
				else {
					// Only the success code shows the pay bar and builds the list. Any other code
					// hides the pay bar.
					if (queryCart.getCode()==Constant.SUCCESS_CODE){
						llPay.setVisibility(View.VISIBLE);

						ShopCartActivity.this.queryCart=queryCart;

						// The empty-cart view is only hidden here when there is at least one good.
						// Otherwise it keeps its layout visibility.
						if (queryCart.getResult().getGoods_list().size()>0)
							shopcartNull.setVisibility(View.GONE);


						for (QueryCart.ResultBean.GoodsListBean item:queryCart.getResult().getGoods_list()
								) {
							ShopCartBean.CartlistBean sb=new ShopCartBean.CartlistBean();

							sb.setId(Integer.valueOf(item.getGid()));
							sb.setCartItemId(item.getId());
							// shopId is taken from the cart item id. isSelectFirst compares this
							// value between neighbouring rows.
							sb.setShopId(Integer.valueOf(item.getId()));
							sb.setTypeId(item.getCat_id());

							sb.setPrice(item.getCartgoods().getGoods_price());
							// Prefixes the returned image path with a fixed base address to form
							// the full picture address.
							sb.setDefaultPic("http://mall.example/Uploads"+item.getCartgoods().getGoods_img());
							sb.setProductName(item.getCartgoods().getGoods_name_exp());
							sb.setShopName(item.getCartgoods().getGoods_name());
							sb.setColor(item.getCat_name());
							sb.setCount(Integer.valueOf(item.getNum()));


							// Appends rather than replaces. initData runs only from onCreate, so
							// the list is filled once per activity.
							mAllOrderList.add(sb);

						}
						// Must run after the whole list is built, because it compares each row
						// with the one before it.
						isSelectFirst(mAllOrderList);


						mShopCartAdapter = new ShopCartAdapter(ShopCartActivity.this, mAllOrderList);
						rlvShopCart.setAdapter(mShopCartAdapter);

						setOperate();
					}
					else {
						llPay.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 遍历商品列表，相同商品只在第一个显示
	 * @param addTransShopCartBeanList
	 */
	public static void isSelectFirst(List<ShopCartBean.CartlistBean> addTransShopCartBeanList) {

		// Marks the first row of each run of equal shopIds with 1 and each following row with 2.
		// Example: shopIds [5,5,7] give [1,2,1]. Only adjacent rows are compared, so [5,7,5] give
		// [1,1,1]. An empty list is left untouched.
		if (addTransShopCartBeanList.size() > 0) {
			addTransShopCartBeanList.get(0).setIsFirst(1);
			for (int i = 1; i < addTransShopCartBeanList.size(); i++) {
				if (addTransShopCartBeanList.get(i).getShopId() == addTransShopCartBeanList.get(i - 1).getShopId()) {
					addTransShopCartBeanList.get(i).setIsFirst(2);
				} else {
					addTransShopCartBeanList.get(i).setIsFirst(1);
				}

			}
		}

	}


	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Empties the list and shows the empty-cart state. Before the cart has loaded there are
			// no rows to clear.
			if (mShopCartAdapter != null) {
				mShopCartAdapter.changeData(new ArrayList<ShopCartBean.CartlistBean>());
			}
			llPay.setVisibility(View.GONE);
			shopcartNull.setVisibility(View.VISIBLE);
		}
	}

}
