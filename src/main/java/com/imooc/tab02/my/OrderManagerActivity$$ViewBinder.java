/*
 * Wires OrderManagerActivity's tab buttons and underline bars to their layout views. bind finds
 * each view by id in the source and casts it into the matching target field, and gives each of the
 * five buttons a click listener that calls the target's tab method. unbind clears those ten fields
 * again. bind has to run once the layout is in place, because every lookup here is required.
 */
package com.imooc.tab02.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class OrderManagerActivity$$ViewBinder<T extends OrderManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description text when the id is absent from source.
   * A layout that lacks any of these ten ids stops binding at that lookup, and the fields after it
   * stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_all_orders, "field 'allOrderBtn' and method 'getAllOrders'");
    target.allOrderBtn = finder.castView(view, R.id.btn_all_orders, "field 'allOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getAllOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_unpay_orders, "field 'unpayOrderBtn' and method 'getUnPayOrders'");
    target.unpayOrderBtn = finder.castView(view, R.id.btn_unpay_orders, "field 'unpayOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getUnPayOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_undelivery_orders, "field 'undeliveryOrderBtn' and method 'getUndeliveryOrders'");
    target.undeliveryOrderBtn = finder.castView(view, R.id.btn_undelivery_orders, "field 'undeliveryOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getUndeliveryOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_unreceive_orders, "field 'unreceiveOrderBtn' and method 'getUnReceiveOrders'");
    target.unreceiveOrderBtn = finder.castView(view, R.id.btn_unreceive_orders, "field 'unreceiveOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getUnReceiveOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish_orders, "field 'finishOrderBtn' and method 'getFinishOrders'");
    target.finishOrderBtn = finder.castView(view, R.id.btn_finish_orders, "field 'finishOrderBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getFinishOrders();
      }
    });
    // The five line views get no listener; only setSwitchBackground recolours them.
    view = finder.findRequiredView(source, R.id.id_all_line, "field 'alline'");
    target.alline = finder.castView(view, R.id.id_all_line, "field 'alline'");
    view = finder.findRequiredView(source, R.id.id_unpay_line, "field 'unpayLine'");
    target.unpayLine = finder.castView(view, R.id.id_unpay_line, "field 'unpayLine'");
    view = finder.findRequiredView(source, R.id.id_undilivery_line, "field 'undiliveryLine'");
    target.undiliveryLine = finder.castView(view, R.id.id_undilivery_line, "field 'undiliveryLine'");
    view = finder.findRequiredView(source, R.id.id_unreceive_line, "field 'unreceiveLine'");
    target.unreceiveLine = finder.castView(view, R.id.id_unreceive_line, "field 'unreceiveLine'");
    view = finder.findRequiredView(source, R.id.id_finish_line, "field 'finishLine'");
    target.finishLine = finder.castView(view, R.id.id_finish_line, "field 'finishLine'");
  }

  /**
   * Nulls every bound field so the activity stops holding these views. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.allOrderBtn = null;
    target.unpayOrderBtn = null;
    target.undeliveryOrderBtn = null;
    target.unreceiveOrderBtn = null;
    target.finishOrderBtn = null;
    target.alline = null;
    target.unpayLine = null;
    target.undiliveryLine = null;
    target.unreceiveLine = null;
    target.finishLine = null;
  }
}
