// Stand-in for AMap search's WalkRouteResult (never answered here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
