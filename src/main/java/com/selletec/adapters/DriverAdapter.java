/*
 * Feeds a list of drivers into a list view, one row per driver. getView reuses a recycled row when
 * it is given one and keeps that row's ViewHolder in the view's tag. It then hands the item and
 * holder to initializeViews, which fills the name, car number, favourite icon, the action label
 * chosen by type, the avatar and the star rating. The type given at construction stays fixed for
 * the adapter's life.
 */
package com.selletec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.selletec.entities.Driver;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;

import java.util.List;

public class DriverAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Driver> objects;
    private Context context;
    /**
     * 1 shows the check_detail text and 2 the collect_driver text; any other value leaves the
     * label with whatever text the layout or an earlier bind gave it.
     */
    private int type;

    public DriverAdapter(Context context, List<Driver> objects, int type) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // still needs a non-null list.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Driver getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the slot rather than the driver when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_driver, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), holder);

        return convertView;
    }

    private void initializeViews(final Driver object, ViewHolder holder) {

        holder.adpDriverName.setText(object.getDriverName());
        holder.adpDriverCarId.setText(object.getCarNumber());

        // Both branches set visibility because a recycled row may still carry the previous
        // driver's state.
        if (object.isCollect()) {
            holder.adpDriverFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.adpDriverFavorite.setVisibility(View.GONE);
        }

        switch (type) {
            case 1:
                holder.adpShowDetail.setText(context.getString(R.string.check_detail));
                break;
            case 2:
                holder.adpShowDetail.setText(context.getString(R.string.collect_driver));
                break;
            default:
                break;
        }

        // The avatar is only requested on the main thread; off it, the image view keeps whatever
        // it last showed.
        if (Util.isOnMainThread()) {
            Glide.with(context).load(object.getAvatar())
                    .transform(new GlideCircleImage(context))
                    .placeholder(R.drawable.driver_placeholder).into(holder.adpDriverImage);
        }

        // Emptying the layout first means a recycled row does not keep the previous driver's child
        // views when setLevel fills it for this score.
        if (holder.levelLayout.getChildCount() > 0) {
            holder.levelLayout.removeAllViews();
        }

        SetLevelStarView.setLevel(context, object.getScore(), holder.levelLayout);
    }

    static class ViewHolder {
        @BindView(R.id.adp_driver_image)
        ImageView adpDriverImage;
        @BindView(R.id.adp_driver_name)
        TextView adpDriverName;
        @BindView(R.id.adp_driver_car_id)
        TextView adpDriverCarId;
        @BindView(R.id.adp_driver_favorite)
        ImageView adpDriverFavorite;
        @BindView(R.id.adp_driver_show_detail)
        TextView adpShowDetail;
        @BindView(R.id.adapter_driver_level)
        LinearLayout levelLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
