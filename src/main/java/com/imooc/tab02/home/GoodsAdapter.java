/*
 * RecyclerView adapter for goods cards: each row shows the name, two countermark strings and an
 * image that Glide loads from the Uploads path, with a placeholder and rounded corners. The image
 * is full screen width at a 1124:676 ratio, and item clicks go to an optional listener with the
 * row's current position.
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
import com.imooc.tab02.domain.Goods;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.MyViewHodler>
{

	private Context context;

	private List<Goods.ResultBean> mDatas;
	private List<Integer> mHeights;


	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}

	public OnItemClickLitener mOnItemClickLitener;

	/**
	 * Must be set before rows bind; rows bound while it is null get no click listener.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public GoodsAdapter(Context context, List<Goods.ResultBean> mDatas)
	{
		this.context = context;
		this.mDatas = mDatas;
	}

	public GoodsAdapter(Context context, List<Goods.ResultBean> mDatas, List<Integer> mHeights)
	{
		this.context = context;
		this.mDatas = mDatas;
		this.mHeights = mHeights;
	}

	@Override
	public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_item, parent, false);
		MyViewHodler hodler = new MyViewHodler(view);
		return hodler;
	}

	private int imageWidth;

	@Override
	public void onBindViewHolder(final MyViewHodler holder, int position)
	{
		holder.goodsName.setText(mDatas.get(position).getGoods_name());

		// Each item needs at least two countermarks: index 1 fills goodsFenge and index 0 fills
		// goodsBanshi.
		holder.goodsFenge.setText(mDatas.get(position).getCountermarks().get(1));
		holder.goodsBanshi.setText(mDatas.get(position).getCountermarks().get(0));

		ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
		imageWidth = context.getResources().getDisplayMetrics().widthPixels ;
		// Keeps a 1124:676 ratio; a 720 px screen gives 720 * 676 / 1124 = 433 px.
		lp.height = imageWidth*676/1124;
		lp.width = imageWidth ;

		holder.imageView.setLayoutParams(lp);

		// Logs each bound row's full image URL under tag TAG.
		Log.i("TAG","http://shop.example/Uploads"+mDatas.get(position).getGoods_img());
		// The placeholder shows while loading; corners are rounded with radius 8 and margin 8 on
		// all four sides.
		Glide.with(context).load("http://shop.example/Uploads"+mDatas.get(position).getGoods_img())
				  .placeholder(R.drawable.fixed_image)
				  .bitmapTransform(new RoundedCornersTransformation(context, 8, 8, RoundedCornersTransformation.CornerType.ALL))
				  .into(holder.imageView);

		if (mOnItemClickLitener!=null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reads the position at click time, so it reflects moves since binding.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView,pos);
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		// The list passed to either constructor must not be null.
		return mDatas.size();
	}

	class MyViewHodler extends RecyclerView.ViewHolder{

		public ImageView imageView;
		public TextView goodsName;
		public TextView goodsFenge;
		public TextView goodsBanshi;
		public MyViewHodler(View itemView)
		{
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.image);


			goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
			goodsFenge = (TextView) itemView.findViewById(R.id.tv_fenge);
			goodsBanshi = (TextView) itemView.findViewById(R.id.tv_banshi);

		}
	}
}
