// Stand-in for the AMap search SDK (com.amap.api.services): AMap's geocoding servers are not reachable here. Reverse geocoding asks the platform geocoder
// (android.location.Geocoder) for the query's point off the main thread and reports on the main thread: code 1000 with the joined address lines
// ("" when nothing is known there), or 1804 with no result when the geocoder fails or is absent.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context mContext;
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = 1804;
            try {
                if (Geocoder.isPresent()) {
                    List<Address> found = new Geocoder(mContext).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    StringBuilder text = new StringBuilder();
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                            if (a.getAddressLine(i) != null) text.append(a.getAddressLine(i));
                        }
                    }
                    result = new RegeocodeResult(query, new RegeocodeAddress(text.toString()));
                    code = 1000;
                }
            } catch (IOException | RuntimeException e) {
                result = null;
            }
            final RegeocodeResult answer = result;
            final int rCode = code;
            main.post(() -> {
                if (mListener != null) mListener.onRegeocodeSearched(answer, rCode);
            });
        }, "GeocodeSearch").start();
    }
}
