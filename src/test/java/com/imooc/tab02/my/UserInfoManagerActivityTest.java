/*
 * Checks the card list. Its single row shows name, phone and position. A tap on the row starts
 * UserInfoActivity with card id 1, and the add control starts NewUserInfoActivity.
 */
package com.imooc.tab02.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stand-in's cards; a tap opens that card, "add" opens the form. */
public class UserInfoManagerActivityTest extends ShopTestBase {

    @Test
    public void listsCardsAndOpensCardAndForm() throws Exception {
        loginDemo();
        UserInfoManagerActivity activity = Robolectric.buildActivity(UserInfoManagerActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerview_userinfo);
        await(() -> {
            // Layout runs inside the condition, so the child count reflects rows bound since the
            // last check.
            layout(rv);
            return rv.getChildCount() == 1;
        });
        View row = rv.getChildAt(0);
        // Name and phone carry label prefixes, while the position is shown bare.
        assertEquals("姓名：张三", ((TextView) row.findViewById(R.id.tv_item_user_name)).getText().toString());
        assertEquals("电话：13800138000", ((TextView) row.findViewById(R.id.tv_item_user_phone)).getText().toString());
        assertEquals("产品经理", ((TextView) row.findViewById(R.id.tv_item_info_zhiwei)).getText().toString());

        row.performClick();
        // getNextStartedActivity removes the recorded intent, so the later call sees only the one
        // from the add control.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("IntentParameterParam"));
        await(() -> true);
        activity.findViewById(R.id.tv_add_info).performClick();
        assertEquals(NewUserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
