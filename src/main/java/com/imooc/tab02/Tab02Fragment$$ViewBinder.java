/*
 * Wires the shopping-cart fragment's submit view. bind looks up the required view
 * R.id.tv_shopcart_submit in source and routes its clicks, through ButterKnife's debouncing
 * listener, to goSubmitFromShopCart on the target. No fields are bound, so unbind has no work.
 */
package com.imooc.tab02;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Tab02Fragment$$ViewBinder<T extends Tab02Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_shopcart_submit, "method \'goSubmitFromShopCart\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goSubmitFromShopCart();
          }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
