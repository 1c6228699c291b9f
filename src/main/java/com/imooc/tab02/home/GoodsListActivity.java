/*
 * Shows a vertical list of the goods handed over by the starting Intent, and opens
 * CardDetailActivity for the tapped row. onCreate has to inflate the layout before
 * ButterKnife.bind so that recyclerview can be found. The Goods object from the extras is kept in
 * a field so that the click listener can look up the tapped item's id by position.
 */
package com.imooc.tab02.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.imooc.tab02.BaseActivity;
import com.imooc.tab02.Constant;
import com.imooc.tab02.R;
import com.imooc.tab02.domain.Goods;

public class GoodsListActivity extends BaseActivity {

    @Bind(R.id.id_goods)
    RecyclerView recyclerview;

    private Goods goods;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);


        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Expects a Serializable Goods under Constant.IntentParameterObject; if the extra is
        // absent, goods is null when the next line calls it.
        goods = (Goods) getIntent().getSerializableExtra(Constant.IntentParameterObject);

        GoodsAdapter goodsAdapter = new GoodsAdapter(this,goods.getResult());
        recyclerview.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickLitener(new GoodsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GoodsListActivity.this,CardDetailActivity.class);
                // position indexes the same result list the adapter was built from, so it picks
                // the id of the row that was tapped.
                intent.putExtra(Constant.IntentParameterParam,goods.getResult().get(position).getId());
                startActivity(intent);
            }
        });
    }
}
