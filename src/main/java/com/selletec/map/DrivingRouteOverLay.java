package com.selletec.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: its line from start to end, a marker where each step begins
 * and at each through point (when shown), and an end marker. removeFromMap takes all of it away.
 */
public class DrivingRouteOverLay {

    private AMap aMap;
    private DrivePath path;
    private LatLonPoint start;
    private LatLonPoint end;
    private List<LatLonPoint> throughPoints;
    private boolean colorful;
    private boolean throughPointIcons = true;
    private boolean nodeIcons = true;
    private Polyline polyline;
    private List<Marker> markers = new ArrayList<>();

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIcons = visible;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIcons = visible;
    }

    /**
     * The end marker carries title and snippet; endIconRes 0 draws no end marker.
     */
    public void addToMap(String snippet, String title, int endIconRes) {
        List<LatLng> points = new ArrayList<>();
        points.add(latLng(start));
        for (DriveStep step : path.getSteps()) {
            List<LatLonPoint> line = step.getPolyline();
            if (nodeIcons && !line.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(line.get(0)))));
            }
            for (LatLonPoint p : line) {
                points.add(latLng(p));
            }
        }
        points.add(latLng(end));
        // Steps carry no traffic status here, so a colourful line shows the whole route as clear (green).
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(colorful ? 0xFF00B050 : 0xFF1E82D2).width(18));
        if (throughPointIcons && throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(p))));
            }
        }
        if (endIconRes != 0) {
            markers.add(aMap.addMarker(new MarkerOptions().position(latLng(end)).title(title).snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(endIconRes))));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
