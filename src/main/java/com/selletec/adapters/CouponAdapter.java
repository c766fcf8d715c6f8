package com.selletec.adapters;

import android.content.Context;

import com.selletec.entities.Coupon;
import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;

import java.util.List;

/**
 * One row per coupon: name, amount and the time it expires.
 */
public class CouponAdapter extends CommonAdapter<Coupon> {

    public CouponAdapter(Context context, List<Coupon> data) {
        super(context, R.layout.item_text_row, data);
    }

    @Override
    protected void fillItemData(CommonViewHolder viewHolder, int position, Coupon item) {
        viewHolder.setText(R.id.item_title, item.getName());
        viewHolder.setText(R.id.item_value, item.getAmount() + context.getString(R.string.currency_unit));
        viewHolder.setText(R.id.item_detail, context.getString(R.string.coupon_failure_time, ValueConverter.long2Time(item.getFailureTime())));
    }
}
