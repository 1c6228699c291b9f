/*
 * Reports whether the named package is installed: payPrepareForcheckInstall creates a new
 * MobileSecurePayHelper on each call and returns true when isMobileApkExist does, false otherwise.
 */
package com.imooc.tab02.payutil;

import android.content.Context;

/**
 * 功能描述：安全支付校验插件
 */
public class CheckApkInstall {
    
    private Context context;
    
    public CheckApkInstall(Context context) {
        super();
        this.context = context;
    }
    
    public boolean payPrepareForcheckInstall(String pkgName) {

        boolean isPrepare = true;
    
        MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context);
        boolean isMobile_spExist = mspHelper.isMobileApkExist(pkgName);
        if (!isMobile_spExist) {
            isPrepare = false;
        }
        return isPrepare;
    }
}
