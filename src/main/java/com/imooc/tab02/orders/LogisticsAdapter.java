/*
 * Feeds a ListView with tracking entries in the reverse of the list's order, so the list's last
 * element becomes the top row. getView reuses recycled rows through a Holder stored as the view
 * tag. It fills the time and remark text from the mirrored index. Only the top row gets a green
 * dot and the main color; every other row is gray.
 */
package com.imooc.tab02.orders;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.imooc.tab02.R;
import com.imooc.tab02.domain.QueryLogistics;

import java.util.List;

/**
 * 功能描述：物流信息列表，最新一条排在最前
 */
public class LogisticsAdapter extends BaseAdapter {

    private Activity activity;
    private List<QueryLogistics.ResultBean.ListBean> logisticsInfos;

    public LogisticsAdapter(Activity activity, List<QueryLogistics.ResultBean.ListBean> logisticsInfos) {
        this.activity = activity;
        this.logisticsInfos = logisticsInfos;
    }

    @Override
    public int getCount() {
        return logisticsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // three child views are cached in the tag.
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(activity, R.layout.logistics_item,null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.dot = (ImageView) convertView.findViewById(R.id.dot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Mirrored index: with 5 entries, position 0 reads index 4 and position 4 reads index 0.
        holder.time.setText(logisticsInfos.get(logisticsInfos.size()-(position+1)).getDatetime());
        holder.address.setText(logisticsInfos.get(logisticsInfos.size()-(position+1)).getRemark());
        // Both branches set the dot and the colors because a recycled row keeps the look of its
        // last use. Without the else, a row that was once on top would stay green.
        if (position == 0) {
            holder.dot.setImageResource(R.drawable.logistics_dot_green);
            holder.time.setTextColor(activity.getResources().getColor(R.color.main));
            holder.address.setTextColor(activity.getResources().getColor(R.color.main));
        } else {
            holder.dot.setImageResource(R.drawable.logistics_dot_gray);
            holder.time.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.address.setTextColor(activity.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    private class Holder{
        TextView time;
        TextView address;
        ImageView dot;
    }
}
