/*
 * Lists the goods of an order, one row per CreateOrderGoodItem, showing person name, item name,
 * material, price per box, quantity and an image loaded with Glide. Rows come from the list passed
 * to the constructor, which the adapter keeps and reads on every bind. A click listener set before
 * rows are bound receives the clicked row's view and position.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.CreateOrderGoodItem;

import java.util.List;

/**
 * 提交订单商品列表适配器
 */

public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderAdapter.MyViewHodler> {
    private List<CreateOrderGoodItem> createOrderGoodItems;


    /**
     * Read at bind time: rows bound while this is null get no click handler, so it must be set
     * before the list is shown.
     */
    public OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private Context context;

    public SubmitOrderAdapter(Context context, List<CreateOrderGoodItem> createOrderGoodItems) {
        this.context = context;
        this.createOrderGoodItems = createOrderGoodItems;
    }


    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_submit_order, parent, false);
        MyViewHodler hodler = new MyViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, int position) {
        // Each row reads the item at position; the list must not shrink behind the adapter without
        // a notify call, or get throws.
        holder.personName.setText(createOrderGoodItems.get(position).getPersonName());
        holder.cardName.setText(createOrderGoodItems.get(position).getName());
        holder.cardType.setText("材质：" + createOrderGoodItems.get(position).getType());
        holder.cardPrice.setText("￥" + createOrderGoodItems.get(position).getPrice() +"/盒");
        holder.cardNum.setText("数量："+createOrderGoodItems.get(position).getNum());
        // The placeholder drawable shows while Glide loads the item's image.
        Glide.with(context).load(createOrderGoodItems.get(position).getImg()).placeholder(R.drawable.card_image).into(holder.cardImg);

        if (mOnItemClickLitener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time instead of being captured at bind, so it
                    // stays correct after rows move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return createOrderGoodItems.size();
    }

    /**
     * Looks each child view up once when the row is created, so binding only sets text and images.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {

        public TextView personName;
        public TextView cardName;
        public TextView cardType;
        public TextView cardPrice;
        public ImageView cardImg;
        public TextView cardNum;

        public MyViewHodler(View itemView) {
            super(itemView);
            personName = (TextView) itemView.findViewById(R.id.tv_item_person_name);
            cardType = (TextView) itemView.findViewById(R.id.tv_item_card_type);
            cardName = (TextView) itemView.findViewById(R.id.tv_item_card_name);
            cardPrice = (TextView) itemView.findViewById(R.id.tv_item_card_price);
            cardNum = (TextView) itemView.findViewById(R.id.tv_item_card_num);
            cardImg = (ImageView) itemView.findViewById(R.id.iv_item_card_pic);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
