package com.selletec.adapters;

import android.content.Context;

import com.selletec.entities.BaseLocation;
import com.selletec.passenger.foxcconn.R;

import java.util.List;

/**
 * One row per location: name above its district.
 */
public class LocationAdapter extends CommonAdapter<BaseLocation> {

    public LocationAdapter(Context context, List<BaseLocation> data) {
        super(context, R.layout.item_text_row, data);
    }

    @Override
    protected void fillItemData(CommonViewHolder viewHolder, int position, BaseLocation item) {
        viewHolder.setText(R.id.item_title, item.getLocationName());
        viewHolder.setText(R.id.item_detail, item.getLocationDetail());
    }
}
