/*
 * Lists TravelInfo trips as rows showing departure time, passenger, order status and the start and
 * end addresses. A row is inflated only when no recycled view is given, and it keeps a ViewHolder
 * in its tag. Every getView call refills the row through initializeViews, which formats the time
 * and status through ValueConverter and needs the stored context for string resources.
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

import com.selletec.entities.TravelInfo;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;

import java.util.List;

public class TravelAdapter extends BaseAdapter {

    private List<TravelInfo> objects;
    private LayoutInflater layoutInflater;
    /**
     * Needed by initializeViews to read string resources for the passenger and status text.
     */
    private Context context;

    public TravelAdapter(Context context, List<TravelInfo> data) {
        this.objects = data;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public TravelInfo getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_travel, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(TravelInfo object, ViewHolder holder) {
        holder.adpTravelTime.setText(ValueConverter.long2Time(object.getDepartureTime()));
        // The passenger name may be the literal text "null", and such rows show the self_journey
        // string instead. A real Java null fails the equals check and is passed to setText
        // unchanged.
        holder.adpTravelPassenger.setText("null".equals(object.getPassengerName()) ? context.getString(R.string.self_journey) : object.getPassengerName());
        holder.adpTravelStatus.setText(ValueConverter.formatOrderStatus(object.getStatus(), context));
        holder.adpTravelStartAddress.setText(object.getDeparture());
        holder.adpTravelEndAddress.setText(object.getDestination());
    }

    static class ViewHolder {
        @BindView(R.id.adp_travel_time)
        TextView adpTravelTime;
        @BindView(R.id.adp_travel_passenger)
        TextView adpTravelPassenger;
        @BindView(R.id.adp_travel_status)
        TextView adpTravelStatus;
        @BindView(R.id.adp_travel_start_address)
        TextView adpTravelStartAddress;
        @BindView(R.id.adp_travel_end_address)
        TextView adpTravelEndAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
