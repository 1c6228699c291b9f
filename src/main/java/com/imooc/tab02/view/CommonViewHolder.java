/*
 * Applies the convertView reuse pattern for list adapters. A new row view is inflated only when no
 * recycled one is given. The holder is stored as the view's tag, so a recycled row brings back its
 * holder along with the cache of child views already looked up.
 */
package com.imooc.tab02.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用ViewHolder：复用convertView并缓存其中找过的控件
 */
public class CommonViewHolder {

    public View convertView;
    private SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(Context context, int layoutId, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static CommonViewHolder getCommonViewHolder(View convertView, Context context, int layoutId, ViewGroup parent) {
        if (convertView == null) {
            return new CommonViewHolder(context, layoutId, parent);
        }
        // Assumes every convertView passed in was created here; a view carrying another kind of
        // tag fails the cast.
        return (CommonViewHolder) convertView.getTag();
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public <T extends View> T getView(int id, Class<T> clazz) {
        return clazz.cast(getView(id));
    }
}
