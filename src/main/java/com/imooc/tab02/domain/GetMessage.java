/*
 * Each message carries a title, contents, a publish time and a numeric read flag.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 消息列表，issee为0表示未读
 */
public class GetMessage extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String title;
        private String contents;
        /**
         * The publish time stays as the raw server string and is not parsed here.
         */
        private String publishtime;
        /**
         * An int, unlike the string fields, so read state is decided by comparing it with 0.
         */
        private int issee;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContents() {
            return contents;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getIssee() {
            return issee;
        }
    }
}
