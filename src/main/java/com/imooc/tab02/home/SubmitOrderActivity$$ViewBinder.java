/*
 * Binds the seven view fields of a SubmitOrderActivity to views looked up by id, and wires two
 * clicks to its goAddressManager and createOrder methods. bind must run after the activity's
 * layout is set, because every lookup is required. unbind clears the same fields but leaves the
 * click listeners in place.
 */
package com.imooc.tab02.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source; the quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.id_tv_add_receiver_address, "field 'addReceiverAddress'");
    target.addReceiverAddress = finder.castView(view, R.id.id_tv_add_receiver_address, "field 'addReceiverAddress'");
    view = finder.findRequiredView(source, R.id.id_rl_receiver_detail_address_info, "field 'receiverDedtailAddressInfo'");
    target.receiverDedtailAddressInfo = finder.castView(view, R.id.id_rl_receiver_detail_address_info, "field 'receiverDedtailAddressInfo'");
    view = finder.findRequiredView(source, R.id.id_shouhuoren_tv, "field 'shouhuorenName'");
    target.shouhuorenName = finder.castView(view, R.id.id_shouhuoren_tv, "field 'shouhuorenName'");
    view = finder.findRequiredView(source, R.id.id_receiver_detail_phone, "field 'receiverPhone'");
    target.receiverPhone = finder.castView(view, R.id.id_receiver_detail_phone, "field 'receiverPhone'");
    view = finder.findRequiredView(source, R.id.id_receiver_detail_address_info, "field 'receiverAddress'");
    target.receiverAddress = finder.castView(view, R.id.id_receiver_detail_address_info, "field 'receiverAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'orderMoney'");
    target.orderMoney = finder.castView(view, R.id.tv_order_money, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.id_go_address, "method 'goAddressManager'");
    // DebouncingOnClickListener ignores repeated clicks that land in quick succession, so a fast
    // double tap reaches goAddressManager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goAddressManager();
      }
    });
    view = finder.findRequiredView(source, R.id.id_submit_order, "method 'createOrder'");
    // The same debouncing guards createOrder, so a fast double tap starts one order request
    // instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createOrder();
      }
    });
  }

  /**
   * Only the fields are nulled, which lets the view hierarchy be released; the activity must not
   * touch them after this call.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.addReceiverAddress = null;
    target.receiverDedtailAddressInfo = null;
    target.shouhuorenName = null;
    target.receiverPhone = null;
    target.receiverAddress = null;
    target.orderMoney = null;
  }
}
