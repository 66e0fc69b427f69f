/*
 * Lets the user type a comment on one resource and send it through the hosting
 * ResourceDetailActivity's remote helper. The submit click checks the text and calls
 * submitComment. On a successful response the fragment marks the activity's comment and detail
 * data as stale and pops itself, so the pages underneath reload when they are shown again.
 * resourceId must be set by whoever creates the fragment before the user submits.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

public class ResourceAddCommentFragment extends PageFragment<ResourceDetailActivity> {

	/**
	 * Set by ResourceDetailActivity.showAddCommentPage before the fragment is pushed, and passed
	 * unchanged to the service call.
	 */
	public String resourceId;

	@BindView(R.id.text_comment) EditText text;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_resource_add_comment, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@OnClick(R.id.btn_submit)
	public void onAddCommentClicked() {
		Editable et = text.getText();
		// Null or empty text never reaches the server; the user sees a toast instead and the page
		// stays open.
		if (et != null && et.length() > 0) {
			submitComment(resourceId, et.toString());
		} else {
			UI.toast(getActivity(), "请填写评论内容");
		}
	}

	public void submitComment(String resourceId, String text) {
		parent()
				.remote(G.service().addResourceComment(G.loginUserId(), resourceId, text), "", new RemoteHelper.CallListener<DSResponse>() {
					@Override
					public void onResponse(DSResponse response, boolean successful) {
						// Both flags are read in the onHiddenChanged of the comment list and
						// detail fragments, which reload once they become visible again after this
						// page is popped.
						if (response != null && response.success()) {
							parent().commentUpdated = true;
							parent().detailUpdated = true;
							popFragment();
						} else {
							UI.toast(getActivity(), "出错，请稍后重试");
						}
					}
				});
	}
}
