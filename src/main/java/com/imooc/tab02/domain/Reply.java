/*
 * Every reply model inherits code and message and declares its own result field.
 */
package com.imooc.tab02.domain;

import java.io.Serializable;

/**
 * 服务器回复的公共部分：code为0表示成功，message为提示信息；result由各子类按自己的结构声明
 */
public class Reply implements Serializable {

    private int code;
    private String message;

    public Reply() {
    }

    /**
     * Package-private, so only model classes in this package, such as BaseResult, can build a
     * reply with values.
     */
    Reply(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
