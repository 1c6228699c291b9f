/*
 * RecyclerView adapter for a goods item's custom options: each row shows the option title in
 * yellow with a selected icon when the bean's isselect flag is set, and in black with an
 * unselected icon otherwise. It only reads the flags; the listener owner changes them and calls
 * notifyDataSetChanged.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.domain.Detail;

import java.util.List;

public class CardDetailAdapter extends RecyclerView.Adapter<CardDetailAdapter.MyViewHodler>
{

	private Context context;

	/**
	 * Holds the caller's list reference, so flag changes the caller makes show up after a notify.
	 */
	private List<Detail.ResultPrivateBean> mDatas;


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

	public CardDetailAdapter(Context context, List<Detail.ResultPrivateBean> mDatas)
	{
		this.context = context;
		this.mDatas = mDatas;
	}

	@Override
	public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.card_caizhi_item, parent, false);
		MyViewHodler hodler = new MyViewHodler(view);
		return hodler;
	}

	private int imageWidth;

	@Override
	public void onBindViewHolder(final MyViewHodler holder, int position)
	{

		ViewGroup.LayoutParams lp = holder.cardCaizhi.getLayoutParams();
		// Every row is set to full screen width; dividing by 1 leaves the value unchanged.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels;
		lp.width = imageWidth / 1;
		holder.cardCaizhi.setLayoutParams(lp);

		holder.cardCaizhi.setText(mDatas.get(position).getTitle());

		if (mDatas.get(position).isselect())
		{
			holder.cardCaizhi.setTextColor(context.getResources().getColor(R.color.support_yellow));
			holder.iv_choose.setImageResource(R.drawable.selected_gray_icon);
		}else
		{
			holder.cardCaizhi.setTextColor(context.getResources().getColor(R.color.black));
			holder.iv_choose.setImageResource(R.drawable.choose_gray_icon);
		}

		if (mOnItemClickLitener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reads the position at click time rather than bind time, so it stays correct
					// after items move.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		// The list passed to the constructor must not be null.
		return mDatas.size();
	}

	class MyViewHodler extends RecyclerView.ViewHolder
	{

		public TextView cardCaizhi;
		public ImageView iv_choose;


		public MyViewHodler(View itemView)
		{
			super(itemView);
			cardCaizhi = (TextView) itemView.findViewById(R.id.id_card_caizhi);
			iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
		}
	}
}
