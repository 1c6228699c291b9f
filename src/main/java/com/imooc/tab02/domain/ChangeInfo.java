package com.imooc.tab02.domain;

/**
 * 修改名片字段的回复，只用到code和message
 */
public class ChangeInfo extends Reply {
}
