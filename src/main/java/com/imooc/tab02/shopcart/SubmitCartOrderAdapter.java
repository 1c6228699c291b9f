/*
 * Shows each CreateOrderGoodItem of a list as one RecyclerView row. onCreateViewHolder inflates
 * the row layout and MyViewHodler caches its views once; onBindViewHolder then fills them with
 * text and a Glide image for the given position. getItemCount limits positions to the list size. A
 * listener set through setOnItemClickLitener gets the tapped row's view and position.
 */
package com.imooc.tab02.shopcart;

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

public class SubmitCartOrderAdapter extends RecyclerView.Adapter<SubmitCartOrderAdapter.MyViewHodler> {
    private Context context;
    /**
     * Held by reference, not copied, so later changes to this list reach the screen only after the
     * adapter is notified.
     */
    private List<CreateOrderGoodItem> createOrderGoodItems;
    public OnItemClickLitener mOnItemClickLitener;

    /**
     * Only rows bound after this call get a click handler, because onBindViewHolder checks the
     * field each time it binds a row.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public SubmitCartOrderAdapter(Context context, List<CreateOrderGoodItem> createOrderGoodItems) {
        this.context = context;
        this.createOrderGoodItems = createOrderGoodItems;
    }


    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_submit_cart_order, parent, false);
        MyViewHodler hodler = new MyViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {
        holder.personName.setText(createOrderGoodItems.get(position).getPersonName());
        holder.cardName.setText(createOrderGoodItems.get(position).getName());
        holder.cardType.setText("材质："+createOrderGoodItems.get(position).getType());
        // Labels are prefixed in Chinese, so a price of 12 is shown as "￥12/盒".
        holder.cardPrice.setText("￥"+createOrderGoodItems.get(position).getPrice()+"/盒");
        holder.cardNum.setText("数量："+createOrderGoodItems.get(position).getNum());

        // The card_image drawable is shown until the image URL from the item has loaded.
        Glide.with(context).load(createOrderGoodItems.get(position).getImg())
                .placeholder(R.drawable.card_image)
                .into(holder.cardImg);

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // a row that has moved since binding still reports its current position.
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
     * Looks up each row view once here, so binding does not search the layout again.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {
        public TextView personName, cardName, cardType, cardPrice, cardNum;
        public ImageView cardImg;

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
