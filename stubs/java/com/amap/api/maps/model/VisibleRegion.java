// Stand-in for AMap's VisibleRegion.
package com.amap.api.maps.model;

public final class VisibleRegion {

    /**
     * Only the bounds here; AMap also gives corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
