// Stand-in for the unserved q.rorbin.badgeview library: a view that draws a dot over the top-right corner of its target.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private int badgeNumber;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(0xFFE84E40);
        offsetX = offsetY = density;
    }

    /**
     * Puts this view in the overlay of the target's parent, so the parent's layout is left
     * as it is, and keeps it on the target's bounds.
     */
    public Badge bindTarget(final View view) {
        target = view;
        ((ViewGroup) view.getParent()).getOverlay().add(this);
        follow();
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                follow();
            }
        });
        return this;
    }

    private void follow() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A positive number draws nothing in this stub, unlike QBadgeView, which draws the number
        // inside the badge.
        if (badgeNumber >= 0 || target == null || target.getVisibility() != VISIBLE) {
            return;
        }
        float r = 4 * density;
        canvas.drawCircle(getWidth() - offsetX - r, offsetY + r, r, bgPaint);
    }
}
