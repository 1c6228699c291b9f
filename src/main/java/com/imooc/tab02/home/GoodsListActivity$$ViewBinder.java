/*
 * Looks up the RecyclerView with id id_goods in the source and stores it in the target's
 * recyclerview field on bind, then clears that field on unbind.
 */
package com.imooc.tab02.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.imooc.tab02.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_goods, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.id_goods, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    target.recyclerview = null;
  }
}
