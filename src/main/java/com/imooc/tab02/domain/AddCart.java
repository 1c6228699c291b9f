package com.imooc.tab02.domain;

/**
 * 加入购物车的回复，只用到code和message
 */
public class AddCart extends Reply {
}
