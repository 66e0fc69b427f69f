package com.pelroria.socialwork.components.ui.resource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DLocation;
import com.pelroria.socialwork.components.data.structs.DResource;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.BaiduMapHelper;
import com.pelroria.socialwork.components.ui.helper.IntervalTask;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Discovery tab: a map centred on my location with the resources around the map centre as markers.
 * A marker tap shows that resource's card; a tap on the card opens its detail page.
 */
public class DiscoveryPortalFragment extends PageFragment<HomePageActivity> implements BaiduMapHelper.MapEventListener {
    @BindView(R.id.mapView) MapView mapView;
    @BindView(R.id.card_resource) ViewGroup card;
    @BindView(R.id.text_name) TextView nameField;
    @BindView(R.id.text_address) TextView addressField;
    @BindView(R.id.text_distance) TextView distanceField;

    BaiduMapHelper maphelper;

    /**
     * Marker indexes are positions in this list.
     */
    private List<DResource> resources = new ArrayList<>();
    private DResource selected;

    // The region of the latest map change, and the region searched last.
    private DLocation regionCenter;
    private int regionDistance;
    private DLocation searchedCenter;
    private int searchedDistance;

    /**
     * At most one search a second for regions inside the one searched last (see
     * onMapRegionChanged); such changes within that time are not searched.
     */
    IntervalTask searchTask = new IntervalTask(1000) {
        @Override
        protected void doTask() {
            searchedCenter = regionCenter;
            searchedDistance = regionDistance;
            searchResources(searchedCenter, searchedDistance);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discovery_portal, container, false);
        ButterKnife.bind(this, v);

        maphelper = new BaiduMapHelper(getActivity(), mapView);
        maphelper.setListener(this);
        // The helper centres the map on the first fix.
        maphelper.startLocation(false, true, true);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            parent().onTabFragmentVisible();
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
    public void onDestroy() {
        super.onDestroy();
        maphelper.stopLocation();
        mapView.onDestroy();
    }

    @OnClick(R.id.card_resource)
    void onCardClicked() {
        if (selected != null) {
            parent().startResourceDetailActivity(selected.resourceId);
        }
    }

    @Override
    public void onMapRegionChanged(DLocation center, double viewWidth, float zoom) {
        // A map not laid out yet shows nothing to search for.
        if (viewWidth <= 0) {
            return;
        }
        // viewWidth is the visible diagonal, so half of it reaches the corners.
        regionCenter = center;
        regionDistance = (int) (viewWidth / 2);

        // The throttle only holds back regions inside the one searched last: a region reaching
        // beyond it (such as the jump to the first location fix) is searched at once.
        if (searchedCenter == null
                || BaiduMapHelper.distance(regionCenter, searchedCenter) + regionDistance > searchedDistance) {
            searchTask.lastExecTimestamp = null;
        }
        searchTask.exec();
    }

    @Override
    public void onMarkerSelected(int index) {
        if (index >= 0 && index < resources.size()) {
            showCard(resources.get(index));
        }
    }

    @Override
    public void onMarkerDeselected() {
        selected = null;
        card.setVisibility(View.GONE);
    }

    @Override
    public void onMapLoaded() {
    }

    private void searchResources(final DLocation center, int distance) {
        parent().remote(G.service().searchResource(center.latitude, center.longitude, distance, null), null,
                new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                // A failed search keeps the markers shown; an answer to an older search is dropped.
                if (response != null && response.success() && center == searchedCenter) {
                    showResources(response.dataAsArray(new DSJsonResponse.JsonObjectTo<DResource>() {
                        @Override
                        public DResource from(JsonObject obj) {
                            return new DResource(obj);
                        }
                    }));
                }
            }
        });
    }

    /**
     * Replaces the markers. The card stays as it is; its resource keeps its own fields.
     */
    private void showResources(List<DResource> list) {
        maphelper.removeAllOverlay();
        resources = list;
        for (int i = 0; i < resources.size(); i++) {
            DResource res = resources.get(i);
            if (res.coordinate != null) {
                maphelper.addMarker(res.coordinate, i);
            }
        }
    }

    private void showCard(DResource res) {
        selected = res;
        nameField.setText(res.name);
        addressField.setText(res.address);

        DLocation myLoc = maphelper.getMyLocation();
        if (myLoc != null && res.coordinate != null) {
            double meters = BaiduMapHelper.distance(myLoc, res.coordinate);
            distanceField.setText(meters < 1000
                    ? String.format("距离%d米", Math.round(meters))
                    : String.format("距离%.1f公里", meters / 1000));
        } else {
            distanceField.setText("");
        }
        card.setVisibility(View.VISIBLE);
    }
}
