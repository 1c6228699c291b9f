/*
 * Connects the activity's views and click handlers to its fields and methods. bind looks up each
 * required view in the source by resource id, casts it to the field's type and stores it on the
 * target, then attaches debounced click listeners that call five handler methods on the target.
 * unbind sets the fifteen view fields back to null so the target stops holding them. The listeners
 * set in bind stay attached to their views. bind must run before the target reads any of these
 * fields.
 */
package com.imooc.tab02.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

/**
 * Generic over T, so this one binder serves NewUserInfoActivity and any subclass of it. It writes
 * the fields directly, so they cannot be private.
 */
public class NewUserInfoActivity$$ViewBinder<T extends com.imooc.tab02.my.NewUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions such as "field 'infoName'" only appear in the error raised when an id
   * is missing from the layout or has the wrong type. A required view never leaves a field
   * silently null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is used straight after it is
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.et_info_name, "field 'infoName'");
    // castView casts to the field's declared type, EditText here. A view of another type fails at
    // this step, and the message names the field.
    target.infoName = finder.castView(view, R.id.et_info_name, "field 'infoName'");
    view = finder.findRequiredView(source, R.id.et_info_phone, "field 'infoPhone'");
    target.infoPhone = finder.castView(view, R.id.et_info_phone, "field 'infoPhone'");
    view = finder.findRequiredView(source, R.id.et_info_zhiwei, "field 'infoZhiwei'");
    target.infoZhiwei = finder.castView(view, R.id.et_info_zhiwei, "field 'infoZhiwei'");
    view = finder.findRequiredView(source, R.id.et_info_company_name, "field 'infoCompanyName'");
    target.infoCompanyName = finder.castView(view, R.id.et_info_company_name, "field 'infoCompanyName'");
    view = finder.findRequiredView(source, R.id.et_info_company_address, "field 'infoCompanyAddress'");
    target.infoCompanyAddress = finder.castView(view, R.id.et_info_company_address, "field 'infoCompanyAddress'");
    view = finder.findRequiredView(source, R.id.et_info_chuanzhen, "field 'infoChuanzhen'");
    target.infoChuanzhen = finder.castView(view, R.id.et_info_chuanzhen, "field 'infoChuanzhen'");
    view = finder.findRequiredView(source, R.id.et_info_email, "field 'infoEmail'");
    target.infoEmail = finder.castView(view, R.id.et_info_email, "field 'infoEmail'");
    view = finder.findRequiredView(source, R.id.et_info_qq, "field 'infoQQ'");
    target.infoQQ = finder.castView(view, R.id.et_info_qq, "field 'infoQQ'");
    view = finder.findRequiredView(source, R.id.et_info_momo, "field 'infoMomo'");
    target.infoMomo = finder.castView(view, R.id.et_info_momo, "field 'infoMomo'");
    view = finder.findRequiredView(source, R.id.et_info_company_url, "field 'infoCompanyUrl'");
    target.infoCompanyUrl = finder.castView(view, R.id.et_info_company_url, "field 'infoCompanyUrl'");
    view = finder.findRequiredView(source, R.id.et_info_remark, "field 'infoRemark'");
    target.infoRemark = finder.castView(view, R.id.et_info_remark, "field 'infoRemark'");
    // The four image slots are ImageViews that show the picked pictures. They are separate from
    // the clickable rows bound further down.
    view = finder.findRequiredView(source, R.id.iv_item_info_head, "field 'infoHead'");
    target.infoHead = finder.castView(view, R.id.iv_item_info_head, "field 'infoHead'");
    view = finder.findRequiredView(source, R.id.iv_item_info_wxcode, "field 'infoWxcode'");
    target.infoWxcode = finder.castView(view, R.id.iv_item_info_wxcode, "field 'infoWxcode'");
    view = finder.findRequiredView(source, R.id.iv_item_info_companylogo, "field 'infoCompanylogo'");
    target.infoCompanylogo = finder.castView(view, R.id.iv_item_info_companylogo, "field 'infoCompanylogo'");
    view = finder.findRequiredView(source, R.id.iv_item_info_opposite, "field 'infoOpposite'");
    target.infoOpposite = finder.castView(view, R.id.iv_item_info_opposite, "field 'infoOpposite'");
    // The clickable rows are looked up only to attach listeners and are not stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_go_head, "method 'goHead'");
    // The debouncing listener ignores taps that follow each other too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHead();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_go_wxcode, "method 'goWXcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goWXcode();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_go_companylogo, "method 'goCompanyLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goCompanyLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_go_opposite, "method 'goOpposite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goOpposite();
      }
    });
    // The save view calls saveInfo, which reads the text fields bound above. Those fields must
    // therefore already be set.
    view = finder.findRequiredView(source, R.id.tv_save_info, "method 'saveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveInfo();
      }
    });
  }

  /**
   * Clears only the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.infoName = null;
    target.infoPhone = null;
    target.infoZhiwei = null;
    target.infoCompanyName = null;
    target.infoCompanyAddress = null;
    target.infoChuanzhen = null;
    target.infoEmail = null;
    target.infoQQ = null;
    target.infoMomo = null;
    target.infoCompanyUrl = null;
    target.infoRemark = null;
    target.infoHead = null;
    target.infoWxcode = null;
    target.infoCompanylogo = null;
    target.infoOpposite = null;
  }
}
