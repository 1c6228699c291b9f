/*
 * Binds cart rows to a RecyclerView and keeps two levels of selection in step: each row has its
 * own tick, and all rows with the same shopId share a shop tick shown on the row marked first of
 * its shop. Ticking a row recomputes its shop's tick, and ticking a shop sets every row of that
 * shop. Plus and minus change the count locally and report it through OnEditClickListener. Delete
 * asks the server first and removes the row only on success. After each bind and each delete,
 * OnResfreshListener is told whether every row is selected.
 */
package com.imooc.tab02.shopcart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.BaseResult;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.service.HttpMethods;

import java.util.List;

import rx.Subscriber;

/**
 * 购物车列表适配器（购物车页和购物车TAB共用）
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list passed in by the page, not a copy: deletes remove from it directly, and changeData
     * swaps in a new one.
     */
    private List<ShopCartBean.CartlistBean> data;
    /**
     * Each listener is optional, and its callback is skipped while it is null.
     */
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditClickListener mOnEditClickListener;
    private OnResfreshListener mOnResfreshListener;

    public ShopCartAdapter(Context context, List<ShopCartBean.CartlistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ShopCartBean.CartlistBean bean = data.get(position);
        // 同一店铺只在第一个商品上显示店铺头
        holder.llShop.setVisibility(bean.getIsFirst() == 1 ? View.VISIBLE : View.GONE);
        holder.ivShopSelect.setImageResource(bean.isShopSelect() ? R.drawable.shopcart_selected : R.drawable.shopcart_unselected);
        holder.ivSelect.setImageResource(bean.getIsSelect() ? R.drawable.shopcart_selected : R.drawable.shopcart_unselected);
        holder.tvShopName.setText(bean.getShopName());
        holder.tvName.setText(bean.getProductName());
        holder.tvColor.setText(bean.getColor());
        // The price string is shown as given with the currency sign in front; no number formatting
        // is applied.
        holder.tvPrice.setText("￥" + bean.getPrice());
        holder.tvNum.setText(String.valueOf(bean.getCount()));
        Glide.with(context).load(bean.getDefaultPic()).placeholder(R.drawable.card_image).into(holder.ivPic);

        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.getIsSelect());
                // 店铺勾选跟随该店铺所有商品是否都已勾选
                boolean all = true;
                // Scans the whole list, not just visible rows. For example, a shop with rows A and
                // B where only A is ticked gives all = false, so the shop tick clears.
                for (ShopCartBean.CartlistBean item : data) {
                    if (item.getShopId() == bean.getShopId() && !item.getIsSelect()) {
                        all = false;
                    }
                }
                // items is false, so only the shop tick changes and the other rows keep their own
                // ticks.
                selectShop(bean.getShopId(), all, false);
            }
        });
        holder.ivShopSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from this row's copy of the shop flag, which every row of the shop
                // shares; items is true, so all rows of that shop follow it.
                selectShop(bean.getShopId(), !bean.isShopSelect(), true);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCount(position, bean, bean.getCount() + 1);
            }
        });
        holder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, so a count never drops below one this way.
                if (bean.getCount() > 1) {
                    changeCount(position, bean, bean.getCount() - 1);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row leaves the list only when the server answers with SUCCESS_CODE. With any
                // other code the message is still shown and the row stays.
                HttpMethods.getInstance().delCartChild(SharedPreUtil.getCi_id(context), bean.getCartItemId(), new Subscriber<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        Toast.makeText(context, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                        if (baseResult.getCode() == Constant.SUCCESS_CODE) {
                            data.remove(bean);
                            // ShopCartActivity.isSelectFirst runs on the shortened list; which row
                            // shows a shop's header depends on each row's isFirst value.
                            ShopCartActivity.isSelectFirst(data);
                            refresh();
                            if (mOnDeleteClickListener != null) {
                                // cartItemId is parsed as an int here, so a non-numeric or null id
                                // throws NumberFormatException inside onNext.
                                mOnDeleteClickListener.onDeleteClick(v, position, Integer.valueOf(bean.getCartItemId()));
                            }
                        }
                    }
                });
            }
        });
        refresh();
    }

    /**
     * Sets the shop tick of every row with this shopId to select, and also sets the row ticks when
     * items is true. The whole list is redrawn because the shop's rows can be anywhere in it.
     */
    private void selectShop(int shopId, boolean select, boolean items) {
        for (ShopCartBean.CartlistBean item : data) {
            if (item.getShopId() == shopId) {
                item.setShopSelect(select);
                if (items) {
                    item.setSelect(select);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the local bean before notifying, and the listener gets the new count; for example,
     * count 3 and a plus click give onEditClick(position, id, 4).
     */
    private void changeCount(int position, ShopCartBean.CartlistBean bean, int count) {
        bean.setCount(count);
        if (mOnEditClickListener != null) {
            mOnEditClickListener.onEditClick(position, Integer.valueOf(bean.getCartItemId()), count);
        }
        notifyDataSetChanged();
    }

    /**
     * 告诉页面是否全选，页面据此重算总价
     */
    private void refresh() {
        // An empty list counts as not all-selected, so an empty cart never reports select-all;
        // otherwise a single unticked row makes the result false.
        boolean all = !data.isEmpty();
        for (ShopCartBean.CartlistBean item : data) {
            all = all && item.getIsSelect();
        }
        if (mOnResfreshListener != null) {
            mOnResfreshListener.onResfresh(all);
        }
    }

    /**
     * Replaces the reference the adapter holds, so later in-place changes must be made to this new
     * list.
     */
    public void changeData(List<ShopCartBean.CartlistBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mOnEditClickListener = listener;
    }

    public void setResfreshListener(OnResfreshListener listener) {
        mOnResfreshListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position, int cartid);
    }

    public interface OnEditClickListener {
        void onEditClick(int position, int cartid, int count);
    }

    public interface OnResfreshListener {
        void onResfresh(boolean isSelect);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llShop;
        ImageView ivShopSelect, ivSelect, ivPic;
        TextView tvShopName, tvName, tvColor, tvPrice, tvNum, tvAdd, tvMinus, tvDelete;

        MyViewHolder(View itemView) {
            super(itemView);
            llShop = (LinearLayout) itemView.findViewById(R.id.ll_shopcart_header);
            ivShopSelect = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_shopselect);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_item_shopcart_shopname);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_select);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_shopcart_name);
            tvColor = (TextView) itemView.findViewById(R.id.tv_item_shopcart_color);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_item_shopcart_price);
            tvMinus = (TextView) itemView.findViewById(R.id.tv_item_shopcart_minus);
            tvNum = (TextView) itemView.findViewById(R.id.tv_item_shopcart_num);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_item_shopcart_add);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_item_shopcart_delete);
        }
    }
}
