// Stand-in for AMap's Polyline: a line kept by its AMap.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polyline {

    private final AMap aMap;
    private final PolylineOptions options;

    public Polyline(AMap aMap, PolylineOptions options) {
        this.aMap = aMap;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void remove() {
        aMap.getPolylines().remove(this);
    }
}
