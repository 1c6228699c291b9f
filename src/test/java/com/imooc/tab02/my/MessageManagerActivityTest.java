/*
 * Opens the message list, where row 0 is read and row 1 unread, and taps the unread row. Its
 * SweetAlert dialog shows the message text. Confirming raises a toast, the list rebinds with the
 * dot gone, and the InfoApp index reply no longer holds any issee value of 0.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Unread messages carry a dot; confirming one marks it read on the stand-in and reloads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageManagerActivityTest extends ShopTestBase {

    /**
     * Lays the list out first, and returns null while the position has no bound holder, so await
     * can poll it before the data arrives.
     */
    private static View head(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.iv_item_info_head);
    }

    @Test
    public void confirmingUnreadMessageMarksItRead() throws Exception {
        loginDemo();
        MessageManagerActivity activity = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerview_message);
        await(() -> head(rv, 1) != null);
        assertFalse(dotShown(head(rv, 0)));
        assertTrue(dotShown(head(rv, 1)));

        // Relies on the holder for position 1, which the await above has already required.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的订单Z20240501003已发货，请留意物流信息。", ((TextView) dialog.findViewById(
                cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(() -> "客官感谢您的观看".equals(ShadowToast.getTextOfLatestToast()));
        // Both halves are needed: during the reload the holder for row 1 can be null.
        await(() -> head(rv, 1) != null && !dotShown(head(rv, 1)));
        assertFalse(json("InfoApp/index/uid/1").toString().contains("\"issee\":0"));
    }
}
