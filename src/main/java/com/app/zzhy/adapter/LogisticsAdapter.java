/*
 * Shows a list of ActionLog entries as a vertical tracking timeline, one row per entry in list
 * order. getView reuses rows through a ViewHolder kept in the view's tag, fills in the description
 * and time, then styles the row by position. The first row gets the to_choose marker and blue text
 * with its upper line hidden; other rows get the no_choice marker and grey text. The last row
 * drops its lower lines. Each branch sets every property both ways, because recycled rows keep the
 * look of their previous position.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.application.MyApplication;
import com.app.zzhy.R;
import com.app.zzhy.model.ActionLog;

import java.util.ArrayList;

/**
 * 物流信息适配器
 */
public class LogisticsAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and the last-row check both read its current size.
     */
    ArrayList<ActionLog> logisticsList;
    private Context context = null;
    private LayoutInflater inflater;


    public LogisticsAdapter(ArrayList<ActionLog> logisticsList, Context context) {
        this.logisticsList = logisticsList;
        this.context = context;
    }

    public ActionLog getLogistics(int position) {
        return logisticsList.get(position);
    }

    @Override
    public int getCount() {
        return this.logisticsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getLogistics(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setBackground needs API level 16, which is what the lint suppression covers.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // Because the parent is null, the layout_* attributes on the root of logistics_item
            // are not applied to the row.
            convertView = inflater.inflate(R.layout.logistics_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
//        设置数据
        viewHolder.tvAddress.setText(logisticsList.get(position).getDescription());
        viewHolder.tvTime.setText(logisticsList.get(position).getTime());
//        设置tag
        viewHolder.line1.setTag(position);
        viewHolder.line2.setTag(position);
        viewHolder.line3.setTag(position);
//        如果是position第0个，则去掉第一个line
        if (position == 0) {
            // INVISIBLE, unlike GONE, hides the upper line but keeps its space in the row.
            viewHolder.line1.setVisibility(View.INVISIBLE);
            /*背景设置*/
            viewHolder.imgStatus.setBackground(MyApplication.resources
                    .getDrawable(R.drawable.to_choose));
            viewHolder.tvAddress.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
            viewHolder.tvTime.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
        } else {
            viewHolder.line1.setVisibility(View.VISIBLE);
            /*背景设置*/
            viewHolder.imgStatus.setBackground(MyApplication.resources
                    .getDrawable(R.drawable.no_choice));
            viewHolder.tvAddress.setTextColor(MyApplication.resources
                    .getColor(R.color.text_hui_6));
            viewHolder.tvTime.setTextColor(MyApplication.resources
                    .getColor(R.color.text_hui_6));
        }
        /*当position时集合长度的两级时候说明时最后一个item则不显示后面两个line*/
        if (position == logisticsList.size() - 1) {
            viewHolder.line2.setVisibility(View.GONE);
            viewHolder.line3.setVisibility(View.GONE);
            // setPadding takes pixels, so the physical size of the 20 bottom padding varies with
            // screen density. The other branch resets it to 0 for recycled rows.
            viewHolder.llLine.setPadding(0, 0, 0, 20);
        } else {
            viewHolder.line2.setVisibility(View.VISIBLE);
            viewHolder.line3.setVisibility(View.VISIBLE);
            viewHolder.llLine.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_logistic_tracking_address)
        TextView tvAddress;
        @Bind(R.id.tv_logistic_tracking_time)
        TextView tvTime;
        @Bind(R.id.mgView_logistic_tracking_status)
        ImageView imgStatus;
        @Bind(R.id.View_logistic_tracking_line1)
        View line1;
        @Bind(R.id.View_logistic_tracking_line2)
        View line2;
        @Bind(R.id.tv_logistic_tracking_line)
        View line3;
        @Bind(R.id.ll_logistic_tracking_line)
        LinearLayout llLine;

        public ViewHolder(View view) {
            // ButterKnife finds and runs LogisticsAdapter$ViewHolder$$ViewBinder to fill the seven
            // fields.
            ButterKnife.bind(this, view);
        }
    }

}
