/*
 * Lists share persons by name and phone with a check box, and writes each box change straight back
 * into the SharePerson objects of the list. The type field, changed through setType, hides the
 * boxes when it is 0 and shows them otherwise. Because type starts at 0, the boxes stay hidden
 * until setType is given another value. The divider line is hidden only under the last row.
 */
package com.selletec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selletec.entities.SharePerson;
import com.selletec.passenger.foxcconn.R;

import java.util.List;

public class ShareCheckAdapter extends BaseAdapter {

    /**
     * 0 hides every check box and any other value shows them; it starts at 0.
     */
    private int type;
    private List<SharePerson> sharePersons;
    private LayoutInflater layoutInflater;

    public ShareCheckAdapter(Context context, List<SharePerson> sharePersons) {
        this.layoutInflater = LayoutInflater.from(context);
        this.sharePersons = sharePersons;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and the check listener need a non-null list.
        return sharePersons == null ? 0 : sharePersons.size();
    }

    @Override
    public SharePerson getItem(int i) {
        return sharePersons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.adapter_share_check, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        initializeViews(getItem(position), holder, position);

        return view;
    }

    private void initializeViews(final SharePerson sharePerson, ViewHolder holder, final int position) {

        holder.adapterShareName.setText(sharePerson.getName());
        holder.adapterSharePhone.setText(sharePerson.getPhone());
        // Detach the recycled row's listener so it doesn't update the previous item
        holder.adapterShareCheckBox.setOnCheckedChangeListener(null);
        // setChecked runs while no listener is attached, so restoring the saved state writes
        // nothing back into the list.
        holder.adapterShareCheckBox.setChecked(sharePerson.isCheck());

        if (type == 0) {
            holder.adapterShareCheckBox.setVisibility(View.GONE);
        } else {
            holder.adapterShareCheckBox.setVisibility(View.VISIBLE);
        }

        // The captured position ties this listener to the item the row now shows; it is replaced
        // on the next bind.
        holder.adapterShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    sharePersons.get(position).setCheck(true);
                } else {
                    sharePersons.get(position).setCheck(false);
                }
            }
        });

        // With three persons, only position 2 hides its line.
        if (position == sharePersons.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the new check box visibility applies at
     * once.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.adapter_share_name)
        TextView adapterShareName;
        @BindView(R.id.adapter_share_phone)
        TextView adapterSharePhone;
        @BindView(R.id.adapter_share_check_box)
        CheckBox adapterShareCheckBox;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
