/*
 * Wraps one recyclerview_item row and caches its ImageView with id image, so binding does not have
 * to look it up again.
 */
package com.imooc.tab02.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.imooc.tab02.R;

class LinearHolder extends RecyclerView.ViewHolder{
    ImageView recycler_item;

    public  LinearHolder(View itemView){
        super(itemView);
        recycler_item = (ImageView) itemView.findViewById(R.id.image);
    }
}
