/*
 * Hosts the four-tab main screen. Each tab is a bottom LinearLayout with an icon and, for the
 * first three, a label. A tab click resets all icons, then setSelect hides every fragment created
 * so far and adds or shows the chosen one in id_content within one transaction. Fragments are
 * created lazily on first selection and then kept in fields and reused. The cart tab also sends
 * the RefreshTAB broadcast.
 */
package com.imooc.tab02;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    // 底部切换TAB
    private LinearLayout mTabL01;
    private LinearLayout mTabL02;
    private LinearLayout mTabL03;
    private LinearLayout mTabSettings;

    // TAB图片
    private ImageButton mImgL01;
    private ImageButton mImgL02;
    private ImageButton mImgL03;
    private ImageButton mImgSettings;

    // TAB文字
    private TextView mTxtL01;
    private TextView mTxtL02;
    private TextView mTxtL03;

    // Fragment声明
    private Fragment mTab01;
    /**
     * Together with mTab01, each field is null until its tab is first selected; after that it
     * holds the one instance that later selections show again.
     */
    private Fragment mTab02;
    private Fragment mTab03;
    private Fragment mTab04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //锁定横竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, which throws once content has been set.
        setContentView(R.layout.activity_main);

        // initView fills the view fields that initEvent and setSelect dereference, so it must run
        // before both.
        initView();
        initEvent();

        // 默认选中第一个页面
        setSelect(0);
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        // All four tabs share this activity as listener; onClick tells them apart by view id.
        mTabL01.setOnClickListener(this);
        mTabL02.setOnClickListener(this);
        mTabL03.setOnClickListener(this);
        mTabSettings.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 底部切换TAB
        mTabL01 = (LinearLayout) findViewById(R.id.id_tab_L01);
        mTabL02 = (LinearLayout) findViewById(R.id.id_tab_L02);
        mTabL03 = (LinearLayout) findViewById(R.id.id_tab_L03);
        mTabSettings = (LinearLayout) findViewById(R.id.id_tab_settings);

        // TAB图片
        mImgL01 = (ImageButton) findViewById(R.id.id_tab_L01_img);
        mImgL02 = (ImageButton) findViewById(R.id.id_tab_L02_img);
        mImgL03 = (ImageButton) findViewById(R.id.id_tab_L03_img);
        mImgSettings = (ImageButton) findViewById(R.id.id_tab_settings_img);

        // TAB文字
        mTxtL01 = (TextView) findViewById(R.id.id_tab_L01_txt);
        mTxtL02 = (TextView) findViewById(R.id.id_tab_L02_txt);
        mTxtL03 = (TextView) findViewById(R.id.id_tab_L03_txt);
    }

    /**
     * 设置点击TAB页
     *
     * @param i
     */
    private void setSelect(int i) {
        // 开启一个Fragment事务
        FragmentManager fm = getSupportFragmentManager();
        // One transaction hides every created fragment and then adds or shows the chosen one, so
        // only one tab is visible after commit.
        FragmentTransaction transaction = fm.beginTransaction();
        // 先隐藏所有Fragment，防止有多个Fragment显示到界面上的情况
        hideFragment(transaction);

        // 初始化TAB所有文字的颜色
        initTabTxtColor(i);

        // The first visit to an index adds a new fragment; later visits only show the kept
        // instance. For example, selecting 1, then 0, then 1 creates Tab02Fragment once, and the
        // third call just shows it. An index outside 0–3 leaves every fragment hidden.
        switch (i) {
            case 0:
                if (mTab01 == null) {
                    // Tab 0 shows Tab01Fragment.
                    mTab01 = new Tab01Fragment();
                    transaction.add(R.id.id_content, mTab01);
                } else {
                    transaction.show(mTab01);
                }
                // 点击时切换TAB图片
                mImgL01.setImageResource(R.drawable.tab_business_card_pressed);
                break;
            case 1:
                if (mTab02 == null) {
                    mTab02 = new Tab02Fragment();
                    transaction.add(R.id.id_content, mTab02);
                } else {
                    transaction.show(mTab02);
                }
                // 点击时切换TAB图片
                mImgL02.setImageResource(R.drawable.tab_shoppingcart_pressed);
                break;
            case 2:
                if (mTab03 == null) {
                    mTab03 = new Tab03Fragment();
                    transaction.add(R.id.id_content, mTab03);
                } else {
                    transaction.show(mTab03);
                }
                // 点击时切换TAB图片
                mImgL03.setImageResource(R.drawable.tab_my_pressed);
                break;
            case 3:
                if (mTab04 == null) {
                    mTab04 = new SettingFragment();
                    transaction.add(R.id.id_content, mTab04);
                } else {
                    transaction.show(mTab04);
                }
                // 点击时切换TAB图片
                mImgSettings.setImageResource(R.drawable.tab_settings_pressed);
                break;
        }
        // 当事务被提交后它们就被加入 activity 中由 activity 管理
        transaction.commit();
    }

    /**
     * Only created fragments are hidden; a null field was never added to the transaction, so it is
     * skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }
        if (mTab04 != null) {
            transaction.hide(mTab04);
        }
    }

    /**
     * 底部TAB页点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 先重置所有图片
        resetImgs();

        // resetImgs has already set all four icons to normal, so setSelect marks only the chosen
        // one pressed. Only the cart tab sends RefreshTAB, after the switch, so receivers can
        // reload cart data.
        switch (v.getId()) {
            case R.id.id_tab_L01:
                setSelect(0);
                break;
            case R.id.id_tab_L02:
                setSelect(1);
                sendBroadcast(new Intent(Constant.RefreshTAB));
                break;
            case R.id.id_tab_L03:
                setSelect(2);
                break;
            case R.id.id_tab_settings:
                setSelect(3);
                break;
        }
    }

    /**
     * 初始化TAB所有文字的颜色
     */
    @SuppressWarnings("deprecation")
    private void initTabTxtColor(int i) {
        // There are only three label views; the settings tab has none, so case 3 sets all three
        // labels to the normal color.
        switch (i) {
            case 0:
                // 名片--选中
                mTxtL01.setTextColor(getResources().getColor(R.color.tab_txt_pressed));
                // 购物车--正常
                mTxtL02.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 我--正常
                mTxtL03.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                break;
            case 1:
                // 名片--正常
                mTxtL01.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 购物车--选中
                mTxtL02.setTextColor(getResources().getColor(R.color.tab_txt_pressed));
                // 我--正常
                mTxtL03.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                break;
            case 2:
                // 名片--正常
                mTxtL01.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 购物车--正常
                mTxtL02.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 我--选中
                mTxtL03.setTextColor(getResources().getColor(R.color.tab_txt_pressed));
                break;
            case 3:
                // 名片--正常
                mTxtL01.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 购物车--正常
                mTxtL02.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                // 我--正常
                mTxtL03.setTextColor(getResources().getColor(R.color.tab_txt_normal));
                break;
        }
    }

    /**
     * 所有图片设置成正常的
     */
    private void resetImgs() {
        mImgL01.setImageResource(R.drawable.tab_business_card_normal);
        mImgL02.setImageResource(R.drawable.tab_shoppingcart_normal);
        mImgL03.setImageResource(R.drawable.tab_my_normal);
        mImgSettings.setImageResource(R.drawable.tab_settings_normal);
    }


}
