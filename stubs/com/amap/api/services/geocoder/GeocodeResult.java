// Stand-in for the AMap search SDK (com.amap.api.services): a forward geocoding answer (never produced here; only reverse geocoding is asked for).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
