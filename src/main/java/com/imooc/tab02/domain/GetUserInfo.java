/*
 * Maps the full card used to fill an editing form: eleven text fields and four image paths, all
 * strings with getters only.
 */
package com.imooc.tab02.domain;

/**
 * 一张名片的全部字段；四张图片为上传后的路径（headPic、wxcodePic、companyLogo、oppositePic依次对应
 * personimage、wximage、companylogo、remarkimg）
 */
public class GetUserInfo extends Reply {

    /**
     * The card sits under result as a single object, not a list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Every field is a String, phone and fax included, so leading zeros and symbols are kept.
         */
        private String name;
        private String phone;
        private String position;
        private String company;
        private String address;
        private String fax;
        private String email;
        private String qq;
        private String momo;
        private String theurl;
        private String remarkword;
        /**
         * This field and the next three hold server image paths, each paired with its upload form
         * name.
         */
        private String personimage;
        private String wximage;
        private String companylogo;
        private String remarkimg;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getCompany() {
            return company;
        }

        public String getAddress() {
            return address;
        }

        public String getFax() {
            return fax;
        }

        public String getEmail() {
            return email;
        }

        public String getQq() {
            return qq;
        }

        public String getMomo() {
            return momo;
        }

        public String getTheurl() {
            return theurl;
        }

        public String getRemarkword() {
            return remarkword;
        }

        public String getPersonimage() {
            return personimage;
        }

        public String getWximage() {
            return wximage;
        }

        public String getCompanylogo() {
            return companylogo;
        }

        public String getRemarkimg() {
            return remarkimg;
        }
    }
}
