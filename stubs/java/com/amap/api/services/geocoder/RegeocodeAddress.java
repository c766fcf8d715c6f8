// Stand-in for AMap's RegeocodeAddress: address, city and area code of a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress, city, adCode;

    RegeocodeAddress(String formatAddress, String city, String adCode) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
