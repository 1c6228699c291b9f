/*
 * Checks that NetWorkUtils.int2ip reads an int's bytes from the low end as dotted octets.
 */
package com.imooc.tab02;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule for ip text. */
public class RulesTest extends ShopTestBase {

    @Test
    public void intToIpIsLowByteFirst() {
        // Bytes C0 A8 00 01, taken from the low end, give 192.168.0.1.
        assertEquals("192.168.0.1", NetWorkUtils.int2ip(0x0100A8C0));
        assertEquals("192.168.1.255", NetWorkUtils.int2ip(0xFF01A8C0));
    }
}
