package com.selletec.utils;

import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Map markers and my-location styles the map screens share.
 */
public class MapSettings {

    /** A marker at pos showing text in its info window; icon 0 keeps the default icon. */
    public static MarkerOptions setMaker(LatLng pos, Context context, String text, int icon) {
        MarkerOptions options = new MarkerOptions().position(pos).snippet(text);
        if (icon != 0) options.icon(BitmapDescriptorFactory.fromResource(icon));
        return options;
    }

    public static MyLocationStyle getDefaultLocationStyle(int type) {
        return new MyLocationStyle().myLocationType(type);
    }
}
