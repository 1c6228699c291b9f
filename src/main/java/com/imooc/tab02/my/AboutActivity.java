/*
 * Shows a static about screen from a layout, with no logic beyond BaseActivity's onCreate.
 */
package com.imooc.tab02.my;

import android.os.Bundle;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
