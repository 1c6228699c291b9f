/*
 * Fills the three view fields that LogisticsActivity marks with @Bind. bind finds each id in
 * source, casts the view to the field's type and assigns it on the target, and unbind sets the
 * same three fields back to null.
 */
package com.imooc.tab02.orders;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.imooc.tab02.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.logisticsCompany, "field 'logisticsCompany'");
    target.logisticsCompany = finder.castView(view, R.id.logisticsCompany, "field 'logisticsCompany'");
    view = finder.findRequiredView(source, R.id.logisticsNo, "field 'logisticsNo'");
    target.logisticsNo = finder.castView(view, R.id.logisticsNo, "field 'logisticsNo'");
    view = finder.findRequiredView(source, R.id.logisticsListView, "field 'logisticsListView'");
    target.logisticsListView = finder.castView(view, R.id.logisticsListView, "field 'logisticsListView'");
  }

  @Override public void unbind(T target) {
    target.logisticsCompany = null;
    target.logisticsNo = null;
    target.logisticsListView = null;
  }
}
