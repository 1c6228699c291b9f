/*
 * Maps a keyword list; Keywords extends this class to reuse the same item type.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearch extends Reply {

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
