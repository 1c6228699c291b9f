/*
 * Connects UserInfoActivity's fields and click handlers to its layout. bind looks up each required
 * view in source by resource ID, casts it, and stores the fifteen text and image views on the
 * target. It then attaches a debouncing click listener to sixteen rows, and each listener forwards
 * to one target method. unbind clears only the stored view fields, so the listeners stay on their
 * views. bind must run before the target reads any of these fields, and after unbind they are null
 * again.
 */
package com.imooc.tab02.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

/**
 * T is bounded by UserInfoActivity so the binder can assign its fields and call its handlers
 * directly. That direct package-level access is why the activity's bound fields are not private.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are resolved in the order written. If a required ID is missing, binding stops with an
     * exception whose message carries the quoted field or method description, and the fields after
     * it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each found view is used right away
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails instead of returning null. If tv_info_name were missing from the
        // layout, the error would name "field 'infoName'".
        view = finder.findRequiredView(source, R.id.tv_info_name, "field 'infoName'");
        // castView converts the found view to the field's declared type, TextView here, and
        // reports the ID and description if the view is of another class.
        target.infoName = finder.castView(view, R.id.tv_info_name, "field 'infoName'");
        view = finder.findRequiredView(source, R.id.tv_info_phone, "field 'infoPhone'");
        target.infoPhone = finder.castView(view, R.id.tv_info_phone, "field 'infoPhone'");
        view = finder.findRequiredView(source, R.id.tv_info_zhiwei, "field 'infoZhiwei'");
        target.infoZhiwei = finder.castView(view, R.id.tv_info_zhiwei, "field 'infoZhiwei'");
        view = finder.findRequiredView(source, R.id.tv_info_company_name, "field 'infoCompanyName'");
        target.infoCompanyName = finder.castView(view, R.id.tv_info_company_name, "field 'infoCompanyName'");
        view = finder.findRequiredView(source, R.id.tv_info_company_address, "field 'infoCompanyAddress'");
        target.infoCompanyAddress = finder.castView(view, R.id.tv_info_company_address, "field 'infoCompanyAddress'");
        view = finder.findRequiredView(source, R.id.tv_info_chuanzhen, "field 'infoChuanzhen'");
        target.infoChuanzhen = finder.castView(view, R.id.tv_info_chuanzhen, "field 'infoChuanzhen'");
        view = finder.findRequiredView(source, R.id.tv_info_email, "field 'infoEmail'");
        target.infoEmail = finder.castView(view, R.id.tv_info_email, "field 'infoEmail'");
        view = finder.findRequiredView(source, R.id.tv_info_qq, "field 'infoQQ'");
        target.infoQQ = finder.castView(view, R.id.tv_info_qq, "field 'infoQQ'");
        view = finder.findRequiredView(source, R.id.tv_info_momo, "field 'infoMomo'");
        target.infoMomo = finder.castView(view, R.id.tv_info_momo, "field 'infoMomo'");
        view = finder.findRequiredView(source, R.id.tv_info_company_url, "field 'infoCompanyUrl'");
        target.infoCompanyUrl = finder.castView(view, R.id.tv_info_company_url, "field 'infoCompanyUrl'");
        view = finder.findRequiredView(source, R.id.tv_info_remark, "field 'infoRemark'");
        target.infoRemark = finder.castView(view, R.id.tv_info_remark, "field 'infoRemark'");
        // From here the four picture slots are bound, so castView yields ImageView for infoHead,
        // infoWxcode, infoCompanylogo and infoOpposite.
        view = finder.findRequiredView(source, R.id.iv_item_info_head, "field 'infoHead'");
        target.infoHead = finder.castView(view, R.id.iv_item_info_head, "field 'infoHead'");
        view = finder.findRequiredView(source, R.id.iv_item_info_wxcode, "field 'infoWxcode'");
        target.infoWxcode = finder.castView(view, R.id.iv_item_info_wxcode, "field 'infoWxcode'");
        view = finder.findRequiredView(source, R.id.iv_item_info_companylogo, "field 'infoCompanylogo'");
        target.infoCompanylogo = finder.castView(view, R.id.iv_item_info_companylogo, "field 'infoCompanylogo'");
        view = finder.findRequiredView(source, R.id.iv_item_info_opposite, "field 'infoOpposite'");
        target.infoOpposite = finder.castView(view, R.id.iv_item_info_opposite, "field 'infoOpposite'");
        // Click rows are looked up only to attach a listener and are not stored on the target. The
        // description names the method so a missing row is reported against changeName.
        view = finder.findRequiredView(source, R.id.rl_go_change_info_name, "method 'changeName'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread. A quick double tap therefore starts ChangeInfoActivity once, not
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The clicked view argument is not used, because each listener is tied to exactly one
            // target method.
            @Override public void doClick(View p0) {
                target.changeName();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_phone, "method 'changePhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changePhone();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_zhiwei, "method 'changeZhiwei'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeZhiwei();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_company, "method 'changeCompanyName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeCompanyName();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_company_address, "method 'changeCompanyAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeCompanyAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_chuanzhen, "method 'changeChuanzhen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeChuanzhen();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_remark, "method 'changeRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeRemark();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_email, "method 'changeEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeEmail();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_qq, "method 'changeQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeQQ();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_momo, "method 'changeMomo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeMomo();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_go_change_info_company_url, "method 'changeCompanyUrl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.changeCompanyUrl();
            }
        });
        // These four rows lead into the image-picking and upload flow rather than the text-edit
        // flow. Each one calls its own go* method on the target.
        view = finder.findRequiredView(source, R.id.rl_go_head, "method 'goHead'");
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
        // The delete text view gets the same debounced handling, so one tap opens one confirmation
        // dialog.
        view = finder.findRequiredView(source, R.id.tv_del_info, "method 'delUserInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.delUserInfo();
            }
        });
    }

    /**
     * Sets the fifteen view fields to null so the target stops holding its views. The click
     * listeners set in bind stay on those views and still reference target.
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
