/*
 * Shows home-page goods as rows holding a full-width image with rounded corners, a name and two
 * marks taken from each item's countermarks list. Each bind sizes the image to the screen width at
 * a fixed 1124 by 676 aspect and loads it with Glide from a fixed upload path plus the item's
 * image path. changeData swaps in a new list and redraws every row. A click listener set before
 * rows are bound receives the clicked row's view and position.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.Home;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 瀑布流适配器
 */

public class WaterFallAdapter3 extends RecyclerView.Adapter<WaterFallAdapter3.MyViewHodler> {

    private List<Integer> mHeights;
    private List<Home.ResultBean> mDatas;

    private int imageWidth;


    public OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private Context context;

    public WaterFallAdapter3(Context context, List<Home.ResultBean> datas) {
        this.context = context;
        mDatas = datas;
    }


    /**
     * Takes the heights list as well; the two-argument constructor leaves it null.
     */
    public WaterFallAdapter3(Context context, List<Home.ResultBean> datas, List<Integer> heights) {
        this.context = context;
        mDatas = datas;
        mHeights = heights;
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_item, parent, false);
        MyViewHodler hodler = new MyViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        holder.goodsName.setText(mDatas.get(position).getGoods_name());
        // countermarks must hold at least two entries: index 1 fills the fenge view and index 0
        // the banshi view.
        holder.goodsFenge.setText(mDatas.get(position).getCountermarks().get(1));
        holder.goodsBanshi.setText(mDatas.get(position).getCountermarks().get(0));


        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();

        // Read from the display on every bind, so each row follows the current screen width.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps the integer result close. For example, a screen 1080
        // pixels wide gives 1080*676/1124 = 649 pixels of height.
        lp.height = (imageWidth * 676/1124);
        lp.width = imageWidth ;
        // FIT_XY stretches the picture to exactly these bounds, ignoring its own aspect.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setLayoutParams(lp);
        Log.i("TAG", "http://shop.example/Uploads"+mDatas.get(position).getGoods_img());
        // The rounded-corner transformation uses radius 8 and margin 8 on all corners, and the
        // placeholder shows while the image loads.
        Glide.with(context).load("http://shop.example/Uploads"+mDatas.get(position).getGoods_img()).placeholder(R.drawable.fixed_image).bitmapTransform(new RoundedCornersTransformation(context, 8, 8, RoundedCornersTransformation.CornerType.ALL)).into(holder.imageView);

        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it matches the row even after the
                    // list changes.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }

    }

    /**
     * Replaces the list reference and rebinds every row; the caller must not pass null, because
     * getItemCount calls size on it.
     */
    public void changeData(List<Home.ResultBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHodler extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView goodsName;
        public TextView goodsFenge;
        public TextView goodsBanshi;

        public MyViewHodler(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsFenge = (TextView) itemView.findViewById(R.id.tv_fenge);
            goodsBanshi = (TextView) itemView.findViewById(R.id.tv_banshi);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
