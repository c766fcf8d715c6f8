// Stand-in for AMap's GeocodeResult (address to point); nothing here asks for it.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
