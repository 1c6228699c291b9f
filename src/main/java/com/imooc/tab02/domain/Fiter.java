/*
 * Items pair an id with the display name stname; the same shape serves both filter levels.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 一级或二级筛选项
 */
public class Fiter extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String stname;

        public String getId() {
            return id;
        }

        public String getStname() {
            return stname;
        }
    }
}
