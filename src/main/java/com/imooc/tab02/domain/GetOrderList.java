/*
 * Maps the order list as result.res_list. Each order holds its status code, total and goods lines,
 * and the extra result level wraps the list in an object.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 订单列表；order_status: "0"待付款 "1"待发货 "2"待收货 "3"已完成 "5"退款
 */
public class GetOrderList extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The orders sit under res_list rather than directly under result.
         */
        private List<ResListBean> res_list;

        public List<ResListBean> getRes_list() {
            return res_list;
        }

        public static class ResListBean {
            /** 总订单号 */
            private String order_num_z;
            /**
             * Kept as the raw string code, so callers compare it as text, for example "0", not as
             * a number.
             */
            private String order_status;
            /**
             * The order total as the server's string, not parsed here.
             */
            private String order_money;
            /**
             * One entry for each goods line in this order.
             */
            private List<OrderGoodInfoBean> order_good_info;

            public String getOrder_num_z() {
                return order_num_z;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getOrder_money() {
                return order_money;
            }

            public List<OrderGoodInfoBean> getOrder_good_info() {
                return order_good_info;
            }

            public static class OrderGoodInfoBean {
                private String goods_name;
                private String goods_name_exp;
                private String goods_img;
                /** 所选材质名 */
                private String cat_name;
                /**
                 * Quantity and unit price arrive as strings and must be parsed before multiplying:
                 * num "2" with price "9.90" gives 19.8.
                 */
                private String num;
                private String price;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_name_exp() {
                    return goods_name_exp;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public String getCat_name() {
                    return cat_name;
                }

                public String getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
