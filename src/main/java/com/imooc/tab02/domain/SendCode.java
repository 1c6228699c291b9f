package com.imooc.tab02.domain;

/**
 * 发送短信验证码的回复，只用到code和message
 */
public class SendCode extends Reply {
}
