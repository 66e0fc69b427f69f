/*
 * Tests the resource pages: the discovery map on the home page, the detail page with likes and
 * comments, adding and reporting resources through the edit page, and photo slots. Map use is
 * simulated. screen turns a latitude and longitude into pixels by linear interpolation over the
 * map's visible bounds, tap and drag send raw touch events to the map's first child, and
 * tapResource keeps tapping until the resource's card shows. A test can set the location fix
 * through the stub.location.lat and stub.location.lon system properties, which resetLocation
 * clears after each test. shownPage finds the visible fragment of a given type.
 */
package com.pelroria.socialwork.components.ui.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.State;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class ResourcePagesTest extends AppTestCase {

    @After
    public void resetLocation() {
        // System properties live for the whole JVM, so a fix set in one test would otherwise carry
        // into later ones.
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lon");
    }

    private static <T extends Fragment> T shownPage(FragmentActivity a, Class<T> type) {
        // Only a visible fragment counts, since the manager can hold several pages of one activity
        // at once; null is returned when none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** View position of a point, from the visible bounds (linear: the regions are small). */
    private static float[] screen(MapView map, double lat, double lon) {
        MapStatus s = map.getMap().getMapStatus();
        View v = map.getChildAt(0);
        // x grows eastward from the south-west longitude, so a point a quarter of the span east
        // maps to a quarter of the width. y grows southward from the north-east latitude, so the
        // south edge maps to the full height.
        return new float[] {
                (float) ((lon - s.bound.southwest.longitude) / (s.bound.northeast.longitude - s.bound.southwest.longitude) * v.getWidth()),
                (float) ((s.bound.northeast.latitude - lat) / (s.bound.northeast.latitude - s.bound.southwest.latitude) * v.getHeight())};
    }

    private static void touch(MapView map, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each call sends a single event whose down time and event time are both the current
        // uptime.
        map.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A tap just above the point, where a marker standing on it shows its icon. */
    private static void tap(MapView map, double lat, double lon) {
        float[] p = screen(map, lat, lon);
        touch(map, MotionEvent.ACTION_DOWN, p[0], p[1] - 4);
        touch(map, MotionEvent.ACTION_UP, p[0], p[1] - 4);
        // Idling lets the map handle the tap before the caller checks the card.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the map so that the point comes to the centre. */
    private static void drag(MapView map, double lat, double lon) {
        float[] p = screen(map, lat, lon);
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // A single move from the point to the view's centre pans the map by the difference.
        touch(map, MotionEvent.ACTION_MOVE, cx, cy);
        touch(map, MotionEvent.ACTION_UP, cx, cy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until tapping the resource's place shows its card (the marker is there). */
    private static void tapResource(final DiscoveryPortalFragment f, final State.Resource r) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Taps again on every poll, because the marker can appear only after the resources
                // around the map centre have loaded.
                tap(f.mapView, r.lat, r.lon);
                // The card must be showing and must name this resource, not some other one near
                // the point.
                return f.card.getVisibility() == View.VISIBLE && f.nameField.getText().toString().equals(r.name);
            }
        });
    }

    private static DiscoveryPortalFragment openDiscovery() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The fourth tab holds the discovery page.
        click(home.getWindow().getDecorView(), R.id.home_tab_btn_4);
        return shownPage(home, DiscoveryPortalFragment.class);
    }

    private static void waitForAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert() != null;
            }
        });
    }

    private static State.Resource resource(int id) {
        for (State.Resource r : server.state.resources) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void discoveryShowsResourcesAroundTheMapCentre() throws Exception {
        // The first fix lies away from the map's initial centre, near resource 5.
        System.setProperty("stub.location.lat", "39.9295");
        System.setProperty("stub.location.lon", "116.4165");
        login("zhangsan", "123456");
        DiscoveryPortalFragment f = openDiscovery();
        tapResource(f, resource(5));
        assertEquals("东城区东四北大街100号", f.addressField.getText().toString());
        assertEquals("距离70米", f.distanceField.getText().toString());

        // A tap on the map away from any marker hides the card.
        tap(f.mapView, 39.9265, 116.4165);
        assertEquals(View.GONE, f.card.getVisibility());

        // Dragged at once to a region outside the one searched.
        drag(f.mapView, 39.926, 116.389);
        tapResource(f, resource(8));
        assertEquals("距离2.4公里", f.distanceField.getText().toString());

        f.card.performClick();
        Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The resource id travels as a string extra.
        assertEquals("8", detail.getStringExtra("resourceId"));
        // On the discovery tab, the right bar button opens the edit page.
        click(f.getActivity().getWindow().getDecorView(), R.id.btn_bar_right);
        startNext(f.getActivity(), EditResourceActivity.class);
    }

    private static ResourceDetailActivity detail(String resourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class);
        // Builds the detail page directly, with the resource id as a string extra.
        return Robolectric.buildActivity(ResourceDetailActivity.class, intent.putExtra("resourceId", resourceId)).setup().get();
    }

    private static String row(View item) {
        return ((TextView) item.findViewById(R.id.view_subtitle)).getText().toString();
    }

    @Test
    public void detailWithLikeAndComments() throws Exception {
        login("zhangsan", "123456");
        final ResourceDetailActivity a = detail("1");
        final ResourceDetailFragment d = shownPage(a, ResourceDetailFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ready once image slot 1 has a drawable and the name is filled; slot 2 stays
                // empty for this resource.
                return d.imageViews.get(1).getDrawable() != null && d.nameField.length() > 0;
            }
        });
        assertEquals("前门社区服务中心", a.titleView.getText().toString());
        assertEquals("东城区前门东大街1号", d.addressField.getText().toString());
        assertEquals("社区服务中心", d.typeField.getText().toString());
        assertEquals("010-65000001", d.phoneField.getText().toString());
        assertNull(d.imageViews.get(2).getDrawable());
        // The small map is centred on the resource's coordinates, checked to within 1e-6 degrees.
        LatLng centre = d.mapView.getMap().getMapStatus().bound.getCenter();
        assertEquals(39.9012, centre.latitude, 1e-6);
        assertEquals(116.3985, centre.longitude, 1e-6);
        assertEquals("12条评论", d.commentField.getText().toString());
        // The detail page lists three comment rows, while its count shows twelve.
        assertEquals(3, d.commentList.getChildCount());
        assertEquals("服务很周到（12）。", row(d.commentList.getChildAt(0)));

        assertEquals(R.drawable.ic_fav, shadowOf(d.favBtn.getDrawable()).getCreatedFromResId());
        d.favBtn.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // liked turns true after the like request; the icon then switches, and the newest
                // like on the server belongs to user 1.
                return d.liked;
            }
        });
        assertEquals(R.drawable.ic_faved, shadowOf(d.favBtn.getDrawable()).getCreatedFromResId());
        assertEquals(1, server.state.likes.get(server.state.likes.size() - 1).userId);

        // The comment count opens the full comment list, and the list's add button opens the entry
        // page.
        click(d.getView(), R.id.text_comment);
        final ResourceCommentFragment list = shownPage(a, ResourceCommentFragment.class);
        click(list.getView(), R.id.add_comment);
        ResourceAddCommentFragment add = shownPage(a, ResourceAddCommentFragment.class);
        click(add.getView(), R.id.btn_submit);
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        // An empty submit above only toasted; with text, the entry goes through.
        add.text.setText("环境不错");
        click(add.getView(), R.id.btn_submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Back on the list, it shows 10 rows with the new comment at the top.
                return list.isVisible() && list.list.getCount() == 10
                        && row(list.list.getAdapter().getView(0, null, list.list)).equals("环境不错");
            }
        });
        // Back returns to the detail page, which updates its count to 13 and shows the new comment
        // as its first row.
        click(a.getWindow().getDecorView(), R.id.btn_bar_back);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return d.commentField.getText().toString().equals("13条评论");
            }
        });
        assertEquals("环境不错", row(d.commentList.getChildAt(0)));
    }

    @Test
    public void addResourceThenFindItOnTheMap() throws Exception {
        login("lisi", "abcdef");
        installCamera();
        final EditResourceActivity a = Robolectric.buildActivity(EditResourceActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("添加资源", a.titleView.getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the six resource types to load before opening the picker.
                return a.types.options.size() == 6;
            }
        });
        click(root, R.id.text_type);
        ListView picker = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The picker opens with the first type checked.
        assertEquals(0, picker.getCheckedItemPosition());
        // Picking row 2 shows that type; the resource is stored with type 3 below.
        picker.performItemClick(null, 2, 2);
        assertEquals("医疗机构", a.typeField.getText().toString());

        a.imageViews.get(1).performClick();
        takePhoto(a);
        // Each submit checks the name first and then the address, and toasts the first field that
        // is missing.
        click(root, R.id.btn_submit);
        assertEquals("资源名称不能为空", ShadowToast.getTextOfLatestToast());
        a.nameField.setText("新资源");
        click(root, R.id.btn_submit);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        a.addressField.setText("新地址");
        click(root, R.id.btn_submit);
        waitForAlert();
        assertEquals("提交成功", alertMessage());
        // Dismissing the success alert finishes the page.
        clickAlert(0);
        assertTrue(a.isFinishing());

        // The new resource takes id 9, and its lat and lon equal the edit page's map centre to
        // within 1e-9.
        State.Resource added = resource(9);
        LatLng centre = a.mapView.getMap().getMapStatus().bound.getCenter();
        assertEquals("新地址", added.address);
        assertEquals(3, added.type);
        assertEquals(centre.latitude, added.lat, 1e-9);
        assertEquals(centre.longitude, added.lon, 1e-9);
        assertEquals(1, added.images.size());
        // The new resource must then be found by tapping its place on a freshly opened discovery
        // page.
        tapResource(openDiscovery(), added);
    }

    @Test
    public void recreatedDetailShowsOnePage() throws Exception {
        login("zhangsan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class);
        // recreate() destroys and rebuilds the activity; exactly one detail fragment must be left,
        // not a restored one plus a newly added one.
        FragmentActivity a = Robolectric.buildActivity(ResourceDetailActivity.class, intent.putExtra("resourceId", "1"))
                .setup().recreate().get();
        int pages = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            pages += f instanceof ResourceDetailFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void reportErrorFromDetailPage() throws Exception {
        login("zhangsan", "123456");
        installCamera();
        ResourceDetailActivity d = detail("2");
        // The report button opens the edit page, filled in with resource 2.
        click(d.getWindow().getDecorView(), R.id.btn_res_report);
        final EditResourceActivity a = startNext(d, EditResourceActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the fetched resource has filled the name field.
                return a.nameField.length() > 0;
            }
        });
        assertEquals("南池子养老驿站", a.titleView.getText().toString());
        assertEquals("养老机构", a.typeField.getText().toString());
        assertEquals("日间照料与助餐服务。", a.descField.getText().toString());
        a.phoneField.setText("010-65009999");
        a.imageViews.get(0).performClick();
        takePhoto(a);
        click(a.getWindow().getDecorView(), R.id.btn_submit);
        waitForAlert();
        // The report goes to server.state.reports, not to resources; it keeps resource 2's id and
        // fields, with the changed phone and one photo.
        State.Resource report = server.state.reports.get(0);
        assertEquals(2, report.id);
        assertEquals("南池子养老驿站", report.name);
        assertEquals("010-65009999", report.phone);
        assertEquals(2, report.type);
        assertEquals(1, report.images.size());
    }

    @Test
    public void addResourcePageTakesPhotoIntoTheTappedSlot() throws Exception {
        login("zhangsan", "123456");
        installCamera();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Opens the add-resource page inside the home activity rather than in its own activity.
        home.showAddResourcePage();
        shadowOf(Looper.getMainLooper()).idle();
        EditResourceFragment f = shownPage(home, EditResourceFragment.class);
        // The page must be laid out and showing before a slot is tapped.
        assertTrue(f.mapView.getWidth() > 0 && f.nameField.isShown() && f.imageViews.get(2).isShown());
        f.imageViews.get(2).performClick();
        takePhoto(home);
        // Only the tapped slot takes the photo, so slot 0's tag stays null.
        assertNull(f.imageViews.get(0).getTag());
        // The slot's tag holds the photo's file name, relative to the local file directory.
        assertTrue(new File(G.local().fileDir, (String) f.imageViews.get(2).getTag()).exists());
        assertNotNull(f.imageViews.get(2).getDrawable());
    }
}
