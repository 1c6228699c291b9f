/*
 * Does not extend Reply, so it has no code or message; success must be read from the enclosing
 * BaseResult. Its result holds the carrier, the waybill number and an ordered list of timestamped
 * events.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 物流信息，由LogisticsActivity用fastjson从BaseResult.result的JSON文本解析，所以带setter；
 * list按时间先后排列，最后一条最新
 */
public class QueryLogistics {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /** 快递公司 */
        private String company;
        /** 运单编号 */
        private String no;
        /**
         * The newest event is at index size() - 1, and an empty list has no latest entry.
         */
        private List<ListBean> list;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Event time as an unparsed string, so the order depends entirely on the server's list
             * order.
             */
            private String datetime;
            private String remark;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
