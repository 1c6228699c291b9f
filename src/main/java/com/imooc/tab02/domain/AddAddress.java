package com.imooc.tab02.domain;

/**
 * 新建或修改收货地址的回复，只用到code和message
 */
public class AddAddress extends Reply {
}
