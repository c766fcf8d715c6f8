// Stand-in for AMap search's DrivePath: great-circle distance, duration at a fixed mean speed, one step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DrivePath {

    static final double SPEED = 30 / 3.6; // mean driving speed, m/s

    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    /**
     * The route is one straight great-circle step at 30 km/h (10 km takes 1200 s), unlike AMap,
     * which returns the road path in many steps.
     */
    DrivePath(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2), 2);
        distance = (float) (2 * 6371000 * Math.asin(Math.sqrt(a)));
        duration = Math.round(distance / SPEED);
        steps = Collections.singletonList(new DriveStep(from, to, distance, duration));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
