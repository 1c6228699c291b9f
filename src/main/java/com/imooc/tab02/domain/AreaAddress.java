/*
 * Each item pairs an area id with its display name; both are strings, even though the id is
 * numeric.
 */
package com.imooc.tab02.domain;

import java.util.List;

/**
 * 某一上级地区(pid，0为省级)下的地区列表
 */
public class AreaAddress extends Reply {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /** 数字id，作为下一级的pid */
        private String id;
        private String areaname;

        public String getId() {
            return id;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
