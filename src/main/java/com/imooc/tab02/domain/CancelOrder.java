package com.imooc.tab02.domain;

/**
 * 取消订单的回复，只用到code和message
 */
public class CancelOrder extends Reply {
}
