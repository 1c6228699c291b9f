/*
 * A pair built by the client: both values are set once in the constructor and only read
 * afterwards.
 */
package com.imooc.tab02.domain;

/**
 * 一张待上传的图片：本地路径和上传时的表单名(headPic、wxcodePic、companyLogo、oppositePic)
 */
public class UpLoad {

    private String filePath;
    private String requestCode;

    public UpLoad(String filePath, String requestCode) {
        this.filePath = filePath;
        this.requestCode = requestCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRequestCode() {
        return requestCode;
    }
}
