/*
 * Shows the full comment list for one resource inside ResourceDetailActivity. onCreateView binds
 * the views, installs an adapter that reads the fragment's comments list, and starts the first
 * load. getComments asks the server for the newest comments, and addComment puts them into the
 * list. The activity's commentUpdated flag links this page to the add-comment page: getComments
 * clears it, the add-comment fragment sets it, and onHiddenChanged reloads when the page reappears
 * with the flag set.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.CommentViewHolder;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.List;

public class ResourceCommentFragment extends PageFragment<ResourceDetailActivity> {
	@BindView(R.id.list_comments) ListView list;
	@BindView(R.id.swipelayout) SwipeRefreshLayout refresh;
	/**
	 * The adapter reads this.comments on each call, so replacing the list in addComment needs only
	 * notifyDataSetChanged.
	 */
	BaseAdapter _adapter;
	public String resourceId;
	List<DListItem> comments = new ArrayList<>();
	/**
	 * Holds the timestamp of the last comment in the list; addComment updates it.
	 */
	private String endTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_resource_comment, container, false);
		ButterKnife.bind(this, v);

		_adapter = new ListItemAdapter<CommentViewHolder, DListItem>(getActivity(), R.layout.view_comment_item) {
			@Override
			public int getCount() {
				return comments.size();
			}

			@Override
			public CommentViewHolder viewHolder() {
				return new CommentViewHolder();
			}

			@Override
			public void show(CommentViewHolder holder, DListItem item, int position) {
				holder.title.setText(item.title);
				holder.subtitle.setText(item.subtitle);
				holder.timestamp.setText(item.timestamp);
			}

			@Override
			public Object getItem(int i) {
				return comments.get(i);
			}
		};
		list.setAdapter(_adapter);

		// Pull-to-refresh starts switched off; the listener still reloads the newest comments if
		// the layout is enabled.
		refresh.setRefreshing(false);
		refresh.setEnabled(false);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getComments(resourceId, null, true);
			}
		});

		// The initial load uses no start time and requests the latest comments.
		getComments(resourceId, null, true);
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && parent().commentUpdated) {
			getComments(resourceId, null, true);
		}
	}

	@OnClick(R.id.add_comment)
	public void onAddCommentClicked() {
		parent().showAddCommentPage();
	}

	/**
	 * The latest flag becomes the service's third argument: true sends 0 and false sends 1.
	 * startTime is passed as given, and every caller here passes null.
	 */
	public void getComments(String resourceId, String startTime, final boolean latest) {
		// The flag is cleared before the request, so onHiddenChanged does not reload again for the
		// same change. A failed request still leaves it false.
		parent().commentUpdated = false;
		parent()
				.remote(G.service().resourceComments(resourceId, startTime, latest ? 0 : 1), "", new RemoteHelper.CallListener<DSJsonResponse>() {
					@Override
					public void onResponse(DSJsonResponse response, boolean successful) {
						// The spinner is stopped for every response, including failures and a null
						// response.
						refresh.setRefreshing(false);
						if (response != null && response.success()) {
							// Each JSON object in the data array becomes a DListItem through
							// DListItem.comment.
							List<DListItem> comments = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
								@Override
								public DListItem from(JsonObject obj) {
									return DListItem.comment(obj);
								}
							});
							addComment(comments, latest);
						}
					}
				});
	}

	/**
	 * When refresh is true the received list replaces the current one; otherwise it is appended.
	 * An empty result changes nothing, so the old list stays on screen. Example: with 3 comments
	 * shown, a refresh with 2 leaves 2, while an append of 2 gives 5 and endTime comes from the
	 * fifth.
	 */
	public void addComment(List<DListItem> comments, boolean refresh) {
		if (comments.size() > 0) {
			if (refresh) {
				this.comments = comments;
			} else {
				this.comments.addAll(comments);
			}
			this.endTime = this.comments.get(this.comments.size() - 1).timestamp;
			_adapter.notifyDataSetChanged();
		}
	}
}
