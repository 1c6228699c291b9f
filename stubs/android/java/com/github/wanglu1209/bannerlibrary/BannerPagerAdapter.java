// Stand-in for the unserved com.github.wanglu1209 banner library: the page adapter that a Banner shows.
package com.github.wanglu1209.bannerlibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per item of the list; subclasses make each page's view in {@link #setView(int)}.
 */
public abstract class BannerPagerAdapter extends PagerAdapter {

    public interface onItemClickListener {
        void onClick(int position);
    }

    protected Context context;
    protected List<String> list;
    onItemClickListener listener;

    public BannerPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /** Makes the page view for this position. */
    public abstract View setView(int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = setView(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
