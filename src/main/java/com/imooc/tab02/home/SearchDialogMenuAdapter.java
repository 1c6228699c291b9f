/*
 * Binds keyword strings to search_dialog_item rows for the suggestion popup and passes row taps to
 * an optional listener, using each row's current layout position. The click handler is attached in
 * onBindViewHolder only if the listener is already set, so the listener has to be in place before
 * rows are bound. Rows bound while it is null stay unclickable until they are bound again. The
 * list is kept by reference, so the adapter reads whatever the caller's list holds when rows bind.
 */
package com.imooc.tab02.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imooc.tab02.R;

import java.util.ArrayList;

public class SearchDialogMenuAdapter extends RecyclerView.Adapter<SearchDialogMenuAdapter.Holder> {

    public OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private final ArrayList<String> datas;
    private final Context context;

    public SearchDialogMenuAdapter(Context activity, ArrayList<String> datas) {
        this.context = activity;
        this.datas = datas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row's root are not
        // applied against the RecyclerView.
        return new Holder(View.inflate(context, R.layout.search_dialog_item, null));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.menu_item_tv.setText(datas.get(position));

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at click time rather than the captured bind position, so a
                    // row that has moved since binding reports its current index.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * Every row reports the same id, 0, whatever its position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView menu_item_iv;
        TextView menu_item_tv;

        public Holder(View itemView) {
            super(itemView);
            menu_item_tv = (TextView) itemView.findViewById(R.id.id_menu_item_tv);
            menu_item_iv = (ImageView) itemView.findViewById(R.id.id_menu_item_iv);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
