/*
 * Maps the address list. Each address is Serializable so it can be handed to another screen, and
 * only the default flag is writable.
 */
package com.imooc.tab02.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表；单个地址以Serializable放入Intent（选择地址、编辑地址）
 */
public class ReceiverAddress extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String id;
        private String realname;
        private String mobile;
        /** 完整地址，形如 省-市-区-详细地址 */
        private String redundant;
        private String postalcode;
        /** "1"为默认地址，"0"不是 */
        @SerializedName("default")
        private String defaultX;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRedundant() {
            return redundant;
        }

        public String getPostalcode() {
            return postalcode;
        }

        /**
         * Returns the raw string read from the JSON key default, a Java keyword, which is why the
         * field is renamed; compare it with "1".
         */
        public String getDefaultX() {
            return defaultX;
        }

        /**
         * Changes only this local object; nothing is sent to the server.
         */
        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }
    }
}
