/*
 * Lets the user pick a point on an AMap map and returns its coordinates and address to the calling
 * activity as a result. A caller starts it with launch, optionally passing coordinates and a
 * title. If coordinates arrive, the map is centered on them straight away. Otherwise fine location
 * permission is requested, and the first successful location fix seeds the map. Each map tap moves
 * the marker and starts an asynchronous reverse geocode, which fills the address text and the
 * address field. The confirm button sends currentLatLng and address back as the result.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.permission.PermissionHelper;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class LocationActivity extends MobileBaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener {
    public MapView mapView;
    public AMap map;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    public GeocodeSearch geocodeSearch;
    public LinearLayout confirmLayout;
    public TextView addressText;
    public String title;
    public String address;
    public LatLng currentLatLng;

    /**
     * Reads the confirm result, where latitude was put as a primitive double; returns null only
     * when the intent has no extras at all, and a missing key yields Bundle's default of 0.0.
     */
    public static Number getLatitudeFromIntent(Intent intent) {
        if (intent.getExtras() != null) {
            return intent.getExtras().getDouble("latitude");
        } else {
            return null;
        }
    }

    public static Number getLongitudeFromIntent(Intent intent) {
        if (intent.getExtras() != null) {
            return intent.getExtras().getDouble("longitude");
        } else {
            return null;
        }
    }

    public static String getAddressFromIntent(Intent intent) {
        if (intent.getExtras() != null) {
            return intent.getExtras().getString("address");
        } else {
            return null;
        }
    }

    /**
     * A Number goes through the Serializable putExtra overload, so onCreate must read it back with
     * getSerializable rather than getDouble; passing null for either coordinate makes the screen
     * locate the device instead.
     */
    public static void launch(Activity activity, String title, Number latitude, Number longitude, int startRequestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, startRequestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //passed-in info
        if (getIntent().getExtras() != null) {
            // Extras are read before super.onCreate, so title and currentLatLng are already set by
            // then; both coordinates are needed, otherwise currentLatLng stays null.
            Number lat = (Number)getIntent().getExtras().getSerializable("latitude");
            Number lng = (Number)getIntent().getExtras().getSerializable("longitude");
            title = getIntent().getStringExtra("title");
            if (lat != null && lng != null) {
                currentLatLng = new LatLng(lat.doubleValue(), lng.doubleValue());
            }
        }

        super.onCreate(savedInstanceState);

        mapView = (MapView) findView(R.id.map_location);
        // MapView needs the lifecycle callbacks forwarded to it, starting here and continuing in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
            if (currentLatLng != null) {
                setupMap();
            }
        }

        // Permission is asked for only when no coordinates were passed in; if it is denied without
        // "never", nothing else happens and the map stays unconfigured.
        if (currentLatLng == null) {
            XXPermissions permissionRequest = XXPermissions.with((Activity) context);
            permissionRequest.permission("android.permission.ACCESS_FINE_LOCATION");
            permissionRequest.request(new OnPermission() {
                @Override
                public void noPermission(List<String> permissions, boolean never) {
                    if (never) {
                        // With "never" set the system dialog will not appear again, so the user is
                        // sent to the app's permission settings instead.
                        PermissionHelper.openPermissionSettings(context);
                    }
                }

                @Override
                public void hasPermission(List<String> permissions, boolean all) {
                    startLocating();
                }
            });
        }
    }

    /**
     * Called only from the permission grant; the client keeps running at the 30 second interval
     * until onDestroy stops it.
     */
    public final void startLocating() {
        locationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 is a successful fix; failed fixes are ignored and the
                    // listener stays attached for the next one.
                    if (amapLocation.getErrorCode() == 0) {
                        //解析定位结果

                        currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        setupMap();

                        // Detaching after the first fix keeps later fixes from running setupMap
                        // again, which would add another marker and create a new geocoder.
                        locationClient.setLocationListener(null);
                    }
                }
            }
        });


        locationOption = new AMapLocationClientOption();
//设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setInterval(1000 * 30);
//设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Must run before any map tap or reverseGeocode, because it registers the click listener and
     * creates geocodeSearch, which reverseGeocode uses.
     */
    public final void setupMap() {
        map.showIndoorMap(true);
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false);

        if (currentLatLng != null) {

            map.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));

            MarkerOptions markerOpt = new MarkerOptions();
            markerOpt.position(currentLatLng);
            map.addMarker(markerOpt);
        }
        // The zoom to level 18 is applied after centering and also when there is no position, so
        // the map is always zoomed in.
        map.moveCamera(CameraUpdateFactory.zoomTo(18));

        map.setOnMapClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        if (currentLatLng != null) {
            reverseGeocode(currentLatLng);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_location);
    }

    @Override
    public void initViews() {
        // confirmLayout is assigned in initData, so initData must already have run when this line
        // executes.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no fix and no tap yet there is nothing to return. address may still be null
                // here if the reverse geocode has not answered.
                if (currentLatLng == null) {
                    showSnackbarRes(R.string.location_error);
                    return;
                }
                Intent intent = new Intent();
                // Stored as primitive doubles, which is what getLatitudeFromIntent and
                // getLongitudeFromIntent read back.
                intent.putExtra("latitude", currentLatLng.latitude);
                intent.putExtra("longitude", currentLatLng.longitude);
                intent.putExtra("address", address);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

        TextView titleBarTitle = (TextView) findView(R.id.text_title_bar_title);
        titleBarTitle.setText(title);

        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirmLayout = (LinearLayout) findView(R.id.layout_location_confirm);
        addressText = (TextView) findView(R.id.text_location_address);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A null result leaves address null and the placeholder text from reverseGeocode on
        // screen; rCode is not checked.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        address = regeocodeAddress.getFormatAddress();
        addressText.setText(regeocodeAddress.getFormatAddress());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Updating currentLatLng here is what the confirm button returns, whether or not the
        // address lookup later succeeds.
        currentLatLng = latLng;
        // Clearing removes every overlay, including the marker placed by setupMap, so only the
        // tapped point stays marked.
        map.clear();
        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(latLng);
        map.addMarker(markerOpt);

        reverseGeocode(latLng);
    }

    public final void reverseGeocode(LatLng latLng) {
        // Showing the placeholder and nulling address first means a confirm before the answer
        // arrives returns the coordinates with no address.
        addressText.setText(R.string.get_location);
        address = null;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 500, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        //异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }
}
