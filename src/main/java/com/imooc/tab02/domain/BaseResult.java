/*
 * Carries a plain-text result beside code and message, and can also be built locally to report
 * errors found in the client.
 */
package com.imooc.tab02.domain;

/**
 * 通用回复，result为一段文本（如物流查询时是一段JSON）
 */
public class BaseResult extends Reply {

    private String result;

    public BaseResult() {
    }

    public BaseResult(int code, String message, String result) {
        super(code, message);
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
