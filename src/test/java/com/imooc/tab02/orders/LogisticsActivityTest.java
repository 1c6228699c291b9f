/*
 * Opens the logistics screen for order Z20240501003. It checks the carrier, the tracking number
 * and the tracking steps, which must run from newest to oldest.
 */
package com.imooc.tab02.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogisticsActivityTest extends ShopTestBase {

    @Test
    public void showsCarrierNumberAndStepsNewestFirst() throws Exception {
        loginDemo();
        final LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("IntentParameterParam", "Z20240501003")).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.logisticsListView);
        await(() -> list.getAdapter() != null);
        View screen = a.getWindow().getDecorView();
        assertEquals("快递公司 顺丰速运", text(screen, R.id.logisticsCompany));
        assertEquals("运单编号 SF1024000003", text(screen, R.id.logisticsNo));
        // Layout gives the ListView its child rows; getChildCount only counts rows that have
        // views.
        layout(screen);
        String steps = "";
        // Each step becomes its time, a space, its address and a newline, so the expected string
        // lists the three timestamps newest first.
        for (int i = 0; i < list.getChildCount(); i++) {
            steps += ((TextView) list.getChildAt(i).findViewById(R.id.time)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.address)).getText() + "\n";
        }
        assertEquals("2024-05-03 16:45:00 【北京朝阳】快件派送中\n2024-05-02 21:30:00 【深圳转运中心】快件已发出\n"
                + "2024-05-02 09:10:00 【深圳南山】快件已揽收\n", steps);
    }
}
