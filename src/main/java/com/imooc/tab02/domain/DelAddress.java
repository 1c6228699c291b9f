package com.imooc.tab02.domain;

/**
 * 删除收货地址的回复，只用到code和message
 */
public class DelAddress extends Reply {
}
