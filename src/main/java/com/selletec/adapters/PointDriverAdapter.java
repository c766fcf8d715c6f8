/*
 * Shows drivers as rows and lets the user phone a driver. As in DriverAdapter, rows are reused
 * through a ViewHolder held in the view's tag. initializeViews appends the location park to the
 * name when there is one, colours the status label by getOptional, lists the free time slots and
 * wires the call icon. Tapping the icon opens a confirmation dialog in callDriver, and confirming
 * runs takePhone, which checks the CALL_PHONE permission before starting the call intent.
 */
package com.selletec.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selletec.entities.Driver;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.widget.SetLevelStarView;
import com.selletec.utils.GlideCircleImage;
import com.selletec.widget.dialog.NormalDialog;

import java.util.List;

import ld.app.dialog.listener.OnBtnClickL;

public class PointDriverAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Driver> objects;
    private Context context;
    private int type;

    /**
     * When false, the default, the call icon is INVISIBLE and keeps its space. The setter does not
     * notify the list, so rows already on screen keep their old visibility until they are bound
     * again.
     */
    private boolean showCallDriver = false;

    public PointDriverAdapter(Context context, List<Driver> objects, int type) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.context = context;
        this.type = type;
    }

    public void setShowCallDriver(boolean showCallDriver) {
        this.showCallDriver = showCallDriver;
    }


    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Driver getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // This inflates the same adapter_driver layout as DriverAdapter, so that layout must
            // also hold the free-time and call-icon views.
            convertView = layoutInflater.inflate(R.layout.adapter_driver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), holder);

        return convertView;
    }

    private void initializeViews(final Driver object, ViewHolder holder) {

        // getLocationPark must not be null; an empty string keeps the plain name. For example,
        // name N and park P give "N(P)".
        if (!object.getLocationPark().isEmpty()) {
            holder.adpDriverName.setText(object.getDriverName() + "(" + object.getLocationPark() + ")");
        } else {
            holder.adpDriverName.setText(object.getDriverName());
        }
        holder.adpDriverCarId.setText(object.getCarNumber());

        Glide.with(context).load(object.getAvatar())
                .transform(new GlideCircleImage(context))
                .placeholder(R.drawable.driver_placeholder).into(holder.adpDriverImage);

        if (object.isCollect()) {
            holder.adpDriverFavorite.setVisibility(View.VISIBLE);
        } else {
            holder.adpDriverFavorite.setVisibility(View.GONE);
        }

        // Only 1 gives the check_driver label in blue; any other value shows busy_driver in light
        // grey.
        if (object.getOptional() == 1) {
            holder.adpShowDetail.setText(context.getString(R.string.check_driver));
            holder.adpShowDetail.setTextColor(Color.parseColor("#1E82D2"));
        } else {
            holder.adpShowDetail.setText(context.getString(R.string.busy_driver));
            holder.adpShowDetail.setTextColor(Color.LTGRAY);
        }

        // Each slot is followed by a space, so the slots "8:00" and "9:00" give the free_time
        // prefix plus "8:00 9:00 ". An empty list leaves only the prefix, and the list itself must
        // not be null.
        List<String> timeList = object.getTimeInstanceList();
        String timeStr = context.getString(R.string.free_time);
        for (int i = 0; i < timeList.size(); i++) {
            timeStr += timeList.get(i) + " ";
        }
        holder.timeText.setText(timeStr);
        holder.timeText.setVisibility(View.VISIBLE);
        final String phone = object.getPhone();

        if(showCallDriver) {
            holder.callDriverPhone.setVisibility(View.VISIBLE);
        } else {
            holder.callDriverPhone.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled row dials the phone of the driver it
        // now shows.
        holder.callDriverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDriver(phone);
            }
        });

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
        @BindView(R.id.adp_driver_free_time)
        TextView timeText;
        @BindView(R.id.adapter_driver_level)
        LinearLayout levelLayout;
        @BindView(R.id.call_driver_phone)
        ImageView callDriverPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds an ACTION_CALL intent for the given number but starts it only when CALL_PHONE is
     * granted at that moment.
     */
    private void takePhone(String phone) {
        // 用intent启动拨打电话
        Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without the permission, a long toast asks the user to grant it in settings, and no call
        // is started.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "无通话权限，请前往设置添加权限", Toast.LENGTH_LONG).show();
            return;
        }
        context.startActivity(intentphone);
    }

    /**
     * Asks in a two-button dialog whether to call the number. The first button, labelled cancel,
     * only dismisses the dialog; the second, labelled confirm, calls takePhone and then dismisses.
     */
    void callDriver(final String phone) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.dividerColor(Color.parseColor("#1E82D2"));
        dialog.content("是否拨打电话" + phone + "？")
                .style(0)
                .titleTextSize(23)
                .dividerColor(Color.parseColor("#1E82D2"))
                .titleTextColor(Color.parseColor("#1E82D2")).btnNum(2).titleLineColor(Color.parseColor("#1E82D2"));
        dialog.btnText(context.getString(R.string.cancel), context.getString(R.string.confirm));
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        takePhone(phone);
                        dialog.dismiss();
                    }
                });
        // The back key and outside touches are disabled, so the dialog closes only through one of
        // its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
