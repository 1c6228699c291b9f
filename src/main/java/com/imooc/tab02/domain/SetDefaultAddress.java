package com.imooc.tab02.domain;

/**
 * 设置默认地址的回复，只用到code和message
 */
public class SetDefaultAddress extends Reply {
}
