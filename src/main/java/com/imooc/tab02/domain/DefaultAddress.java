/*
 * Reuses the address-list item type for its single result, so a default address is handled like
 * any list entry.
 */
package com.imooc.tab02.domain;

/**
 * 默认收货地址，code不为0表示没有默认地址；地址结构与地址列表中的一项相同
 */
public class DefaultAddress extends Reply {

    private ReceiverAddress.ResultBean result;

    public ReceiverAddress.ResultBean getResult() {
        return result;
    }
}
