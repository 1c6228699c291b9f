/*
 * Connects UserInfoManagerActivity to its layout. The list view is stored in recyclerViewUserInfo,
 * and the add-info view gets a click listener that calls addInfo. unbind clears only the list
 * field, since the add view is never stored.
 */
package com.imooc.tab02.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class UserInfoManagerActivity$$ViewBinder<T extends UserInfoManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_userinfo, "field 'recyclerViewUserInfo'");
    target.recyclerViewUserInfo = finder.castView(view, R.id.recyclerview_userinfo, "field 'recyclerViewUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_add_info, "method 'addInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerViewUserInfo = null;
  }
}
