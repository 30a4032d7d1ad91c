/*
 * Binds a list of health check report maps to rows of activity_health_report_item, showing the
 * exam date, the exam center and the exam set. The activity passes in the list and a Handler.
 * getView gives each row's image and layout a new click listener that knows the row index. At
 * click time those listeners read reportList and handler from this adapter to send the chosen row
 * to the handler. updateData swaps in a new list and asks the list view to redraw.
 */
package com.bradador.ksjk.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ListItemHolder;

/**
 * Name:健康体检中检查结果列表数据适配器
 */


public final class  HealthReportListAdapter extends BaseAdapter {
    /**
     * 上下文环境变量
     */
    private Context context;
    /**
     * 布局数据绑定
     */
    private LayoutInflater inflater;
    /**
     * 健康体检中检查结果列表数据,源数据
     */
    ArrayList<HashMap<String,Object>> reportList = null;
    /**
     * 浏览按钮绑定句柄
     */
    Handler handler = null;
    /**
     * List行数据对象
     */
    public ListItemHolder holder = null;
    /**
     * 构造函数
     * @param context
     * @param backupsList
     * @param handler
     */
    public HealthReportListAdapter(Context context, ArrayList<HashMap<String, Object>> backupsList, Handler handler) {
        super();
        this.context = context;
        this.reportList = backupsList;
        inflater = LayoutInflater.from(context);
        getCount();
        this.handler = handler;
    }



    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        Log.e("method", "getView");
        // A null convertView means a new row: the layout is inflated once and its views are cached
        // in a ListItemHolder stored as the tag, so a recycled row skips findViewById.
        if(convertView == null){
            holder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.activity_health_report_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.exam_date_info);
            holder.valueView = (TextView)convertView.findViewById(R.id.exam_center_info);
            holder.extraView = (TextView)convertView.findViewById(R.id.exam_set_info);
            holder.image = (ImageView) convertView.findViewById(R.id.healthmgnt_view_report);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_exam_info);

            convertView.setTag(holder);
        }else{
            holder = (ListItemHolder)convertView.getTag();
        }
        // 复用的行也要绑定当前行的索引
        holder.image.setOnClickListener(new HealthReportListAdapter$OnItemChildClickListener(this, position));
        holder.layout.setOnClickListener(new HealthReportListAdapter$OnItemChildClickListener(this, position));
        // Values are cast without checks: OrderId must hold an Integer and exam_date,
        // exam_center_name and exam_set_name must hold Strings, or the cast throws
        // ClassCastException.
        if (reportList != null && reportList.size() > 0) {
            holder.type = (Integer)reportList.get(position).get("OrderId");
            holder.title = (String)reportList.get(position).get("exam_date");
            holder.subtitle = (String)reportList.get(position).get("exam_center_name");
            holder.detail = (String)reportList.get(position).get("exam_set_name");
            holder.nameView.setText(holder.title);
            holder.valueView.setText(holder.subtitle);
            holder.extraView.setText(holder.detail);
        }

        return convertView;
    }



    @Override
    public final int getCount(){
        // A null list counts as zero rows, so the list view shows nothing instead of throwing.
        return reportList == null ? 0 : reportList.size();
    }

    @Override
    public final Object getItem(int position){
        return reportList == null ? null : reportList.get(position);
    }

    @Override
    public final long getItemId(int position){
        // The row id is only the position, so ids do not stay tied to a report when updateData
        // changes the list.
        return position;
    }


    /**
     * Only the list reference changes here. The listeners read adapter.reportList when clicked, so
     * after notifyDataSetChanged a click reaches the new list.
     */
    public final void updateData(ArrayList<HashMap<String, Object>> backupsList){
        this.reportList = backupsList;
        this.notifyDataSetChanged();
    }


}
