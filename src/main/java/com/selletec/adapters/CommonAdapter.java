package com.selletec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row of itemLayoutId per item, filled by fillItemData. Keeps the list it is given, so
 * changes to that list show after notifyDataSetChanged. A null list counts as zero rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    private int itemLayoutId;
    private List<T> data;

    public CommonAdapter(Context context, int itemLayoutId, List<T> data) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            convertView.setTag(new CommonViewHolder(convertView));
        }
        fillItemData((CommonViewHolder) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    protected abstract void fillItemData(CommonViewHolder viewHolder, int position, T item);
}
