/*
 * Wraps a Baidu MapView so a screen can show the user's position, place indexed markers and hear
 * about map gestures through one MapEventListener. The constructor registers the helper for map
 * status, marker, map click and map-loaded callbacks, and startLocation later registers it for
 * location fixes from a LocationClient. Fixes are kept in _loc, which getMyLocation,
 * moveToMyLocation and getMyLocationAddress read; these return null or do nothing until a GPS,
 * network or offline fix arrives. Markers from addMarker carry their index in an extra-info Bundle
 * that onMarkerClick reads back, while the optional center marker is kept apart and follows the
 * view center.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DLocation;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapHelper
        implements
            BDLocationListener,
            BaiduMap.OnMapStatusChangeListener,
            BaiduMap.OnMarkerClickListener,
            BaiduMap.OnMapClickListener,
            BaiduMap.OnMapLoadedCallback
{
    private MapView _mapView;
    private BaiduMap _map;
    private LocationClient _locClient;
    /**
     * Latest fix of an accepted type; null until one arrives and reset to null by each
     * startLocation.
     */
    private BDLocation _loc;
    /**
     * When true, the next accepted fix is also pushed once to the map's my-location layer, and
     * then the flag clears.
     */
    private boolean _autoLoc = false;
    private Context _context;

    /**
     * Holds only markers from addMarker, so removeAllOverlay leaves centerMarker on the map.
     */
    private List<Overlay> overlays = new ArrayList<>();
    private Marker centerMarker;
    /**
     * Last clicked marker, kept so its icon can be restored when another marker is picked.
     */
    private Marker selectedMarker;
    private MapEventListener _listener;

    /**
     * Straight-line distance between two locations via Baidu's DistanceUtil; both arguments must
     * be non-null.
     */
    public static double distance(DLocation left, DLocation right) {
        return DistanceUtil.getDistance(
                new LatLng(left.latitude, left.longitude), new LatLng(right.latitude, right.longitude));
    }

    /**
     * Icons are decoded once when the class loads and are shared by every helper instance;
     * SHARED_LABEL is also the icon a previously selected marker goes back to.
     */
    public static BitmapDescriptor SHARED_LABEL = BitmapDescriptorFactory.fromResource(R.drawable.map_label_site);
    public static BitmapDescriptor SELECTED_LABEL = BitmapDescriptorFactory.fromResource(R.drawable.map_label_selected);
    public static BitmapDescriptor HIGHLIGHTED_LABEL = BitmapDescriptorFactory.fromResource(R.drawable.map_add);
    public static BitmapDescriptor DOT_LABEL = BitmapDescriptorFactory.fromResource(R.drawable.map_dot);
    /**
     * When false, clicks still update selectedMarker and notify the listener, but no icon changes.
     */
    public boolean changeSelectedIcon = true;

    public interface MapEventListener {
        void onMarkerSelected(int index);
        void onMarkerDeselected();
        void onMapRegionChanged(DLocation center, double viewWidth, float zoom);
        void onMapLoaded();
    }

    public BaiduMapHelper(Context context, MapView mapView) {
        _mapView = mapView;
        _map = mapView.getMap();
        // NORMAL mode with no direction and the default icon; the layer stays off until
        // startLocation enables it.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null);
        _map.setMyLocationConfiguration(config);
        _context = context;

        _map.setOnMapStatusChangeListener(this);
        _map.setOnMarkerClickListener(this);
        _map.setOnMapClickListener(this);
        _map.setOnMapLoadedCallback(this);
        _mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
    }

    public void setListener(MapEventListener listener) {
        _listener = listener;
    }

    /**
     * Does nothing if a client already exists, so stopLocation must run first to change options.
     * killProcess is inverted into setIgnoreKillProcess. Zoom is set to 15 before any fix, and the
     * first fix then pans the camera.
     */
    public void startLocation(boolean getAddress, boolean killProcess, boolean autoLoc) {
        if(_locClient != null) {
            return;
        }

        _map.setMyLocationEnabled(true);
        MapStatus mMapStatus = new MapStatus.Builder().zoom(15).build();//定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        _map.setMapStatus(mMapStatusUpdate);//改变地图状态

        _locClient = new LocationClient(_context);
        _locClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, with coordinates in bd09ll.
        option.setScanSpan(1000);
        option.setIsNeedAddress(getAddress);
        option.setIgnoreKillProcess(!killProcess);
        _locClient.setLocOption(option);
        _loc = null;
        _autoLoc = autoLoc;
        _locClient.start();
    }

    /**
     * Clearing _locClient lets a later startLocation build a fresh client; _loc keeps the last
     * fix.
     */
    public void stopLocation() {
        if(_locClient != null) {
            _map.setMyLocationEnabled(false);
            _locClient.stop();
            _locClient = null;
        }
    }

    public void moveTo(double latitude, double longitude) {
        moveTo(latitude, longitude, 15);
    }

    /**
     * Sets the camera at once, without animation, to the given center and zoom; the two-argument
     * form uses zoom 15.
     */
    public void moveTo(double latitude, double longitude, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude));
        builder.zoom(zoom);
        _map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void moveTo(DLocation location) {
        if(location != null)
            moveTo(location.latitude, location.longitude);
    }

    public void moveToMyLocation() {
        if(_loc != null)
            moveTo(_loc.getLatitude(), _loc.getLongitude());
    }
    public DLocation getMyLocation() {
        return _loc != null ? new DLocation(_loc.getLatitude(), _loc.getLongitude()) : null;
    }

    /**
     * Places the marker at the current view center with zIndex 100; onMapStatusChange then keeps
     * it at the center as the map moves.
     */
    public void setCenterMarker(BitmapDescriptor image) {
        LatLng center = _map.getMapStatus().bound.getCenter();
        OverlayOptions option = new MarkerOptions().
                position(center).zIndex(100).icon(image);
        centerMarker = (Marker)_map.addOverlay(option);
        Log.d("SW", "Center " + centerMarker);
    }

    public String getMyLocationAddress() {
        return _loc == null ? null : _loc.getAddrStr();
    }

    /**
     * Runs on every fix, about once per second. Only the first valid fix after construction pans
     * the camera.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Other location types leave the previous _loc in place, so a failed fix never clears a
        // good one.
        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
                _loc = location;
                break;
        }

        // Animated pan to the fix that keeps the current zoom.
        if(isFirstLocation && _loc != null) {
            LatLng ll = new LatLng(_loc.getLatitude(),
                    _loc.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            _map.animateMapStatus(u);
            isFirstLocation = false;
        }

        // Accuracy comes from the fix radius, while the heading is the constant 100 rather than a
        // value from the fix.
        if (_loc != null && _autoLoc) {
            _autoLoc = false;
            MyLocationData loc =
                    new MyLocationData.Builder().accuracy(_loc.getRadius())
                            .direction(100).latitude(_loc.getLatitude())
                            .longitude(_loc.getLongitude()).build();
            _map.setMyLocationData(loc);
        }
    }

    /**
     * Diagonal distance from the northeast to the southwest corner of the visible bounds.
     */
    public double regionDistance() {
        LatLngBounds bounds = _map.getMapStatus().bound;
        return DistanceUtil.getDistance(bounds.northeast, bounds.southwest);
    }

    public float zoom() {
        return _map.getMapStatus().zoom;
    }
    /**
     * Center of the visible bounds, the same point onMapStatusChange moves the center marker to.
     */
    public DLocation centerLocation() {
        LatLng loc = _map.getMapStatus().bound.getCenter();
        return new DLocation(loc.latitude, loc.longitude);
    }

    public void addMarker(DLocation location, int index) {
        addMarker(location, SHARED_LABEL, index);
    }

    /**
     * The index is stored under "index" in the marker's extra info so onMarkerClick can hand it
     * back; it need not match the marker's position in overlays.
     */
    public void addMarker(DLocation location, BitmapDescriptor img, int index) {
        LatLng pt = new LatLng(location.latitude, location.longitude);
        Bundle info = new Bundle();
        info.putInt("index", index);

        OverlayOptions option = new MarkerOptions().
                position(pt).extraInfo(info).icon(img);

        Overlay o = _map.addOverlay(option);
        overlays.add(o);
    }

    public void removeAllOverlay() {
        for(Overlay o : overlays) {
            o.remove();
        }
        // Emptying the list keeps a second call from touching overlays that were already removed.
        overlays.clear();
    }

    /**
     * Not reset by stopLocation or startLocation, so only the helper's very first valid fix moves the
     * camera.
     */
    private boolean isFirstLocation = true;
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Runs during drags and animations, so the center marker stays pinned to the view center.
        if(centerMarker != null) {
            centerMarker.setPosition(mapStatus.bound.getCenter());
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Reports the same center, diagonal and zoom that centerLocation, regionDistance and zoom
        // would return at that moment.
        if(_listener != null) {
            LatLngBounds bounds = mapStatus.bound;
            LatLng loc = bounds.getCenter();

            _listener.onMapRegionChanged(new DLocation(loc.latitude, loc.longitude),
                    DistanceUtil.getDistance(bounds.northeast, bounds.southwest),
                    mapStatus.zoom);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Clicks on the center marker are ignored entirely.
        if(marker != centerMarker) {
            if(changeSelectedIcon) {
                // Clicking the marker that is already selected skips the reset and just sets
                // SELECTED_LABEL again.
                if(selectedMarker != null && selectedMarker != marker) {
                    selectedMarker.setIcon(SHARED_LABEL);
                }
                marker.setIcon(SELECTED_LABEL);
            }

            selectedMarker = marker;
            if(_listener != null) {
                // A marker with no extra info, or with no "index" key, is reported as -1.
                int index = -1;
                Bundle info = marker.getExtraInfo();
                if(info != null)
                    index = info.getInt("index", -1);
                _listener.onMarkerSelected(index);
            }
        }

        return false;
    }

    /**
     * Any tap on the map background reports deselection, whether or not a marker was selected;
     * selectedMarker and its icon stay as they are.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("SW", "Map click");
        if(_listener != null) {
            _listener.onMarkerDeselected();
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapLoaded() {
        if(_listener != null)
            _listener.onMapLoaded();
    }

    /**
     * Lets the map pan inside a ScrollView. While a gesture on the map's first child is in
     * progress, the ScrollView is told not to intercept touches, and on ACTION_UP it may intercept
     * again.
     */
    public void containedInScrollView(final ScrollView scrollView) {
        View child = _mapView.getChildAt(0);
        if(child != null) {
            child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }

                    // Returning false leaves the event to the map's own handling.
                    return false;
                }
            });
        }
    }
}
