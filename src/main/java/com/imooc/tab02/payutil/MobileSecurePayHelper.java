/*
 * Reports whether an app with a given package name is installed by asking the package manager for
 * its info; a NameNotFoundException counts as not installed.
 */
package com.imooc.tab02.payutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查某个应用是否已安装
 */
public class MobileSecurePayHelper {

    private Context mContext;

    public MobileSecurePayHelper(Context context) {
        this.mContext = context;
    }

    public boolean isMobileApkExist(String pkgName) {
        try {
            mContext.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
