// Stand-in for AMap's Marker: a marker kept by its AMap; its info window comes from the map's adapter.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap aMap;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float alpha = 1f;
    private Object object;
    private boolean infoWindowShown;
    private View infoWindow;

    public Marker(AMap aMap, MarkerOptions options) {
        this.aMap = aMap;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * This only stores the adapter's view, trying getInfoWindow and then getInfoContents, and
     * nothing is drawn, unlike AMap, which shows the window on the map.
     */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = aMap.getInfoWindowAdapter();
        infoWindow = adapter == null ? null : adapter.getInfoWindow(this);
        if (adapter != null && infoWindow == null) infoWindow = adapter.getInfoContents(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    public void remove() {
        hideInfoWindow();
        aMap.getMapScreenMarkers().remove(this);
    }
}
