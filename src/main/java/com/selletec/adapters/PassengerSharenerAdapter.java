package com.selletec.adapters;

import android.content.Context;

import com.selletec.entities.SharePerson;
import com.selletec.passenger.foxcconn.R;

import java.util.List;

/**
 * One row per passenger: name and phone.
 */
public class PassengerSharenerAdapter extends CommonAdapter<SharePerson> {

    public PassengerSharenerAdapter(Context context, List<SharePerson> data) {
        super(context, R.layout.item_text_row, data);
    }

    @Override
    protected void fillItemData(CommonViewHolder viewHolder, int position, SharePerson item) {
        viewHolder.setText(R.id.item_title, item.getName());
        viewHolder.setText(R.id.item_value, item.getPhone());
    }
}
