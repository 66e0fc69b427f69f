/*
 * Shows one resource's details: name, address, type, phone, up to three images, a map marker,
 * favorite state and a short comment preview. onCreateView asks the activity to load the detail,
 * and the activity calls showDetail with the result. onHiddenChanged repeats the load when
 * detailUpdated was set while another page covered this one. The favorite button depends on liked,
 * which stays null until the first showDetail, and the map view receives the fragment's resume,
 * pause and destroy callbacks.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DResource;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.shared.Json;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.BaiduMapHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.List;

public class ResourceDetailFragment extends PageFragment<ResourceDetailActivity> {
	@BindView(R.id.mapView) MapView mapView;
	/**
	 * Created in onCreateView around mapView; showDetail uses it to place and center the marker.
	 */
	BaiduMapHelper maphelper;

	/**
	 * Holds three image slots; showDetail fills slot i from the resource's i-th image.
	 */
	@BindViews({R.id.img_01, R.id.img_02, R.id.img_03}) List<ImageView> imageViews;
	@BindView(R.id.text_name) TextView nameField;
	@BindView(R.id.text_address) TextView addressField;
	@BindView(R.id.text_type) TextView typeField;
	@BindView(R.id.text_phone) TextView phoneField;
	@BindView(R.id.text_comment) Button commentField;
	@BindView(R.id.btn_fav) ImageButton favBtn;

	@BindView(R.id.comment_list) LinearLayout commentList;
	/**
	 * Filled by showDetail and used by the like request.
	 */
	String resourceId;
	/**
	 * Stays null until the first detail arrives; after that it mirrors the icon shown on favBtn.
	 */
	Boolean liked;

	GestureDetector gestureDetector;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_resource_detail, container, false);
		ButterKnife.bind(this, v);
		// The helper is created before the load starts, so showDetail can always reach it.
		maphelper = new BaiduMapHelper(getActivity(), mapView);

		parent().callDetail();
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && parent().detailUpdated) {
			parent().callDetail();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs the hosting fragment's lifecycle calls forwarded to it.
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
		mapView.onDestroy();
	}

	@OnClick({R.id.btn_res_comment, R.id.text_comment})
	void onCommentClicked() {
		parent().showCommentPage();
	}

	@OnClick(R.id.btn_res_report)
	void onReportClicked() {
		parent().showReportPage();
	}

	@OnClick(R.id.btn_fav)
	void onFavClicked() {
		if (liked == null) return;   // the detail has not loaded yet
		parent()
				.remote(G.service().likeResource(G.loginUserId(), resourceId), null, new RemoteHelper.CallListener<DSResponse>() {
					@Override
					public void onResponse(DSResponse response, boolean successful) {
						// On success the local state flips from its current value, so liked false
						// becomes true with ic_faved shown. A failure or a null response keeps the
						// icon unchanged.
						if (response != null && response.success()) {
							setFavBtn(!liked);
						}
					}
				});
	}

	void showDetail(DResource resource, JsonObject extras) {
		resourceId = resource.resourceId;

		nameField.setText(resource.name);
		addressField.setText(resource.address);
		typeField.setText(resource.typeName);
		phoneField.setText(resource.phone);
		// When there is no coordinate, the map is left untouched.
		if (resource.coordinate != null) {
			maphelper.addMarker(resource.coordinate, BaiduMapHelper.HIGHLIGHTED_LABEL, 0);
			maphelper.moveTo(resource.coordinate);
		}

		if (resource.images != null) {
			// Slots without an image are skipped; with two images, the third view keeps whatever
			// it already showed.
			for (int i = 0; i < imageViews.size(); i++) {
				String s = resource.getImage(i);
				if (s != null)
					UI.bindImage(getActivity(), G.data().imageURL(s), imageViews.get(i));
			}
		}

		// totalCount defaults to 0 when extras lacks it. A missing comments array gives an empty
		// preview.
		int totalCount = Json.integer(extras, "totalCount", 0);
		List<DListItem> comments = new ArrayList<>();
		JsonArray dataArray = Json.array(extras, "comments");
		if (dataArray != null) {
			for (int i = 0; i < dataArray.size(); i++) {
				JsonObject jdata = dataArray.get(i).getAsJsonObject();
				if (jdata != null)
					comments.add(DListItem.comment(jdata));
			}
		}

		setFavBtn(resource.isLiked);

		showComment(totalCount, comments);
	}

	void setFavBtn(boolean liked) {
		this.liked = liked;
		favBtn.setImageResource(liked ? R.drawable.ic_faved : R.drawable.ic_fav);
	}

	void showComment(int totalCount, List<DListItem> comments) {
		// Old preview rows are removed first, so repeated loads after detailUpdated do not
		// duplicate them.
		commentList.removeAllViews();

		// The label uses the server's totalCount, which can exceed the number of preview rows
		// added below.
		commentField.setText(totalCount + "条评论");
		if (comments.size() > 0) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			for (DListItem data : comments) {
				// Each row is inflated without a parent, filled from its DListItem, and then
				// appended to commentList.
				View v = inflater.inflate(R.layout.view_comment_item, null);
				TextView title = (TextView) v.findViewById(R.id.view_title);
				TextView subtitle = (TextView) v.findViewById(R.id.view_subtitle);
				TextView timestamp = (TextView) v.findViewById(R.id.view_timestamp);
				title.setText(data.title);
				subtitle.setText(data.subtitle);
				timestamp.setText(data.timestamp);

				commentList.addView(v);
			}
		}
	}
}
