// Stand-in for AMap's GeocodeSearch: reverse geocoding answers with the nearest place of Inputtips' list.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The answer is the PLACES entry nearest in raw degrees, not a lookup by AMap's online
     * service, and the query's radius and coordinate type are ignored.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LatLonPoint q = query == null ? null : query.getPoint();
                String[] best = null;
                double min = Double.MAX_VALUE;
                for (String place : Inputtips.PLACES) {
                    String[] p = place.split("\\|");
                    double d = q == null ? 0 : Math.hypot(Double.parseDouble(p[4]) - q.getLatitude(), Double.parseDouble(p[5]) - q.getLongitude());
                    if (d < min) { min = d; best = p; }
                }
                // 1901: invalid parameter
                if (listener != null) listener.onRegeocodeSearched(q == null ? null
                        : new RegeocodeResult(query, new RegeocodeAddress(best[1] + best[2], best[6], best[3])), q == null ? 1901 : 1000);
            }
        });
    }
}
