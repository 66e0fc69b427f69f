/*
 * Tests BaiduMapHelper on a MapView inside a Robolectric activity. The test class is the helper's
 * listener, and each callback appends a line to events, which the tests compare. One test taps
 * screen points computed from the map's visible bounds to check marker selection, icon swaps and
 * the silent centre marker. The other sets the location through system properties, then checks the
 * region reports and the position the helper records. Marker icons are read through reflection.
 */
package com.pelroria.socialwork.components.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.pelroria.socialwork.components.data.structs.DLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapHelperTest implements BaiduMapHelper.MapEventListener {
    private MapView mapView;
    private BaiduMapHelper helper;
    /**
     * Filled by the callbacks in call order, and cleared by the tests before the steps they check.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The view width from the latest region report, compared against regionDistance.
     */
    private double lastWidth;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity);
        activity.setContentView(mapView);
        helper = new BaiduMapHelper(activity, mapView);
        helper.setListener(this);
    }

    @Override
    public void onMarkerSelected(int index) {
        events.add("selected " + index);
    }

    @Override
    public void onMarkerDeselected() {
        events.add("deselected");
    }

    @Override
    public void onMapRegionChanged(DLocation center, double viewWidth, float zoom) {
        // Rounds the centre to four decimals and the zoom to whole units. A width of zero or less
        // adds " unsized", as for a report made before the view was measured.
        events.add(String.format("region %.4f,%.4f %.0f%s", center.latitude, center.longitude, zoom, viewWidth > 0 ? "" : " unsized"));
        lastWidth = viewWidth;
    }

    @Override
    public void onMapLoaded() {
    }

    @After
    public void resetLocation() {
        // Clears the location properties so they do not leak into later tests.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lon");
    }

    /**
     * getDeclaredField sees only the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The icon of the n-th marker put on the map. */
    private BitmapDescriptor icon(int n) throws Exception {
        // Reads the map's private marker list, in the order the markers were added, and then the
        // n-th marker's icon.
        return (BitmapDescriptor) field(((List<?>) field(mapView.getMap(), "markers")).get(n), "icon");
    }

    /** A tap just above the point (where a marker standing on it shows its icon). */
    private void tap(double lat, double lon) {
        MapStatus s = mapView.getMap().getMapStatus();
        View v = mapView.getChildAt(0);
        // Longitude maps linearly across the view width, latitude down from the north edge. For
        // bounds 116.39 to 116.41 on a 200 px view, longitude 116.40 gives x = 100. The 4 px
        // subtraction moves the tap up onto the icon, which stands on the point.
        float x = (float) ((lon - s.bound.southwest.longitude) / (s.bound.northeast.longitude - s.bound.southwest.longitude) * v.getWidth());
        float y = (float) ((s.bound.northeast.latitude - lat) / (s.bound.northeast.latitude - s.bound.southwest.latitude) * v.getHeight()) - 4;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place form a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void markerTapsSelectAndMapTapsDeselect() throws Exception {
        // Lets the map finish its pending setup on the main looper before markers are added.
        shadowOf(Looper.getMainLooper()).idle();
        helper.moveTo(39.91, 116.40);
        helper.addMarker(new DLocation(39.912, 116.398), 0);
        helper.addMarker(new DLocation(39.908, 116.403), 1);
        helper.setCenterMarker(BaiduMapHelper.HIGHLIGHTED_LABEL);
        // Drops the events from setup so the list holds only the taps' effects.
        events.clear();

        tap(39.908, 116.403);
        tap(39.912, 116.398);
        // After marker 1 and then marker 0 are tapped, only the latest selection shows
        // SELECTED_LABEL, and marker 1 is back to SHARED_LABEL.
        assertSame(BaiduMapHelper.SELECTED_LABEL, icon(0));
        assertSame(BaiduMapHelper.SHARED_LABEL, icon(1));
        tap(39.91, 116.40);         // the centre marker: not reported
        // A tap on empty map reports a deselection.
        tap(39.905, 116.395);
        // With changeSelectedIcon off, a tap still reports the selection, but the icons stay as
        // they were.
        helper.changeSelectedIcon = false;
        tap(39.908, 116.403);
        assertSame(BaiduMapHelper.SELECTED_LABEL, icon(0));
        assertSame(BaiduMapHelper.SHARED_LABEL, icon(1));
        // With all overlays removed, the tap at marker 0's old point hits nothing and reports a
        // deselection.
        helper.removeAllOverlay();
        tap(39.912, 116.398);
        assertEquals("[selected 1, selected 0, deselected, selected 1, deselected]", events.toString());
    }

    @Test
    public void reportsRegionsAndCentresOnTheFirstFixOnly() {
        System.setProperty("stub.location.lat", "39.95");
        System.setProperty("stub.location.lon", "116.35");
        helper.startLocation(false, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        // The first report is the map's starting centre before it has a size. The last is the fix
        // from the properties, so the map moved there.
        assertEquals("region 39.9087,116.3975 15 unsized", events.get(0));
        assertEquals("region 39.9500,116.3500 15", events.get(events.size() - 1));
        assertEquals(new DLocation(39.95, 116.35).toString(), helper.getMyLocation().toString());

        events.clear();
        helper.moveTo(39.90, 116.40, 17);
        // Idling three virtual seconds lets the move settle. Exactly one region report must
        // follow, and its width must equal regionDistance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[region 39.9000,116.4000 17]", events.toString());
        assertEquals(helper.regionDistance(), lastWidth, 0);
        helper.stopLocation();
    }
}
