/*
 * Static getters and setters that persist the signed-in user's state in one private
 * SharedPreferences file named by SHAREPREFENCE_NAME: a login flag, a user id, a phone number and
 * an avatar URL. Each setter opens the file, writes one key and commits it. Each getter reads its
 * key with a fallback for when it was never written. LoginActivity writes the id and the flag; the
 * address screens read the id for their requests.
 */
package com.imooc.tab02.login;

import android.content.Context;
import android.content.SharedPreferences;


public class SharedPreUtil {
    //用户信息
    public static final String SHAREPREFENCE_NAME = "huiyi";
    /**
     * Key strings inside the file; changing one leaves values saved under the old key unreachable.
     */
    private static final String TouXiang_url = "touxiang";
    private static final String Ci_id = "ci_id";
    private static final String Islogin = "isLogin";
    private static final String Ci_phone = "ci_phone";


    public static void setIsLogin(Context mContext, boolean islogin ) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(Islogin, islogin);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is not used here.
        editor.commit();
    }


    public static boolean getIsLogin(Context mContext) {
        SharedPreferences userInfo = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        // Returns false when the flag was never saved, for example on first launch.
        return userInfo.getBoolean(Islogin, false);
    }



    public static  void setTouxiang(Context mContext, String imgurl){
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(TouXiang_url, imgurl);
        editor.commit();
    }

    public static  String getTouxiang(Context mContext){
        SharedPreferences userInfo = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        return userInfo.getString(TouXiang_url,"");
    }



    public static void setCi_id(Context mContext, String ci_id){
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(Ci_id, ci_id);
        editor.commit();
    }


    public static String getCi_id(Context mContext) {
        SharedPreferences userInfo = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string before any login has stored an id.
        return userInfo.getString(Ci_id, "");
    }



    public static void setPhone(Context mContext, String ci_phone) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(Ci_phone, ci_phone);
        editor.commit();
    }


    public static String getPhone(Context mContext) {
        SharedPreferences userInfo = mContext.getSharedPreferences(
                SHAREPREFENCE_NAME, Context.MODE_PRIVATE);
        return userInfo.getString(Ci_phone, "");

    }
}
