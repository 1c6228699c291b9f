package com.imooc.tab02.domain;

/**
 * 首页广告的回复，暂无调用者读取其内容
 */
public class HomeAd extends Reply {
}
