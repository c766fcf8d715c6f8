// Stand-in for AMap search's Tip: one input-tip place.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String poiID, name, district, address, adcode;
    private final LatLonPoint point;

    Tip(String poiID, String name, String district, String address, String adcode, LatLonPoint point) {
        this.poiID = poiID;
        this.name = name;
        this.district = district;
        this.address = address;
        this.adcode = adcode;
        this.point = point;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    /**
     * This is always empty in this stub, unlike AMap, which gives the POI's type code.
     */
    public String getTypeCode() {
        return "";
    }
}
