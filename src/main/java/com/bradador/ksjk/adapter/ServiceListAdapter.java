/*
 * Binds a list of order service maps to rows of service_incount_list_item. Each row fills four
 * text views from customer_name, customer_id, exam_set_name and goto_service_detail, and keeps
 * order_id in the row holder. Rows are recycled through a ServiceListHolder stored as each view's
 * tag. getCount, getItem and getItemId read the same list and treat null as empty.
 */
package com.bradador.ksjk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ServiceListHolder;

/**
 * Name: 订单服务消息Message List 数据适配器
 */

public final class ServiceListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * 列表数据源
     */
    private ArrayList<HashMap<String, Object>> dataList;
    /**
     * 布局绑定
     */
    private LayoutInflater inflater;
    /**
     * 行项目UI元素数据绑定对象
     */
    public ServiceListHolder holder;

    public ServiceListAdapter(Context context, ArrayList<HashMap<String, Object>> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Log.e("method", "getView");
        if (convertView == null) {
            // The public holder field is overwritten on every call, so afterwards it points at
            // whichever row getView bound last.
            holder = new ServiceListHolder();
            convertView = inflater.inflate(com.bradador.ksjk.R.layout.service_incount_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(com.bradador.ksjk.R.id.service_incount__name);
            holder.numView = (TextView) convertView.findViewById(com.bradador.ksjk.R.id.service_incount_num);
            holder.dateView = (TextView) convertView.findViewById(com.bradador.ksjk.R.id.service_incount_date);
            holder.detailView = (TextView) convertView.findViewById(com.bradador.ksjk.R.id.goto_service_detail);
            convertView.setTag(holder);
        } else {
            // A recycled row takes its cached views from the tag, so findViewById runs only for
            // new rows.
            holder = (ServiceListHolder) convertView.getTag();
        }
        // Values are cast without checks: order_id must be an Integer and the other four keys must
        // hold Strings, or a ClassCastException is thrown.
        if (dataList != null && dataList.size() > 0) {
            holder.orderId = (Integer) dataList.get(position).get("order_id");
            holder.nameView.setText((String) dataList.get(position).get("customer_name"));
            holder.numView.setText((String) dataList.get(position).get("customer_id"));
            holder.dateView.setText((String) dataList.get(position).get("exam_set_name"));
            holder.detailView.setText((String) dataList.get(position).get("goto_service_detail"));
        }
        return convertView;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so getView is not asked for any row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is only the position, so it does not stay tied to an order when the list changes.
        return position;
    }
}
