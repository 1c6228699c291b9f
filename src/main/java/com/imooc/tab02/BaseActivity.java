/*
 * Common base Activity: onCreate locks portrait orientation and removes the title bar. It also
 * offers helpers for long toasts, a back handler that finishes the activity, and reading text from
 * EditText and TextView widgets.
 */
package com.imooc.tab02;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 作为所有Activity的基类，写一些共用的方法，如Toast，点击返回等等
 */
public class BaseActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses must call this onCreate before their own setContentView, because
        // requestWindowFeature throws once content has been added.
        super.onCreate(savedInstanceState);

        //锁定横竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Takes a View so it fits the shape Android needs for a layout onClick handler; it just closes
     * the current activity.
     */
    public void back(View view){
        finish();
    }

    /**
     * 提示框
     * @param str
     */
    public void showToast(String str){
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    /**
     * 获取EditView值
     * @param edit
     * @return
     */
    public String getEditTextValue(EditText edit){
        return edit.getText().toString();
    }

    /**
     * 获取TextView值
     * @param text
     * @return
     */
    public String getTextViewValue(TextView text){
        return text.getText().toString();
    }
}
