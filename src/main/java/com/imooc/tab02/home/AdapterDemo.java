/*
 * Gives the banner library one full-size ImageView per image address, loading each image with
 * Glide.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.wanglu1209.bannerlibrary.BannerPagerAdapter;
import com.imooc.tab02.R;

import java.util.List;

/**
 * 轮播图适配器：每个图片地址一页
 */
public class AdapterDemo extends BannerPagerAdapter {

    public AdapterDemo(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View setView(int position) {
        // context and list are inherited from BannerPagerAdapter.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // card_image is shown until loading finishes; position indexes the address list directly.
        Glide.with(context).load(list.get(position)).placeholder(R.drawable.card_image).into(imageView);
        return imageView;
    }
}
