/*
 * Goods detail screen: onCreate takes a goods id from the Intent and getDetail fetches a Detail
 * through HttpMethods, whose onNext fills the name, marks, main image, banner and a list of custom
 * options. Choosing an option updates the shared attr_id, the price text and createOrderGoodItem,
 * which goBuy hands to SubmitOrderActivity and addCart sends with the goods id. A receiver for
 * Constant.RefreshBadge refetches the detail without rebuilding the banner, and the cart badge
 * shows a dot while the cart count is positive.
 */
package com.imooc.tab02.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.wanglu1209.bannerlibrary.Banner;
import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter;
import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.AddCart;
import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.Detail;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;
import com.imooc.tab02.shopcart.ShopCartActivity;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;

public class CardDetailActivity extends BaseActivity
{


	@Bind(R.id.recyclerview)
	RecyclerView recyclerView;

	@Bind(R.id.id_detail_img)
	ImageView detailImg;

	@Bind(R.id.id_detail_price)
	TextView detailPrice;

	@Bind(R.id.tv_goods_name)
	TextView goodsName;

	@Bind(R.id.tv_fenge)
	TextView goodsFenge;

	@Bind(R.id.tv_banshi)
	TextView goodsBanshi;

	@Bind(R.id.id_go_shop)
	RelativeLayout goShop;

	/**
	 * Badge on goShop; with the QBadgeView library, number -1 shows a plain dot and 0 hides it.
	 */
	private Badge badge;

	@Bind(R.id.banner)
	Banner banner;

	private List<String> mDatas = new ArrayList<>();

	private CardDetailAdapter adapter;

	/**
	 * Goods id from the Intent; the broadcast receiver reuses it to refetch.
	 */
	private String detailId;
	/**
	 * Null until the first response arrives; addCart checks it, while goImgs passes it on as is.
	 */
	private Detail detail;
	/**
	 * Id of the selected custom option: the first option's id after each load, then the clicked
	 * one.
	 */
	private String attr_id;
	/**
	 * Order line for the selected option, rebuilt on every selection; null until the detail has
	 * loaded.
	 */
	private CreateOrderGoodItem createOrderGoodItem;

	private MyBroadcastReceiver myBroadReceiver;

