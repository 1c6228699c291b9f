/*
 * Maps the home goods list; subclasses such as the search reply reuse the same item type.
 */
package com.imooc.tab02.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 首页商品列表；筛选(FilterGoods)和搜索(Goods)的回复结构相同
 */
public class Home extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable so that items can be placed into an Intent for the goods list screen.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String goods_name;
        private String goods_img;
        private List<String> countermarks;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public List<String> getCountermarks() {
            return countermarks;
        }
    }
}
