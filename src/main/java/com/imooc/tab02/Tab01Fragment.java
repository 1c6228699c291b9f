/*
 * Main tab showing goods in a two-column staggered grid with three filter buttons and a search
 * button. On view creation it requests first-level filters, which label the buttons, and home
 * data, which fills mDatas and creates the adapter. Tapping a filter button requests second-level
 * options and shows them in a drop-down popup. Picking one requests filtered goods and replaces
 * mDatas in place. Item clicks open a detail screen with the item id.
 */
package com.imooc.tab02;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.imooc.tab02.divider.SimpleDividerDecoration;
import com.imooc.tab02.domain.FilterGoods;
import com.imooc.tab02.domain.Fiter;
import com.imooc.tab02.domain.Home;
import com.imooc.tab02.home.CardDetailActivity;
import com.imooc.tab02.home.MenuAdapter;
import com.imooc.tab02.home.SearchActivity;
import com.imooc.tab02.home.WaterFallAdapter3;
import com.imooc.tab02.service.HttpMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class Tab01Fragment extends Fragment {


    /**
     * Bound by ButterKnife in onCreateView; the first-level filter response sets its text.
     */
    @Bind(R.id.id_filterone)
    TextView filterOneBtn;


    @Bind(R.id.id_filtertwo)
    TextView filterTwoBtn;

    @Bind(R.id.id_filterthree)
    TextView filterThreeBtn;


    // 瀑布流
    private RecyclerView recyclerview;
    private String pic = "http://i02.pictn.sogoucdn.com/3754c12b7c609f03";
    // 给定一个需要显示的数据类型
    private List<Home.ResultBean> mDatas = new ArrayList<>();
    private WaterFallAdapter3 adapter;

    // 搜索按钮
    private Button search_btn;

    // 搜索下的选项
    private LinearLayout popupmenu_L;

    // APIOne
    private Fiter fiter;

    // 菜单
    private PopupMenu popupMenu;
    private Menu menu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tab01, container, false);
        // Binding must happen before initView, since the filter response callback writes to the
        // bound TextViews.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @OnClick(R.id.id_search_btn)
    public void search() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @SuppressWarnings("deprecation")
    private void initView(View view) {
        // 菜单
        popupmenu_L = (LinearLayout) view.findViewById(R.id.id_popupmenu_L);

        // 瀑布流
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        // RecyclerViewScrollListener decides when hide and show fire; here each only shows a short
        // toast.
        recyclerview.addOnScrollListener(new RecyclerViewScrollListener()
        {
            @Override
            public void hide()
            {
                Toast.makeText(getActivity(), "hide", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void show()
            {
                Toast.makeText(getActivity(), "show", Toast.LENGTH_SHORT).show();
            }
        });

        // 显示管理
        recyclerview.setLayoutManager(
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL));

        // 一级筛选菜单
        HttpMethods.getInstance().filterOne(new Subscriber<Fiter>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Fiter fiter) {
                // Stored even when null. The filter button handlers check this field, so taps
                // before a non-null response arrives do nothing.
                Tab01Fragment.this.fiter = fiter;
                if (fiter != null) {
                    Log.i("TAG", fiter.getResult().get(0).toString());

                    // Assumes at least three first-level entries; indexes 0–2 label the three
                    // buttons, the same indexes their click handlers read ids from.
                    filterOneBtn.setText(fiter.getResult().get(0).getStname());
                    filterTwoBtn.setText(fiter.getResult().get(1).getStname());
                    filterThreeBtn.setText(fiter.getResult().get(2).getStname());
                }
            }
        });

        HttpMethods.getInstance().home(new Subscriber<Home>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Home home) {
                // Items are appended to mDatas, the same list that filter results later clear and
                // refill.
                if (home != null) {
                    for (Home.ResultBean item :
                            home.getResult()) {
                        mDatas.add(item);
                    }
                    // The adapter exists only after this response; until then the filter result
                    // handler leaves the list alone.
                    adapter = new WaterFallAdapter3(getActivity(), mDatas);
                    recyclerview.setAdapter(adapter);

                    adapter.setOnItemClickLitener(new WaterFallAdapter3.OnItemClickLitener()
                    {
                        @Override
                        public void onItemClick(View view, int position)
                        {
                            Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                            // Reads mDatas at the clicked position. After filtering this list
                            // holds the filtered items, so the id matches what is on screen.
                            intent.putExtra(Constant.IntentParameterParam,mDatas.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.id_filterone)
    public void filteroneBtn() {
        // Each button passes its first-level id and its own type code ("fg", "bx" or "bs"), which
        // filterGoods later receives unchanged.
        if (fiter != null) {
            String broad = fiter.getResult().get(0).getId();
            filterdialog(broad, "fg");
        }
    }

    @OnClick(R.id.id_filtertwo)
    public void filterTwoBtn() {
        if (fiter != null) {
            String broad = fiter.getResult().get(1).getId();
            filterdialog(broad, "bx");
        }
    }

    @OnClick(R.id.id_filterthree)
    public void filterThreeBtn() {
        if (fiter != null) {
            String broad = fiter.getResult().get(2).getId();
            filterdialog(broad, "bs");
        }
    }

    // 二级筛选菜单
    private void filterdialog(String oneId, final String type) {
        // A new list for each dialog, filled when the response arrives and captured by the popup's
        // item-click handler.
        final ArrayList<Fiter.ResultBean> fiterTwos = new ArrayList<>();
        // 拿到二级菜单数据
        HttpMethods.getInstance().filterTwo(oneId,new Subscriber<Fiter>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Fiter fiter) {
                // The popup needs the activity, which is gone once the fragment is detached.
                if (fiter != null && isAdded()) {
                    Log.i("TAG", fiter.getResult().toString());
                    for (Fiter.ResultBean item: fiter.getResult()) {
                        fiterTwos.add(item);
                    }
                    dialog(fiterTwos, type);
                }
            }
        });


    }

    /**
     * Builds a popup list of second-level names anchored under popupmenu_L. strs is built in the
     * same order as fiterTwos, so a clicked position maps straight back to its entry and id.
     */
    private void dialog(final List<Fiter.ResultBean> fiterTwos, final String type) {
        View contentview = getActivity().getLayoutInflater().inflate(R.layout.popupwindow, null);
        RecyclerView linear_recycler = (RecyclerView) contentview.findViewById(R.id.lsvMore);
        linear_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        ArrayList<String> strs = new ArrayList<>();
        for (Fiter.ResultBean item :
                fiterTwos) {
            strs.add(item.getStname());
        }

        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), strs);
        linear_recycler.setAdapter(menuAdapter);//绑定适配器

        linear_recycler.addItemDecoration(new SimpleDividerDecoration(getActivity()));

        final PopupWindow window = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);//参数为1.view 2.宽 3.高
        window.setAnimationStyle(R.style.popup_window_anim);//设置动画
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(false);
        // With an outside-touchable popup and a background drawable set, a touch outside the popup
        // closes it.
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(popupmenu_L, 0, 0);//设置弹出位置
        menuAdapter.setOnItemClickLitener(new MenuAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, final int position)
            {
                // Requests goods for the chosen second-level id with the first-level type code.
                // The popup closes only in onNext, so it stays open if the request errors.
                HttpMethods.getInstance().filterGoods(type, fiterTwos.get(position).getId(), new Subscriber<FilterGoods>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FilterGoods filterGoods) {
                        window.dismiss();
                        if (filterGoods != null) {
                            // A code other than SUCCESS_CODE empties the list and shows the server
                            // message.
                            if (filterGoods.getCode() == Constant.SUCCESS_CODE) {
                                // mDatas is cleared and refilled in place rather than replaced, so
                                // the adapter and the item-click handler built on this list keep
                                // seeing current data.
                                mDatas.clear();
                                Toast.makeText(getActivity(), filterGoods.getMessage(), Toast.LENGTH_LONG).show();
                                for (Home.ResultBean item :filterGoods.getResult()) {
                                    mDatas.add(item);
                                }
                                if (adapter != null) adapter.changeData(mDatas);
                            } else {
                                Toast.makeText(getActivity(), filterGoods.getMessage(), Toast.LENGTH_LONG).show();
                                mDatas.clear();
                                if (adapter != null) adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });

    }

}
