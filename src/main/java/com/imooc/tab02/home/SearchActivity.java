/*
 * Runs the search screen. On start it loads hot keywords into a flow layout. While the user types,
 * it fetches keyword suggestions into a drop-down popup under the search bar. Picking a hot word
 * or a suggestion runs a goods search, and a non-empty result opens GoodsListActivity with the
 * Goods object attached. The text watcher links typing to the hot-word area by hiding or showing
 * hotLL and requesting suggestions. Every request reports through an RxJava Subscriber whose
 * onError and onCompleted are empty, so a failed request changes nothing on screen.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.Goods;
import com.imooc.tab02.domain.HotSearch;
import com.imooc.tab02.domain.Keywords;
import com.imooc.tab02.service.HttpMethods;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {


    /**
     * Found by hand in onCreate rather than through ButterKnife, so it is usable only after
     * setContentView has run.
     */
    private FlowLayout  flKeyword;

    @Bind(R.id.id_rl_search)
    RelativeLayout rlSearch;

    @Bind(R.id.id_ed_keyword)
    EditText editText;

    @Bind(R.id.ll_hot)
    LinearLayout hotLL;

    // 关键字弹窗，新的出来前关掉旧的
    private PopupWindow pw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // bind must come after setContentView so that the annotated ids exist in the view
        // hierarchy.
        ButterKnife.bind(this);

        flKeyword = (FlowLayout) findViewById(R.id.fl_keyword);

        initView();
    }

    @OnClick(R.id.id_search_keyword)
    public void searchKeyword(){
        // The search button only closes this screen; it runs no search itself.
        finish();
    }


    private void initView() {



        // The watcher is attached before the hot-word request goes out, so typing works while that
        // request is pending.
        editText.addTextChangedListener(new EditChangedListener());



        //热门搜索
        final List<String> list = new ArrayList<>();
        // This overload takes no keyword and returns the hot words. list is final so onNext can
        // fill it, and it gains entries only from a response that passes the success check.
        HttpMethods.getInstance().hotSearch(new Subscriber<HotSearch>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final HotSearch hotSearch) {
                // Logs the first hot word only when the result list is non-empty, so get(0) never
                // goes out of range.
                if (hotSearch != null && hotSearch.getResult() != null && !hotSearch.getResult().isEmpty()) {
                    Log.i("TAG",hotSearch.getResult().get(0).toString());
                }
                // Words are shown only when the code equals Constant.SUCCESS_CODE and a result
                // list exists. An empty list still gets the rounded background and an empty flow
                // layout.
                if (hotSearch != null && hotSearch.getCode() == Constant.SUCCESS_CODE && hotSearch.getResult() != null ){
                    for (HotSearch.ResultBean item:hotSearch.getResult()){
                        list.add(item.getKeyword());
                    }

                    flKeyword.setBackgroundResource(R.drawable.corner_hotword_bg);
                    flKeyword.setPadding(5,5,5,5);

                    // Tapping a hot word runs a goods search with that word, through the hotSearch
                    // overload that takes a keyword.
                    flKeyword.setFlowLayout(list, new FlowLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(String content) {
                            HttpMethods.getInstance().hotSearch(content, new Subscriber<Goods>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Goods goods) {

                                    Log.i("TAG","good"+goods.getMessage());
                                    // Only a non-empty goods result opens the list screen; an
                                    // empty or missing result leaves the user here with no
                                    // feedback.
                                    if (goods!= null && goods.getResult() != null && goods.getResult().size() > 0){
                                        Intent intent = new Intent(SearchActivity.this,GoodsListActivity.class);
                                        // Goods travels as a Serializable extra under the same key
                                        // that GoodsListActivity reads back.
                                        intent.putExtra(Constant.IntentParameterObject,goods);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void getKeywords() {

        // The field value is read twice, once for the empty check and once for the request. An
        // empty field shows a prompt toast and makes no request.
        if (TextUtils.isEmpty(getEditTextValue(editText))){
            showToast("请输入关键字");
        }else{
            HttpMethods.getInstance().getKeywords(getEditTextValue(editText), new Subscriber<Keywords>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Keywords keywords) {


                    // Each response replaces any open popup with one listing the newly suggested
                    // keywords.
                    dialog(keywords.getResult());
                }
            });
        }

    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Checks temp, the sequence handed to beforeTextChanged, not s. When temp is
            // non-empty, the hot words are hidden and a suggestion request is sent, so each such
            // edit can produce a new popup. Otherwise the hot words are shown again.
            if (temp.length() > 0){
                hotLL.setVisibility(View.GONE);
                getKeywords();
            }else{
                hotLL.setVisibility(View.VISIBLE);
            }


        }

    }


    /**
     * Builds a popup that holds a vertical list of keyword strings and anchors it below rlSearch.
     * The strings are copied out of the result beans into strs, which the adapter and the click
     * handler both index by position.
     */
    private void dialog(final List<Keywords.ResultBean> keywords) {
        // 用于PopupWindow的View
        View contentView=getLayoutInflater().inflate(R.layout.search_popupwindow, null, false);

        RecyclerView linear_recycler = (RecyclerView)contentView.findViewById(R.id.lsvMore);
        linear_recycler.setLayoutManager(new LinearLayoutManager(this));
        final ArrayList<String> strs = new ArrayList<>();
        for (Keywords.ResultBean item:keywords){
            strs.add(item.getKeyword());
        }
        final SearchDialogMenuAdapter menuAdapter = new SearchDialogMenuAdapter(this,strs);
        linear_recycler.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickLitener(new SearchDialogMenuAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                Log.i("TAG","good good");
                // position comes from the adapter's current layout position in strs, so the chosen
                // suggestion drives the same goods search as a hot-word tap.
                HttpMethods.getInstance().hotSearch(strs.get(position), new Subscriber<Goods>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Goods goods) {

                        Log.i("TAG","good good"+goods.getMessage()+ strs.get(position));
                        if (goods!= null && goods.getResult() != null && goods.getResult().size() > 0){
                            Intent intent = new Intent(SearchActivity.this,GoodsListActivity.class);
                            intent.putExtra(Constant.IntentParameterObject,goods);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        if (pw != null) pw.dismiss();
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setAnimationStyle(R.style.popup_window_anim);
        pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d1d1d1")));
        // Leaving the popup unfocusable keeps input focus in the EditText, so the user can keep
        // typing while suggestions are shown.
        pw.setFocusable(false);  /**设置不获取焦点*/
        /**设置点击窗口外边窗口消失*/
        pw.setOutsideTouchable(true);
        pw.update();
        // Each call makes a new popup; the one before it was dismissed above.
        pw.showAsDropDown(rlSearch);
    }


    /**
     * Hides the soft keyboard that belongs to v's window. The input method identifies that window
     * by v's window token.
     */
    public  static void hideSystemKeyBoard(Context context,View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }
}
