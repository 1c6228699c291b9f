package com.imooc.tab02.domain;

/**
 * 按关键字搜索到的商品，结构与首页相同；以Serializable放入Intent传给商品列表页
 */
public class Goods extends Home {
}
