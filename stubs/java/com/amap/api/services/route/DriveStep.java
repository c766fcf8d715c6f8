// Stand-in for AMap search's DriveStep.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance, duration;

    DriveStep(LatLonPoint from, LatLonPoint to, float distance, float duration) {
        // Holds only from and to, unlike AMap's steps, which carry the road's shape points from
        // the route search.
        polyline = Arrays.asList(from, to);
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
