/*
 * Binds Tab03Fragment's profile views. bind looks up four required views by id, casts each into
 * its target field and sets ButterKnife's debouncing click listeners that call goMessageManager,
 * goAboutUs, goUserInfo and quit. unbind sets the four fields back to null and leaves the click
 * listeners on the views.
 */
package com.imooc.tab02;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Tab03Fragment$$ViewBinder<T extends Tab03Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the given field or method description if the
        // id is absent from source, and castView fails the same way if the view has another type.
        view = finder.findRequiredView(source, R.id.id_user_name, "field \'userName\'");
        target.userName = (TextView) finder.castView(view, R.id.id_user_name, "field \'userName\'");
        view = finder.findRequiredView(source, R.id.id_user_company, "field \'userCompany\'");
        target.userCompany = (TextView) finder.castView(view, R.id.id_user_company, "field \'userCompany\'");
        view = finder.findRequiredView(source, R.id.iv_user_head, "field \'userHead\'");
        target.userHead = (ImageView) finder.castView(view, R.id.iv_user_head, "field \'userHead\'");
        // The message icon is both stored in iv_message and given the goMessageManager click, so
        // one lookup serves both.
        view = finder.findRequiredView(source, R.id.iv_message, "field \'iv_message\' and method \'goMessageManager\'");
        target.iv_message = (ImageView) finder.castView(view, R.id.iv_message, "field \'iv_message\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goMessageManager();
          }
        });
        // Views bound only for clicks are kept in no field, so unbind has nothing of theirs to
        // clear.
        view = finder.findRequiredView(source, R.id.rl_go_about_us, "method \'goAboutUs\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goAboutUs();
          }
        });
        view = finder.findRequiredView(source, R.id.id_go_userinfo, "method \'goUserInfo\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.goUserInfo();
          }
        });
        view = finder.findRequiredView(source, R.id.id_quit_btn, "method \'quit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.quit();
          }
        });
    }

    @Override
    public void unbind(T target) {
        target.userName = null;
        target.userCompany = null;
        target.userHead = null;
        target.iv_message = null;
    }
}
