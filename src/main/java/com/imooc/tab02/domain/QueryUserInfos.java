/*
 * Maps the user's card list; each item is a summary with id, name, phone, position and portrait
 * path, fewer fields than the full card.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 用户的名片列表
 */
public class QueryUserInfos extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;
        private String phone;
        private String position;
        /**
         * Path of the portrait image, the same field name the full card uses.
         */
        private String personimage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getPersonimage() {
            return personimage;
        }
    }
}
