package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: the state of one MapView. It keeps the status (centre
 * and zoom; the visible bounds follow from them and the view size on a web-mercator plane), the
 * markers and the location layer, and reports status changes, marker taps, map taps and the first
 * layout to the listeners.
 */
public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;
    /**
     * Width of the whole world plane at zoom 0, in dp; each zoom level doubles it.
     */
    private static final double WORLD_DP = 256;
    private static final double EQUATOR_METRES = 40075016.686;
    /**
     * Side of the dot drawn for a marker whose icon cannot be decoded, in dp.
     */
    private static final float NO_ICON_DP = 16;

    private final View surface;
    private LatLng target = new LatLng(39.9087, 116.3975);
    private float zoom = 12;
    /**
     * In the order they were added.
     */
    private final List<Marker> markers = new ArrayList<>();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;

    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(View surface) {
        this.surface = surface;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /**
     * Before the view is laid out the bounds shrink to the centre point.
     */
    public MapStatus getMapStatus() {
        LatLng northeast = fromScreen(surface.getWidth(), 0);
        LatLng southwest = fromScreen(0, surface.getHeight());
        return new MapStatus(target, zoom, new LatLngBounds(northeast, southwest));
    }

    /**
     * Applies the update at once and reports start, change and finish.
     */
    public void setMapStatus(MapStatusUpdate update) {
        changeStart();
        change(update.target != null ? update.target : target, Float.isNaN(update.zoom) ? zoom : update.zoom);
        changeFinish();
    }

    /**
     * No animation in this stand-in: the same as setMapStatus.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        // MarkerOptions is the only kind of overlay here.
        Marker marker = new Marker((MarkerOptions) options);
        marker.map = this;
        markers.add(marker);
        invalidate();
        return marker;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    void removeOverlay(Overlay overlay) {
        markers.remove(overlay);
        invalidate();
    }

    void invalidate() {
        surface.invalidate();
    }

    void changeStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
        }
    }

    void change(LatLng newTarget, float newZoom) {
        target = newTarget;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
        }
    }

    void changeFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /**
     * A drag by (dx, dy) pixels: the map content follows the finger.
     */
    void panBy(float dx, float dy) {
        change(fromScreen(surface.getWidth() / 2.0 - dx, surface.getHeight() / 2.0 - dy), zoom);
    }

    /**
     * The view got a new size, so the bounds changed: reported as a status change. The first time
     * the map also counts as loaded.
     */
    void sizeChanged() {
        changeStart();
        change(target, zoom);
        changeFinish();
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        }
    }

    /**
     * A tap at (x, y): the topmost marker whose icon covers it, else the map point.
     */
    void click(float x, float y) {
        List<Marker> order = markersByZIndex();
        for (int i = order.size() - 1; i >= 0; i--) {
            if (iconRect(order.get(i)).contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(order.get(i));
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /**
     * Drawing order, bottom first.
     */
    List<Marker> markersByZIndex() {
        List<Marker> order = new ArrayList<>(markers);
        Collections.sort(order, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return order;
    }

    /**
     * Where the marker's icon lies on the view: its bottom centre at the marker's position.
     */
    RectF iconRect(Marker marker) {
        double[] p = screenOf(marker.position);
        Bitmap bitmap = marker.icon != null ? marker.icon.bitmap(surface.getContext()) : null;
        float w = bitmap != null ? bitmap.getWidth() : NO_ICON_DP * density();
        float h = bitmap != null ? bitmap.getHeight() : NO_ICON_DP * density();
        return new RectF((float) p[0] - w / 2, (float) p[1] - h, (float) p[0] + w / 2, (float) p[1]);
    }

    /**
     * View pixel position of a point, as {x, y}.
     */
    double[] screenOf(LatLng point) {
        double scale = worldPixels();
        return new double[] {
                (planeX(point.longitude) - planeX(target.longitude)) * scale + surface.getWidth() / 2.0,
                (planeY(point.latitude) - planeY(target.latitude)) * scale + surface.getHeight() / 2.0
        };
    }

    LatLng fromScreen(double x, double y) {
        double scale = worldPixels();
        double px = planeX(target.longitude) + (x - surface.getWidth() / 2.0) / scale;
        double py = planeY(target.latitude) + (y - surface.getHeight() / 2.0) / scale;
        double lon = ((px * 360) % 360 + 360) % 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, lon);
    }

    double metresPerPixel(double latitude) {
        return EQUATOR_METRES * Math.cos(Math.toRadians(latitude)) / worldPixels();
    }

    float density() {
        return surface.getResources().getDisplayMetrics().density;
    }

    /**
     * Width of the world plane in view pixels at the current zoom.
     */
    private double worldPixels() {
        return WORLD_DP * Math.pow(2, zoom) * density();
    }

    /**
     * Position on the world plane, 0..1 from west to east.
     */
    private static double planeX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * Position on the world plane, 0..1 from north to south (mercator).
     */
    private static double planeY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
