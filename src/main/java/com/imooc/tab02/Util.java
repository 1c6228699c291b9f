/*
 * Checks whether a string is a mainland mobile number.
 */
package com.imooc.tab02;

import java.util.regex.Pattern;

/**
 * 工具方法
 */
public class Util {

    /** 大陆手机号：11位，1开头，第二位3-9 */
    private static final Pattern PHONE_NUM = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isPhoneNum(String num) {
        // matches() needs the whole string to fit, so spaces or a +86 prefix fail; null returns
        // false.
        return num != null && PHONE_NUM.matcher(num).matches();
    }
}
