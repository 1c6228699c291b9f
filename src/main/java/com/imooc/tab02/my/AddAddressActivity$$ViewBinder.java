/*
 * Binds AddAddressActivity's annotated views and click methods for ButterKnife. bind looks up each
 * view by id in the source, casts it into the matching package-private field of the target, and
 * attaches debounced listeners that call buttonBottomDialog and saveAddress. unbind clears the
 * five view fields. The field and method names used here must stay in step with the @Bind and
 * @OnClick members of the activity.
 */
package com.imooc.tab02.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;


public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
    public AddAddressActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //finder: 找到各种Id
        //target: 注解时候声明的变量,也是需要bind到的目标
        //source: 当前的Activity
        View view;
        // findRequiredView throws with this description string when the id is missing from the
        // layout, so every bound id must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.tv_provinces, "field \'mProvinces\'");
        // castView checks the view's type; a layout view of the wrong class fails here with the
        // same description.
        target.mProvinces = (TextView) finder.castView(view, R.id.tv_provinces, "field \'mProvinces\'");
        view = (View) finder.findRequiredView(source, R.id.id_receiver_name, "field \'receiverName\'");
        target.receiverName = (EditText) finder.castView(view, R.id.id_receiver_name, "field \'receiverName\'");
        view = (View) finder.findRequiredView(source, R.id.id_receiver_phone, "field \'receiverPhone\'");
        target.receiverPhone = (EditText) finder.castView(view, R.id.id_receiver_phone, "field \'receiverPhone\'");
        view = (View) finder.findRequiredView(source, R.id.id_receiver_ems, "field \'receiverEms\'");
        target.receiverEms = (EditText) finder.castView(view, R.id.id_receiver_ems, "field \'receiverEms\'");
        view = (View) finder.findRequiredView(source, R.id.id_receiver_detail_address, "field \'receiverDetailAddress\'");
        target.receiverDetailAddress = (EditText) finder.castView(view, R.id.id_receiver_detail_address, "field \'receiverDetailAddress\'");

        //注意这里是重点: 使用DebouncingOnClickListener防止频繁的多次点击,按钮的事件绑定在这里
        view = (View) finder.findRequiredView(source, R.id.buttonBottomDialog, "method \'buttonBottomDialog\'");
        // target is final so the anonymous listener can call back into the activity instance that
        // was passed to bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonBottomDialog();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.id_save_address, "method \'saveAddress\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveAddress();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay attached to their views.
        target.mProvinces = null;
        target.receiverName = null;
        target.receiverPhone = null;
        target.receiverEms = null;
        target.receiverDetailAddress = null;
    }
}
