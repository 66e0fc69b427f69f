/*
 * Hosts the resource detail screen: a single frame in which FragmentHelper stacks the detail,
 * comment-list and add-comment pages. The resourceId from the launching intent is handed to each
 * pushed page. The fragments reach the server through remote or callDetail, and both run on one
 * RemoteHelper. The public detailUpdated and commentUpdated flags are shared with the fragments to
 * mark when the detail or the comment list must be reloaded after a page is popped.
 */
package com.pelroria.socialwork.components.ui.resource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DResource;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.FragmentHelper;
import com.pelroria.socialwork.components.ui.PageContainer;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import retrofit2.Call;

public class ResourceDetailActivity extends FragmentActivity implements PageContainer {
	private RemoteHelper rhelper = new RemoteHelper(this);
	/**
	 * Created during field initialization, before onCreate; all pages go into R.id.frame_content.
	 */
	private FragmentHelper fhelper = new FragmentHelper(getSupportFragmentManager(), R.id.frame_content);
	/**
	 * Kept so that callDetail can deliver the loaded data to the bottom page.
	 */
	private ResourceDetailFragment detailFragment;

	@BindView(R.id.top_title) TextView titleView;

	public boolean detailUpdated = false;

	public boolean commentUpdated = false;
	String resourceId;
	DResource resource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved fragments are restored: the detail page is pushed anew below, and fhelper knows only that.
		super.onCreate(null);
		setContentView(R.layout.activity_resource_detail);
		ButterKnife.bind(this);

		resourceId = getIntent().getStringExtra("resourceId");
		detailFragment = new ResourceDetailFragment();
		// The detail page is the bottom of the stack, and its onCreateView triggers callDetail.
		fhelper.pushFragment(detailFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always reported as handled. It pops a page while more than one is stacked;
		// otherwise it closes the activity with a slide-out animation.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fhelper.getBackStackEntryCount() > 1) {
				popFragment();
			} else {
				finish();
				overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void showCommentPage() {
		ResourceCommentFragment frag = new ResourceCommentFragment();
		frag.resourceId = resourceId;
		fhelper.pushFragment(frag);
	}

	public void showReportPage() {
		Intent intent = new Intent(this, EditResourceActivity.class);
		intent.putExtra("resourceId", resourceId);
		startActivity(intent);
	}

	/**
	 * Clears detailUpdated before the request. On success it rebuilds resource from the data
	 * object, sets the title, and passes the extras (comment count and preview) to the detail
	 * fragment. A failure leaves the screen unchanged.
	 */
	public void callDetail() {
		detailUpdated = false;
		rhelper.start(G.service().resourceDetail(G.loginUserId(), resourceId), "", new RemoteHelper.CallListener<DSJsonResponse>() {
			@Override
			public void onResponse(DSJsonResponse response, boolean successful) {
				if (response != null && response.success()) {
					resource = new DResource(resourceId, response.dataAsObject());
					titleView.setText(resource.name);

					detailFragment.showDetail(resource, response.extrasAsObject());
				}
			}
		});
	}

	/**
	 * Lets the pages run calls through this activity's RemoteHelper; tip is passed on unchanged.
	 */
	public <T> void remote(Call<T> callable, String tip, RemoteHelper.CallListener<T> listener) {
		rhelper.start(callable, tip, listener);
	}

	public void showAddCommentPage() {
		ResourceAddCommentFragment frag = new ResourceAddCommentFragment();
		frag.resourceId = resourceId;
		fhelper.pushFragment(frag);
	}

	@OnClick(R.id.btn_bar_back)
	public void onBackClicked() {
		// Mirrors the hardware back key: it pops while more than one page is stacked, otherwise it
		// finishes the activity with the same animation.
		if (fhelper.getBackStackEntryCount() > 1) {
			fhelper.popFragment();
		} else {
			finish();
			overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top);
		}
	}

	@Override
	public void pushFragment(Fragment fragment) {
		fhelper.pushFragment(fragment);
	}

	@Override
	public void popFragment() {
		fhelper.popFragment();
	}

}
