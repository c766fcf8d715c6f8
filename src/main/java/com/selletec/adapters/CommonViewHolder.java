package com.selletec.adapters;

import android.view.View;
import android.widget.TextView;

/**
 * Holds one row view of a CommonAdapter.
 */
public class CommonViewHolder {

    private View contentView;

    CommonViewHolder(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the text in the row's TextView with that id (row layouts may start it gone).
     */
    public void setText(int viewId, CharSequence text) {
        TextView view = (TextView) contentView.findViewById(viewId);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }
}
