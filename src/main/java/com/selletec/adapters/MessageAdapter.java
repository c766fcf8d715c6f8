package com.selletec.adapters;

import android.content.Context;

import com.selletec.entities.Message;
import com.selletec.passenger.foxcconn.R;

import java.util.List;

/**
 * One row per message: date above content.
 */
public class MessageAdapter extends CommonAdapter<Message> {

    public MessageAdapter(Context context, List<Message> data) {
        super(context, R.layout.item_text_row, data);
    }

    @Override
    protected void fillItemData(CommonViewHolder viewHolder, int position, Message item) {
        viewHolder.setText(R.id.item_title, item.getMessageDate());
        viewHolder.setText(R.id.item_detail, item.getContent());
    }
}