	/**
	 * Must stay paired with the registerReceiver call in onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(myBroadReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_detail2);
		ButterKnife.bind(this);
		myBroadReceiver = new MyBroadcastReceiver();
		// Registered before the first fetch, so any RefreshBadge broadcast after creation reloads
		// the detail.
		this.registerReceiver(myBroadReceiver, new IntentFilter(Constant.RefreshBadge));
		// bindTarget needs goShop, so this must come after ButterKnife.bind.
		badge = new QBadgeView(this).bindTarget(goShop);

		detailId = getIntent().getStringExtra(Constant.IntentParameterParam);

		// true makes this first response also build the banner.
		getDetail(true, detailId);
	}

	@OnClick(R.id.id_detail_img)
	public void goImgs()
	{
		Intent intent = new Intent(CardDetailActivity.this, BannerActivity.class);
		intent.putExtra(Constant.IntentParameterObject, detail);
		startActivity(intent);
	}

	/**
	 * Builds the carousel from the two detail images at full screen width, height = width * 600 /
	 * 1124; a 1080 px screen gives 648000 / 1124 = 576 px after integer division.
	 */
	public void banner(final Detail detail)
	{
		List<String> data = new ArrayList<>();
		data.add(detail.getResult_goods().getGoods_img_j().getGoods_img_z());
		data.add(detail.getResult_goods().getGoods_img_j().getGoods_img_f());
		AdapterDemo ad = new AdapterDemo(CardDetailActivity.this, data);

		ViewGroup.LayoutParams lp = banner.getLayoutParams();
		int imageWidth = getResources().getDisplayMetrics().widthPixels;
		lp.height = imageWidth * 600 / 1124;
		lp.width = imageWidth;
		banner.setLayoutParams(lp);

		banner.setDotGravity(Gravity.CENTER_HORIZONTAL) // dot位置
				  .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot) // 设置dot，默认灰色圆点
				  .setAdapter(ad) //数据适配器
				  .setTime(10 * 1000 * 1000)// 轮播间隔
				  .setOnItemClickListener(new BannerPagerAdapter.onItemClickListener()
				  {
					  @Override
					  public void onClick(int position)
					  {
					  // A slide click opens BannerActivity with the same detail object.
					  Intent intent = new Intent(CardDetailActivity.this, BannerActivity.class);
					  intent.putExtra(Constant.IntentParameterObject, detail);
					  startActivity(intent);

					  }
				  });
	}

	/**
	 * bannerFlag is true only for the call from onCreate; receiver refetches pass false, so the
	 * banner is not set up twice. Errors and completion are ignored, so a failed request leaves
	 * the screen unchanged.
	 */
	private void getDetail(final boolean bannerFlag, final String detailId)
	{
		HttpMethods.getInstance().detail(SharedPreUtil.getCi_id(this), detailId, new Subscriber<Detail>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{

			}

			@Override
			public void onNext(final Detail detail)
			{

				if (detail != null)
				{

					goodsName.setText(detail.getResult_goods().getGoods_name());

					// countermarks needs at least two entries: index 1 goes to goodsFenge and
					// index 0 to goodsBanshi.
					goodsFenge.setText(detail.getResult_goods().getCountermarks().get(1));
					goodsBanshi.setText(detail.getResult_goods().getCountermarks().get(0));

					ViewGroup.LayoutParams lp = detailImg.getLayoutParams();
					// Width is 9/10 of the screen, divided first: 1080 / 10 * 9 = 972, then height
					// 972 * 676 / 1124 = 584.
					int imageWidth = getResources().getDisplayMetrics().widthPixels / 10 * 9;
					lp.height = imageWidth * 676 / 1124;
					lp.width = imageWidth;

					detailImg.setScaleType(ImageView.ScaleType.FIT_XY);
					detailImg.setLayoutParams(lp);

					// goImgs, addCart and the receiver path rely on this field holding the latest
					// response.
					CardDetailActivity.this.detail = detail;

					Glide.with(CardDetailActivity.this).load("http://shop.example/Uploads" + detail.getResult_goods().getGoods_img()).into(detailImg);

					if (bannerFlag) banner(detail);

					// Each response builds a new adapter over fresh data, so a refetch resets the
					// selection to the first option.
					recyclerView.setLayoutManager(new LinearLayoutManager(CardDetailActivity.this));
					adapter = new CardDetailAdapter(CardDetailActivity.this, detail.getResult_private());
					recyclerView.setAdapter(adapter);


					// Only whether the cart count is positive matters; the count itself is not
					// shown.
					if (detail.getResult_goods().getCart_num() > 0)
					{
						badge.setExactMode(false).setBadgeNumber(-1);
					} else
					{
						badge.setExactMode(false).setBadgeNumber(0);
					}

					//默认选中之前传过来的私人订制中的第一个默认值
					detail.getResult_private().get(0).setIsselect(true);
					// Requires at least one custom option, since index 0 is read without a check.
					attr_id = detail.getResult_private().get(0).getId();

					detailPrice.setText("价格：￥" + detail.getResult_private().get(0).getPrice());

					// Default order line: quantity 1 plus the first option's id, title and price;
					// Double.valueOf throws on a price string that is not numeric.
					createOrderGoodItem = new CreateOrderGoodItem();
					createOrderGoodItem.setId(detail.getResult_goods().getId());
					createOrderGoodItem.setTypeId(detail.getResult_private().get(0).getId());
					createOrderGoodItem.setPersonName(detail.getResult_goods().getGoods_name());
					createOrderGoodItem.setName(detail.getResult_goods().getGoods_name_exp());
					createOrderGoodItem.setType(detail.getResult_private().get(0).getTitle());
					createOrderGoodItem.setNum(1);
					createOrderGoodItem.setImg("http://shop.example/Uploads" + detail.getResult_goods().getGoods_img());
					createOrderGoodItem.setPrice(Double.valueOf(detail.getResult_private().get(0).getPrice()));

					adapter.setOnItemClickLitener(new CardDetailAdapter.OnItemClickLitener()
					{
						@Override
						public void onItemClick(View view, int position)
						{
							// Clears every flag, then marks the clicked option, so exactly one
							// stays selected; notifyDataSetChanged redraws colours and icons.
							for (Detail.ResultPrivateBean bean : detail.getResult_private())
							{
								bean.setIsselect(false);
							}
							detail.getResult_private().get(position).setIsselect(true);

							attr_id = detail.getResult_private().get(position).getId();

							adapter.notifyDataSetChanged();

							detailPrice.setText("价格：￥" + detail.getResult_private().get(position).getPrice());

							// Rebuilt the same way as the default line, but from the clicked
							// option.
							createOrderGoodItem = new CreateOrderGoodItem();
							createOrderGoodItem.setId(detail.getResult_goods().getId());
							createOrderGoodItem.setTypeId(detail.getResult_private().get(position).getId());
							createOrderGoodItem.setPersonName(detail.getResult_goods().getGoods_name());
							createOrderGoodItem.setName(detail.getResult_goods().getGoods_name_exp());
							createOrderGoodItem.setType(detail.getResult_private().get(position).getTitle());
							createOrderGoodItem.setNum(1);
							createOrderGoodItem.setImg("http://shop.example/Uploads" + detail.getResult_goods().getGoods_img());
							createOrderGoodItem.setPrice(Double.valueOf(detail.getResult_private().get(position).getPrice()));
						}
					});

				}

			}
		});
	}

	/**
	 * Sends whatever createOrderGoodItem holds, which is null before the first response.
	 */
	@OnClick(R.id.id_go_buy)
	public void goBuy()
	{
		Intent intent = new Intent(CardDetailActivity.this, SubmitOrderActivity.class);

		intent.putExtra(Constant.IntentParameterObject, createOrderGoodItem);

		startActivity(intent);

	}

	@OnClick(R.id.id_go_shop)
	public void goShop()
	{
		startActivity(new Intent(CardDetailActivity.this, ShopCartActivity.class));
	}

	@OnClick(R.id.id_add_cart)
	public void addCart()
	{
		// Sends quantity 1 with the selected attr_id; does nothing until the detail has loaded.
		if (detail == null) return;
		// On a response the server message is toasted and the badge becomes a dot, whatever the
		// message says.
		HttpMethods.getInstance().addCart(SharedPreUtil.getCi_id(this), detail.getResult_goods().getId(), 1, attr_id, new Subscriber<AddCart>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{

			}

			@Override
			public void onNext(AddCart addCart)
			{
				showToast(addCart.getMessage());

				badge.setExactMode(false).setBadgeNumber(-1);

			}
		});
	}

	/**
	 * Handles RefreshBadge broadcasts by reloading the badge, price and options while keeping the
	 * existing banner.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{

			getDetail(false, detailId);

		}
	}
}
