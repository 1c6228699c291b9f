/*
 * Shows the user's orders in a RecyclerView, one item_my_orders row per entry of the list given to
 * the constructor or to changeData(). Each row fills its goods details from the order's first
 * goods entry, then chooses its buttons and status text from the order status. Actions leave the
 * adapter in two ways. Paying broadcasts Constant.GOPAY with the row position. Cancelling and
 * confirming receipt call HttpMethods, and on a response broadcast Constant.RefreshOrder so a
 * receiver can reload and pass a new list to changeData().
 */
package com.imooc.tab02.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.CancelOrder;
import com.imooc.tab02.domain.ConfirmReceive;
import com.imooc.tab02.domain.GetOrderList;
import com.imooc.tab02.login.SharedPreUtil;
import com.imooc.tab02.orders.LogisticsActivity;
import com.imooc.tab02.service.HttpMethods;

import java.util.List;

import rx.Subscriber;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyViewHolder> {
    private Context context;
    /**
     * changeData() replaces this list as a whole; getItemCount and every bind read whichever list
     * is current.
     */
    private List<GetOrderList.ResultBean.ResListBean> res_list;

    public MyOrdersAdapter(Context context, List<GetOrderList.ResultBean.ResListBean> res_list) {
        this.context = context;
        this.res_list = res_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_orders, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Swaps in the new list and redraws every row; notifyDataSetChanged needs no diff against the
     * old list but gives no item animations.
     */
    public void changeData(List<GetOrderList.ResultBean.ResListBean> res_list){
        this.res_list = res_list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each row reads element 0 of getOrder_good_info(), so every order must have at least one
        // goods entry; any further entries are not shown.
        holder.personNameTv.setText(res_list.get(position).getOrder_good_info().get(0).getGoods_name());
        holder.goodsNameTv.setText(res_list.get(position).getOrder_good_info().get(0).getGoods_name_exp());
        // The order's image path is appended to a fixed upload prefix. The placeholder shows until
        // loading ends, and Glide drops any earlier request on this reused image view.
        Glide.with(context).load("http://shop.example/Uploads"+res_list.get(position).getOrder_good_info().get(0).getGoods_img())
                .placeholder(R.drawable.card_image)
                .into(holder.goodsImg);
        holder.goodsTypeTv.setText(res_list.get(position).getOrder_good_info().get(0).getCat_name());
        // For example, num 3, price 12.5 and order money 37.5 show "数量：3", "￥12.5/盒" and
        // "实付：37.5".
        holder.goodsNumTv.setText("数量："+res_list.get(position).getOrder_good_info().get(0).getNum());
        holder.goodsPriceTv.setText("￥"+res_list.get(position).getOrder_good_info().get(0).getPrice()+"/盒");
        holder.orderMoneyTv.setText("实付："+res_list.get(position).getOrder_money());
        // Holders are reused: start from the layout's state, so a row does not keep the hidden
        // buttons or status text of the status it showed before.
        holder.operateBtn1.setVisibility(View.VISIBLE);
        holder.operateBtn2.setVisibility(View.VISIBLE);
        holder.orderStatusTv.setVisibility(View.GONE);
        // The status sets the row's actions. Unpaid shows pay and cancel, awaiting delivery shows
        // only a reminder, and awaiting receipt shows logistics and confirm. Finished and refunded
        // orders hide both buttons and show a label, and any other status only hides the buttons.
        switch (res_list.get(position).getOrder_status()){
            case Constant.UNPAY:
                holder.operateBtn1.setText("付款");
                holder.operateBtn2.setText("取消订单");
                holder.operateBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Constant.GOPAY);
                        // The extra is the adapter position captured at bind time, not an order
                        // number, so the GOPAY receiver must index the same list that this adapter
                        // shows.
                        intent.putExtra(Constant.IntentParameterParam,position);
                        context.sendBroadcast(intent);
                    }
                });
                holder.operateBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id, current status and order number go to the server. This
                        // adapter changes no row itself; the list changes only through a later
                        // changeData().
                        HttpMethods.getInstance().cancelOrder(SharedPreUtil.getCi_id(context), res_list.get(position).getOrder_status(), res_list.get(position).getOrder_num_z(), new Subscriber<CancelOrder>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CancelOrder cancelOrder) {
                                Toast.makeText(context,"取消订单成功",Toast.LENGTH_SHORT).show();
                                // The toast and the broadcast follow any response that arrives; a
                                // failure reaches the empty onError and leaves the screen
                                // unchanged.
                                Intent intent = new Intent(Constant.RefreshOrder);
                                context.sendBroadcast(intent);
                            }
                        });
                    }
                });
                break;
            case Constant.UNDELIVERY:
                holder.operateBtn1.setText("提醒发货");
                holder.operateBtn2.setVisibility(View.GONE);
                holder.operateBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reminder only shows a local toast; no request is sent.
                        Toast.makeText(context,"提醒发货",Toast.LENGTH_SHORT).show();
                    }
                });
                holder.operateBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpMethods.getInstance().cancelOrder(SharedPreUtil.getCi_id(context), res_list.get(position).getOrder_status(), res_list.get(position).getOrder_num_z(), new Subscriber<CancelOrder>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CancelOrder cancelOrder) {
                                Toast.makeText(context,"取消订单成功",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Constant.RefreshOrder);
                                context.sendBroadcast(intent);
                            }
                        });
                    }
                });
                break;
            case Constant.UNRECEIVE:
                holder.operateBtn1.setText("查看物流");
                holder.operateBtn2.setText("确认收货");
                holder.operateBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LogisticsActivity.class);
                        // The order number from getOrder_num_z() goes to LogisticsActivity. The
                        // intent adds no new-task flag, so context should be an Activity.
                        intent.putExtra(Constant.IntentParameterParam,res_list.get(position).getOrder_num_z());
                        context.startActivity(intent);

                    }
                });
                holder.operateBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This follows the same pattern as cancelling: status and order number go
                        // to the server, and any response shows success and broadcasts
                        // RefreshOrder.
                        HttpMethods.getInstance().confirmReceive(SharedPreUtil.getCi_id(context), res_list.get(position).getOrder_status(), res_list.get(position).getOrder_num_z(), new Subscriber<ConfirmReceive>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ConfirmReceive confirmReceive) {
                                Toast.makeText(context,"确认收货成功",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Constant.RefreshOrder);
                                context.sendBroadcast(intent);
                            }
                        });
                    }
                });
                break;
            case Constant.FINISH:
                // INVISIBLE, unlike GONE, keeps the buttons' space in the layout while the status
                // label is shown.
                holder.operateBtn1.setVisibility(View.INVISIBLE);
                holder.operateBtn2.setVisibility(View.INVISIBLE);
                holder.orderStatusTv.setVisibility(View.VISIBLE);
                holder.orderStatusTv.setText("已完成");
                break;
            case Constant.REFUND:
                holder.operateBtn1.setVisibility(View.INVISIBLE);
                holder.operateBtn2.setVisibility(View.INVISIBLE);
                holder.orderStatusTv.setVisibility(View.VISIBLE);
                holder.orderStatusTv.setText("退款订单");
                break;
            default:
                // An unknown status gets neither actions nor a label; the label stays hidden from
                // the reset above the switch.
                holder.operateBtn1.setVisibility(View.INVISIBLE);
                holder.operateBtn2.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return res_list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button operateBtn1;
        public Button operateBtn2;
        public TextView personNameTv;
        public TextView orderStatusTv;
        public TextView goodsNameTv;
        public TextView goodsTypeTv;
        public TextView goodsNumTv;
        public TextView goodsPriceTv;
        public TextView orderMoneyTv;
        public ImageView goodsImg;

        /**
         * Each child view is looked up once per holder, so binds reuse the references instead of
         * searching the view tree for every row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            operateBtn1 = (Button) itemView.findViewById(R.id.btn_operate1);
            operateBtn2 = (Button) itemView.findViewById(R.id.btn_operate2);
            personNameTv = (TextView) itemView.findViewById(R.id.tv_item_orders_personname);
            orderStatusTv = (TextView) itemView.findViewById(R.id.tv_item_orders_status);
            goodsNameTv = (TextView) itemView.findViewById(R.id.tv_item_orders_goods_name);
            goodsTypeTv = (TextView) itemView.findViewById(R.id.tv_item_orders_good_type);
            goodsNumTv = (TextView) itemView.findViewById(R.id.tv_item_orders_goods_num);
            goodsPriceTv = (TextView) itemView.findViewById(R.id.tv_item_orders_goods_price);
            orderMoneyTv = (TextView) itemView.findViewById(R.id.tv_item_orders_money);
            goodsImg = (ImageView) itemView.findViewById(R.id.iv_item_orders_goods_pic);
        }


    }
}
