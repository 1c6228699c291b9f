package com.imooc.tab02.domain;

/**
 * 确认收货的回复，只用到code和message
 */
public class ConfirmReceive extends Reply {
}
