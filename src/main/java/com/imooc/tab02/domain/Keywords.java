package com.imooc.tab02.domain;

/**
 * 输入内容联想出的关键字；与热门搜索词同形
 */
public class Keywords extends HotSearch {
}
