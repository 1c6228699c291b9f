/*
 * Maps the cart as result.goods_list. Each row links a cart row id to a goods id and a chosen
 * material, with display fields nested under cartgoods.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 购物车：每行有购物车行id、商品id(gid)、材质id和名称(cat_id、cat_name)、数量和商品信息
 */
public class QueryCart extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The rows sit in goods_list, one level below result.
         */
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean {
            /**
             * The cart row id, which is separate from gid, the goods id.
             */
            private String id;
            private String gid;
            private String cat_id;
            private String cat_name;
            /**
             * Quantity as a string, parsed before arithmetic: "3" with goods_price "9.9" gives
             * 29.7 for the row.
             */
            private String num;
            /**
             * Display data for the goods, nested one level below the row.
             */
            private CartgoodsBean cartgoods;

            public String getId() {
                return id;
            }

            public String getGid() {
                return gid;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getNum() {
                return num;
            }

            public CartgoodsBean getCartgoods() {
                return cartgoods;
            }

            public static class CartgoodsBean {
                private String goods_name;
                private String goods_name_exp;
                private String goods_img;
                /**
                 * Unit price as a string, kept exactly as the server sent it.
                 */
                private String goods_price;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_name_exp() {
                    return goods_name_exp;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_price() {
                    return goods_price;
                }
            }
        }
    }
}
