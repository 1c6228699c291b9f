/*
 * Binds the cart screen's submit view to goSubmitFromShopCart through a debouncing click listener.
 * findRequiredView fails when the layout lacks that id. unbind has nothing to clear because no
 * fields are assigned.
 */
package com.imooc.tab02.shopcart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class ShopCartActivity$$ViewBinder<T extends ShopCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_shopcart_submit, "method 'goSubmitFromShopCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSubmitFromShopCart();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
