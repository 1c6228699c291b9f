/*
 * Maps the order-creation reply. order_num and total_fee are both strings, and neither is parsed
 * or converted here.
 */
package com.imooc.tab02.domain;

/**
 * 生成订单的回复：订单号和应付金额，交给微信支付
 */
public class PayObject extends Reply {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String order_num;
        private String total_fee;

        public String getOrder_num() {
            return order_num;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
