package com.imooc.tab02.domain;

import java.util.List;

/**
 * 输入内容联想出的关键字
 */
public class Keywords extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
