/*
 * Binds each QueryUserInfos.ResultBean in the supplied list to one RecyclerView row inflated from
 * item_userinfo. MyViewHolder looks up the four child views once per inflated row.
 * onBindViewHolder then fills them for the entry at the given position: the labeled name and
 * phone, the position text, and a circular avatar loaded with Glide. The list is kept by
 * reference, so getItemCount and binding reflect whatever it holds at that moment. A row click is
 * passed to the listener stored with setOnItemClickLitener.
 */
package com.imooc.tab02.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.QueryUserInfos;
import com.imooc.tab02.home.CardDetailAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 功能描述：个人信息
 */
public class UserInfosAdapter extends RecyclerView.Adapter<UserInfosAdapter.MyViewHolder> {

    public CardDetailAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * Takes effect only for rows bound after this call; rows already on screen keep the click
     * handling they were bound with.
     */
    public void setOnItemClickLitener(CardDetailAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    private Context context;
    
    private List<QueryUserInfos.ResultBean> result;

    public UserInfosAdapter(Context context, List<QueryUserInfos.ResultBean> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_userinfo, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final UserInfosAdapter.MyViewHolder holder, int position) {
    
        holder.userNameTv.setText("姓名："+result.get(position).getName());
        holder.userPhoneTv.setText("电话："+result.get(position).getPhone());
        holder.infoZhiweiTv.setText(result.get(position).getPosition());
        // The avatar URL is a fixed prefix followed by the entry's personimage value. logo_image
        // shows while loading, touxiang shows if loading fails, and the loaded image is cropped to
        // a circle.
        Glide.with(context).load("http://images.example/Uploads"+result.get(position).getPersonimage()).bitmapTransform(new CropCircleTransformation(context)).error(R.drawable.touxiang).placeholder(R.drawable.logo_image).into(holder.infoHead);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's layout position at click time rather than the position
                    // captured at bind time, so the index still matches the row if items moved
                    // since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameTv;
        public TextView userPhoneTv;
        public ImageView infoHead;
        public TextView infoZhiweiTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            userNameTv = (TextView) itemView.findViewById(R.id.tv_item_user_name);
            userPhoneTv = (TextView) itemView.findViewById(R.id.tv_item_user_phone);
            infoHead = (ImageView) itemView.findViewById(R.id.iv_item_info_head);
            infoZhiweiTv = (TextView) itemView.findViewById(R.id.tv_item_info_zhiwei);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
