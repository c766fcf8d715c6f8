package com.selletec.adapters;

import android.content.Context;

import com.selletec.entities.Fee;
import com.selletec.passenger.foxcconn.R;

import java.util.List;

/**
 * One row per fee item: name and amount.
 */
public class FeeItemAdapter extends CommonAdapter<Fee> {

    public FeeItemAdapter(Context context, List<Fee> data) {
        super(context, R.layout.item_text_row, data);
    }

    @Override
    protected void fillItemData(CommonViewHolder viewHolder, int position, Fee item) {
        viewHolder.setText(R.id.item_title, item.getName());
        viewHolder.setText(R.id.item_value, item.getAmount() + context.getString(R.string.currency_unit));
    }
}
