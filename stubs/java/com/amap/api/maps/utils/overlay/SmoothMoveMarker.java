// Stand-in for AMap's SmoothMoveMarker: steps its marker through the points over the total duration.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10;
    private int index;
    private Marker marker;

    /**
     * This jumps the marker to each point in turn, with equal delays of totalDuration over the
     * point count minus one (10 s and 5 points give 2.5 s), unlike AMap, which slides it between
     * points.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            marker.setPosition(points.get(index));
            if (++index < points.size())
                handler.postDelayed(this, totalDuration * 1000L / (points.size() - 1));
        }
    };

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points = new ArrayList<>(points);
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        stopMove();
        index = 0;
        if (marker != null) handler.post(step);
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }

    public Marker getMarker() {
        return marker;
    }

    public void destroy() {
        stopMove();
        if (marker != null) marker.remove();
        marker = null;
    }
}
