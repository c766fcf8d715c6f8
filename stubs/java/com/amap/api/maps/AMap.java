// Stand-in for AMap's map: keeps markers, polylines, camera, UI settings and my-location state.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    // the device location: system property "amap.stub.location" = "lat,lng"
    public static final String LOCATION_PROPERTY = "amap.stub.location";
    static final String DEFAULT_LOCATION = "22.5431,114.0579";

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(deviceLatLng(), 10);
    private LatLngBounds lastBounds;
    private boolean trafficEnabled, myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationListener;
    private Location myLocation;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            LatLng p = deviceLatLng();
            Location l = new Location("amap");
            l.setLatitude(p.latitude);
            l.setLongitude(p.longitude);
            l.setTime(System.currentTimeMillis());
            myLocation = l;
            int type = myLocationStyle.getMyLocationType();
            if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE)
                camera = new CameraPosition(p, camera.zoom);
            if (myLocationListener != null) myLocationListener.onMyLocationChange(l);
            if (type >= MyLocationStyle.LOCATION_TYPE_FOLLOW)
                handler.postDelayed(this, Math.max(1000, myLocationStyle.getInterval()));
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    static LatLng deviceLatLng() {
        // The position comes from the system property or a fixed default, not from the device's
        // location service as in AMap.
        String[] p = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        return new LatLng(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only the flag is kept; no traffic layer is drawn.
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.removeCallbacks(locate);
        if (enabled) handler.post(locate);
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    /**
     * Returns every added marker as the live list; AMap returns only markers on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options);
        polylines.add(p);
        return p;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void clear() {
        for (Marker m : markers) m.hideInfoWindow();
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            camera = new CameraPosition(update.target != null ? update.target : camera.target,
                    Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
            return;
        }
        LatLngBounds b = lastBounds = update.bounds;
        int[] s = size();
        double lat = (b.southwest.latitude + b.northeast.latitude) / 2, lng = (b.southwest.longitude + b.northeast.longitude) / 2;
        double cos = Math.cos(Math.toRadians(lat));
        double d = Math.max((b.northeast.longitude - b.southwest.longitude) / Math.max(1, s[0] - update.left - update.right),
                (b.northeast.latitude - b.southwest.latitude) / cos / Math.max(1, s[1] - update.top - update.bottom));
        // Zoom comes from a flat degrees-per-pixel estimate clamped to 3–20, not from AMap's own
        // map projection.
        float zoom = d <= 0 ? 20 : (float) Math.min(20, Math.max(3, Math.log(360 / (256 * d)) / Math.log(2)));
        d = degreesPerPixel(zoom);
        camera = new CameraPosition(new LatLng(lat + (update.top - update.bottom) / 2.0 * d * cos,
                lng - (update.left - update.right) / 2.0 * d), zoom);
    }

    /**
     * Jumps at once; AMap animates the camera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public LatLngBounds getLastBounds() {
        return lastBounds;
    }

    public Projection getProjection() {
        int[] s = size();
        double d = degreesPerPixel(camera.zoom), cos = Math.cos(Math.toRadians(camera.target.latitude));
        double w = s[0] / 2.0 * d, h = s[1] / 2.0 * d * cos;
        LatLng t = camera.target;
        return new Projection(new LatLngBounds(new LatLng(t.latitude - h, t.longitude - w), new LatLng(t.latitude + h, t.longitude + w)));
    }

    private static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    private int[] size() {
        DisplayMetrics m = mapView.getResources().getDisplayMetrics();
        return new int[]{mapView.getWidth() > 0 ? mapView.getWidth() : m.widthPixels,
                mapView.getHeight() > 0 ? mapView.getHeight() : m.heightPixels};
    }
}
