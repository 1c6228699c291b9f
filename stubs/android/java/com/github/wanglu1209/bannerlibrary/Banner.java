// Stand-in for the unserved com.github.wanglu1209 banner library: a ViewPager of pages with a row of dots that advances on a timer.
package com.github.wanglu1209.bannerlibrary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private BannerPagerAdapter adapter;
    private BannerPagerAdapter.onItemClickListener listener;
    private int normalDot;
    private int selectedDot;
    private int time;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, time);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /** Horizontal place of the dots, an android.view.Gravity value (1 = centre). */
    public Banner setDotGravity(int gravity) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        dots.requestLayout();
        return this;
    }

    public Banner setDot(int normalDot, int selectedDot) {
        this.normalDot = normalDot;
        this.selectedDot = selectedDot;
        showDots();
        return this;
    }

    public Banner setAdapter(BannerPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.listener = listener;
        pager.setAdapter(adapter);
        showDots();
        return this;
    }

    /** Interval of the automatic page turn, in ms. */
    public Banner setTime(int time) {
        this.time = time;
        removeCallbacks(next);
        postDelayed(next, time);
        return this;
    }

    public Banner setOnItemClickListener(BannerPagerAdapter.onItemClickListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.listener = listener;
        }
        return this;
    }

    private void showDots() {
        int count = adapter == null ? 0 : adapter.getCount();
        dots.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(i == pager.getCurrentItem() ? selectedDot : normalDot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), 0, dp(4), 0);
            dots.addView(dot, lp);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (time > 0) {
            removeCallbacks(next);
            postDelayed(next, time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
