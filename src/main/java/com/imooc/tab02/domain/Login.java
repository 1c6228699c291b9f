/*
 * Maps the login reply, with the user id as a string nested under result.
 */
package com.imooc.tab02.domain;

/**
 * 登录的回复，result.uid为用户id
 */
public class Login extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
