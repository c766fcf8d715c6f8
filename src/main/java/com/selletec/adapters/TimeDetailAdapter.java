/*
 * Supplies an AdapterView with one row per TimeSchedule, showing the day, the service and
 * appointment time strings, and passing both raw time lists to a TranLineView. getView inflates a
 * row only when no recycled view is offered and keeps a ViewHolder in the row's tag. It then
 * refills that holder from getItem through initializeViews on every call, so a recycled row never
 * keeps text from an earlier position.
 */
package com.selletec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selletec.entities.TimeSchedule;
import com.selletec.passenger.foxcconn.R;
import com.selletec.view.TranLineView;

import java.util.List;

public class TimeDetailAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<TimeSchedule> objects;
    private Context context;

    public TimeDetailAdapter(Context context, List<TimeSchedule> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = data;
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public TimeSchedule getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_time_detail, null);
            // The holder lives in the tag, so a recycled row skips the id lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(TimeSchedule object, ViewHolder holder) {
        // Shows only the text before the first space of the schedule date, so "day time" becomes
        // "day"; a value with no space is shown whole.
        holder.timeScheduleDayText.setText(object.getScheduleDate().split(" ")[0]);
        holder.serviceTimes.setText(object.getServiceTimes());
        holder.appTimes.setText(object.getAppTimes());
        holder.timeScheduleViewDetail.setmServiceList(object.getServiceTimeList());
        holder.timeScheduleViewDetail.setmAppointList(object.getAppTimeList());
    }

    static class ViewHolder {

        @BindView(R.id.time_schedule_day_text)
        TextView timeScheduleDayText;


        @BindView(R.id.time_schedule_view_detail)
        TranLineView timeScheduleViewDetail;


        @BindView(R.id.service_times)
        TextView serviceTimes;


        @BindView(R.id.app_times)
        TextView appTimes;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
