/*
 * Turns scroll deltas into hide() and show() calls. Movement in one direction is summed until it
 * passes the threshold; then the state flips and the sum resets.
 */
package com.imooc.tab02;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动监听：向下滚过一小段距离调用hide()，向上滚回同样距离调用show()
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The sum must be strictly greater than this many pixels, so a total of exactly 20 does not
     * toggle.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * Signed running total of scroll toward the next state change; it is reset to 0 on every flip.
     */
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before this call's dy is added. With deltas 15 and then 10 the sum
        // reaches 25, but hide() fires only on the following callback.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            hide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            show();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement in the direction that would change the state is added up.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void hide();

    public abstract void show();
}
