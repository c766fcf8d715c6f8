package com.selletec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * Info window of the map markers: the marker's snippet, or its title when it has no snippet.
 */
public class InfoWinAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public InfoWinAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(0xFF333333);
        view.setPadding(20, 10, 20, 10);
        String snippet = marker.getSnippet();
        view.setText(snippet == null || snippet.isEmpty() ? marker.getTitle() : snippet);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
