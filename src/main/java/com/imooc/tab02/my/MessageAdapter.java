/*
 * Shows messages in a RecyclerView, one item_message row per entry of the list passed to the
 * constructor. Each row shows the title, contents and publish time. A badge bound to the row's
 * head image marks whether the message has been seen. If a click listener is set before rows are
 * bound, tapping a row reports its current layout position, and the caller uses that position to
 * index the same list.
 */
package com.imooc.tab02.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.domain.GetMessage;
import com.imooc.tab02.home.CardDetailAdapter;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context context;
    /**
     * Held as passed, and read directly by getItemCount and by every bind.
     */
    private List<GetMessage.ResultBean> result;
    public CardDetailAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(CardDetailAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MessageAdapter(Context context, List<GetMessage.ResultBean> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.infoTitle.setText(result.get(position).getTitle());
        holder.infoContent.setText(result.get(position).getContents());
        holder.infoTime.setText(result.get(position).getPublishtime());
        // An issee of 0 marks an unseen message and gets badge number -1, which QBadgeView draws
        // as a plain dot; any other value sets 0, which hides the badge.
        if (result.get(position).getIssee() == 0) {
            holder.badge.setExactMode(false)
                    .setBadgeNumber(-1)
                    .setGravityOffset(2, 0, true);
        } else {
            holder.badge.setExactMode(false)
                    .setBadgeNumber(0)
                    .setGravityOffset(2, 0, true);
        }
        // The listener is attached only while binding, so rows bound before setOnItemClickLitener
        // is called get no click handler.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from bind
                    // time, so it stays correct after items move.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return result.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView infoTitle;
        public TextView infoContent;
        public TextView infoTime;
        public ImageView imgView;
        public Badge badge;
        public View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            infoTitle = (TextView) itemView.findViewById(R.id.tv_item_info_title);
            infoContent = (TextView) itemView.findViewById(R.id.tv_item_info_content);
            infoTime = (TextView) itemView.findViewById(R.id.tv_item_info_time);
            imgView = (ImageView) itemView.findViewById(R.id.iv_item_info_head);
            // Each holder owns one badge bound to its head image, so a reused row keeps its old
            // badge state; both branches of onBindViewHolder reset it for that reason.
            badge = new QBadgeView(context).bindTarget(imgView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
