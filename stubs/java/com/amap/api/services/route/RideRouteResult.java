// Stand-in for AMap search's RideRouteResult (never answered here).
package com.amap.api.services.route;

public class RideRouteResult {
}
