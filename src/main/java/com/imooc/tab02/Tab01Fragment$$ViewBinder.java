/*
 * Binds Tab01Fragment's three filter TextViews and the click handlers for them and the search
 * button to views found in a source. unbind clears the fields. Every handler is a
 * DebouncingOnClickListener, so repeated taps in quick succession run the method once.
 * findRequiredView throws if an id is absent.
 */
package com.imooc.tab02;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Tab01Fragment$$ViewBinder<T extends Tab01Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_filterone, "field 'filterOneBtn' and method 'filteroneBtn'");
    target.filterOneBtn = finder.castView(view, R.id.id_filterone, "field 'filterOneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.filteroneBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.id_filtertwo, "field 'filterTwoBtn' and method 'filterTwoBtn'");
    target.filterTwoBtn = finder.castView(view, R.id.id_filtertwo, "field 'filterTwoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.filterTwoBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.id_filterthree, "field 'filterThreeBtn' and method 'filterThreeBtn'");
    target.filterThreeBtn = finder.castView(view, R.id.id_filterthree, "field 'filterThreeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.filterThreeBtn();
      }
    });
    // The search button has only a method binding, so no field is stored for it or cleared in
    // unbind.
    view = finder.findRequiredView(source, R.id.id_search_btn, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.filterOneBtn = null;
    target.filterTwoBtn = null;
    target.filterThreeBtn = null;
  }
}
