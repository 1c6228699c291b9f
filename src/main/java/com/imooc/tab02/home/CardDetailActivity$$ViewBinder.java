/*
 * Butter Knife binding for CardDetailActivity: bind looks up each view in the source, casts it
 * into the matching package-private field of the target, and attaches debounced click listeners
 * that forward to goImgs, goShop, goBuy and addCart. unbind nulls the fields again, so the
 * activity must not touch them after that call.
 */
package com.imooc.tab02.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.imooc.tab02.R;

// Generated code from Butter Knife. Do not modify!
public class CardDetailActivity$$ViewBinder<T extends CardDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the layout; the quoted text names the field or
   * method in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    // One lookup serves both the detailImg field and the goImgs click handler.
    view = finder.findRequiredView(source, R.id.id_detail_img, "field 'detailImg' and method 'goImgs'");
    target.detailImg = finder.castView(view, R.id.id_detail_img, "field 'detailImg'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goImgs();
      }
    });
    view = finder.findRequiredView(source, R.id.id_detail_price, "field 'detailPrice'");
    target.detailPrice = finder.castView(view, R.id.id_detail_price, "field 'detailPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.tv_goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.tv_fenge, "field 'goodsFenge'");
    target.goodsFenge = finder.castView(view, R.id.tv_fenge, "field 'goodsFenge'");
    view = finder.findRequiredView(source, R.id.tv_banshi, "field 'goodsBanshi'");
    target.goodsBanshi = finder.castView(view, R.id.tv_banshi, "field 'goodsBanshi'");
    view = finder.findRequiredView(source, R.id.id_go_shop, "field 'goShop' and method 'goShop'");
    target.goShop = finder.castView(view, R.id.id_go_shop, "field 'goShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShop();
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // id_go_buy and id_add_cart are only click targets with no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.id_go_buy, "method 'goBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.id_add_cart, "method 'addCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCart();
      }
    });
  }

  /**
   * Clears field references only; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.detailImg = null;
    target.detailPrice = null;
    target.goodsName = null;
    target.goodsFenge = null;
    target.goodsBanshi = null;
    target.goShop = null;
    target.banner = null;
  }
}
