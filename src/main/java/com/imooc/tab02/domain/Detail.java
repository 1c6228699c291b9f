/*
 * Models the goods-detail reply: goods data plus material options. The only state not sent by the
 * server is the selection flag on each option. The nested types are Serializable on their own, and
 * Detail is Serializable through Reply.
 */
package com.imooc.tab02.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情：商品信息和可选的私人订制（材质）列表；以Serializable放入Intent传给图片页
 */
public class Detail extends Reply {

    /**
     * Field names match the JSON keys exactly, since no renaming annotations are used.
     */
    private ResultGoodsBean result_goods;
    private List<ResultPrivateBean> result_private;

    public ResultGoodsBean getResult_goods() {
        return result_goods;
    }

    public List<ResultPrivateBean> getResult_private() {
        return result_private;
    }

    /**
     * Serializable so the goods object can be put into an Intent without the enclosing reply.
     */
    public static class ResultGoodsBean implements Serializable {
        private String id;
        private String goods_name;
        private String goods_name_exp;
        private String goods_img;
        private List<String> countermarks;
        private GoodsImgJBean goods_img_j;
        /** 该用户购物车中的商品条数 */
        private int cart_num;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_name_exp() {
            return goods_name_exp;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public List<String> getCountermarks() {
            return countermarks;
        }

        public GoodsImgJBean getGoods_img_j() {
            return goods_img_j;
        }

        public int getCart_num() {
            return cart_num;
        }
    }

    /** 正面、反面两张图 */
    public static class GoodsImgJBean implements Serializable {
        private String goods_img_z;
        private String goods_img_f;

        public String getGoods_img_z() {
            return goods_img_z;
        }

        public String getGoods_img_f() {
            return goods_img_f;
        }
    }

    public static class ResultPrivateBean implements Serializable {
        /** 即加入购物车时的attr_id */
        private String id;
        private String title;
        /**
         * The price is kept as the server's string and must be parsed before any arithmetic.
         */
        private String price;
        /** 本地的选中标记，不来自服务器 */
        private boolean isselect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        /**
         * A new instance starts unselected, since a boolean field defaults to false.
         */
        public boolean isselect() {
            return isselect;
        }

        /**
         * Changes only this option; nothing here clears the others, so single selection is up to
         * the caller.
         */
        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
