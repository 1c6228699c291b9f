/*
 * Only getters are exposed, and the new card's id stays a string.
 */
package com.imooc.tab02.domain;

/**
 * 新建名片的回复，result.id为新名片的id，用来上传图片
 */
public class AddInfo extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
