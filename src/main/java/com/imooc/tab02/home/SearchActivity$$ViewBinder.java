/*
 * On bind, finds the search bar, the keyword field and the hot-words container by id and stores
 * them in the activity's fields. It also wires the id_search_keyword view to call searchKeyword.
 * Each lookup is required, so a layout without one of these ids fails at bind time. Unbind nulls
 * the three fields but leaves the click listener on the view.
 */
package com.imooc.tab02.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.id_rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.id_ed_keyword, "field 'editText'");
    target.editText = finder.castView(view, R.id.id_ed_keyword, "field 'editText'");
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'hotLL'");
    target.hotLL = finder.castView(view, R.id.ll_hot, "field 'hotLL'");
    view = finder.findRequiredView(source, R.id.id_search_keyword, "method 'searchKeyword'");
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a fast double tap calls searchKeyword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchKeyword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlSearch = null;
    target.editText = null;
    target.hotLL = null;
  }
}
