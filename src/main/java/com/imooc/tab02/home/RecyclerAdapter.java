/*
 * Supplies exactly 20 rows, each inflated from recyclerview_item into its parent's layout params
 * and wrapped in a LinearHolder. Nothing is bound per position, so every row shows the layout as
 * inflated.
 */
package com.imooc.tab02.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.imooc.tab02.R;

public class RecyclerAdapter extends RecyclerView.Adapter<LinearHolder>  {


    private View view;


    @Override
    public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new LinearHolder(view);
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 20;
    }

}
