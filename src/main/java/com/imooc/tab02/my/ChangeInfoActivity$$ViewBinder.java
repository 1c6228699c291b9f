/*
 * Binds ChangeInfoActivity to its layout: it stores the edit field found by id in changeInfo, and
 * makes the save text view call changeInfo(). ButterKnife's debouncing listener drops rapid
 * repeated taps.
 */
package com.imooc.tab02.my;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class ChangeInfoActivity$$ViewBinder<T extends ChangeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_change_info, "field 'changeInfo'");
    target.changeInfo = finder.castView(view, R.id.et_change_info, "field 'changeInfo'");
    view = finder.findRequiredView(source, R.id.tv_save_info, "method 'changeInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field reference is cleared; the click listener stays on the view.
    target.changeInfo = null;
  }
}
