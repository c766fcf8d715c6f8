// Stand-in for AMap search's BusRouteResult (never answered here).
package com.amap.api.services.route;

public class BusRouteResult {
}
