package com.imooc.tab02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.imooc.tab02.domain.CreateOrderGoodItem;
import com.imooc.tab02.domain.FilterGoods;
import com.imooc.tab02.domain.Home;
import com.imooc.tab02.service.HttpMethods;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import rx.Subscriber;

/** Rules of issue 2: phone numbers, filter routing, order item money and cart text, ip text. */
public class RulesTest extends ShopTestBase {

    @Test
    public void phoneNumberRule() {
        assertTrue(Util.isPhoneNum("13800138000"));
        assertTrue(Util.isPhoneNum("19912345678"));
        assertFalse(Util.isPhoneNum("12800138000"));
        assertFalse(Util.isPhoneNum("23800138000"));
        assertFalse(Util.isPhoneNum("1380013800"));
        assertFalse(Util.isPhoneNum("138001380001"));
        assertFalse(Util.isPhoneNum(""));
    }

    @Test
    public void filterGoodsGoesToTheTypesEndpoint() throws Exception {
        // second-level ids belong to one type each (seed): asked on another endpoint they match nothing
        String[][] cases = {{"fg", "13", "3"}, {"bx", "22", "2,4"}, {"bs", "31", "1,3"}};
        final Map<String, String> found = new HashMap<>();
        for (final String[] c : cases) {
            HttpMethods.getInstance().filterGoods(c[0], c[1], new Subscriber<FilterGoods>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    found.put(c[0], e.toString());
                }

                @Override
                public void onNext(FilterGoods goods) {
                    String ids = "";
                    for (Home.ResultBean good : goods.getResult()) {
                        ids += (ids.isEmpty() ? "" : ",") + good.getId();
                    }
                    found.put(c[0], goods.getCode() + ":" + ids);
                }
            });
        }
        await(() -> found.size() == cases.length);
        for (String[] c : cases) {
            assertEquals("0:" + c[2], found.get(c[0]));
        }
    }

    @Test
    public void orderItemMoneyAndCartItem() {
        CreateOrderGoodItem item = new CreateOrderGoodItem();
        item.setId("12");
        item.setTypeId("3");
        item.setPrice(9.9);
        item.setNum(3);
        assertEquals(29.7, item.getItemMoney(), 0);
        assertEquals("12,3,3", item.getCreateCartItem());
    }

    @Test
    public void intToIpIsLowByteFirst() {
        assertEquals("192.168.0.1", NetWorkUtils.int2ip(0x0100A8C0));
        assertEquals("192.168.1.255", NetWorkUtils.int2ip(0xFF01A8C0));
    }
}
