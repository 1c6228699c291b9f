/*
 * Shows a goods item's two pictures as a carousel: onCreate reads a Detail from the launching
 * Intent, takes its z and f image paths in that order, and passes them through AdapterDemo into
 * the Banner.
 */
package com.imooc.tab02.home;

import android.os.Bundle;
import android.view.Gravity;

import com.github.wanglu1209.bannerlibrary.Banner;
import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter;
import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.Detail;

import java.util.ArrayList;
import java.util.List;

public class BannerActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		// Requires a Detail under Constant.IntentParameterObject, as CardDetailActivity puts
		// there; without it detail is null and the next lines throw.
		final Detail detail = (Detail) getIntent().getSerializableExtra(Constant.IntentParameterObject);

		List<String> data = new ArrayList<>();
		data.add(detail.getResult_goods().getGoods_img_j().getGoods_img_z());
		data.add(detail.getResult_goods().getGoods_img_j().getGoods_img_f());
		AdapterDemo ad = new AdapterDemo(BannerActivity.this, data);

		Banner banner = (Banner) findViewById(R.id.banner);
		// setTime receives 10 * 1000 * 1000 = 10,000,000, in whatever unit Banner uses.
		banner.setDotGravity(Gravity.CENTER_HORIZONTAL) // dot位置
				  .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot) // 设置dot，默认灰色圆点
				  .setAdapter(ad) //数据适配器
				  .setTime(10 * 1000 * 1000)// 轮播间隔
				  .setOnItemClickListener(new BannerPagerAdapter.onItemClickListener()
				  {
					  // Clicks on slides are ignored on this screen.
					  @Override
					  public void onClick(int position)
					  {
					  }
				  });
	}
}
