/*
 * Binds MessageManagerActivity to its layout: it stores the message RecyclerView found by id in
 * recyclerViewMessage, and makes a tap on the add text view call addInfo(), with debouncing that
 * ignores rapid repeats.
 */
package com.imooc.tab02.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class MessageManagerActivity$$ViewBinder<T extends MessageManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so both views
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.recyclerview_message, "field 'recyclerViewMessage'");
    target.recyclerViewMessage = finder.castView(view, R.id.recyclerview_message, "field 'recyclerViewMessage'");
    view = finder.findRequiredView(source, R.id.tv_add_info, "method 'addInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerViewMessage = null;
  }
}
