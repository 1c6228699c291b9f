/*
 * Maps the profile reply, nested as result.res_list, which here is a single object rather than a
 * list.
 */
package com.imooc.tab02.domain;

/**
 * 我的页面的用户信息；info_status为1表示有未读消息
 */
public class UserInfo extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ResListBean res_list;

        public ResListBean getRes_list() {
            return res_list;
        }

        public static class ResListBean {
            private String username;
            private String userphone;
            private String personimage;
            /**
             * The field is an int that is never assigned here, so an absent value stays 0, which
             * does not count as unread.
             */
            private int info_status;

            public String getUsername() {
                return username;
            }

            public String getUserphone() {
                return userphone;
            }

            public String getPersonimage() {
                return personimage;
            }

            public int getInfo_status() {
                return info_status;
            }
        }
    }
}
