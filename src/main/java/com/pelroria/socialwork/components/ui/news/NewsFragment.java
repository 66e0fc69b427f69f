/*
 * Shows a news item's title and loads its contentURL into a WebView, then asks the server whether
 * the item is a favourite and sets the button icon to match. The favorite field and the icon
 * change together, only in setFavBtn. A tap on the favourite button relies on the server to toggle
 * the state and flips the stored field on success. The comment button asks the parent activity to
 * open the comment page for this item.
 */
package com.pelroria.socialwork.components.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.shared.Json;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

/**
 * The article page of one news item in a web view, with its favourite toggle and a way to its
 * comments. news must be set before the view is created.
 */
public class NewsFragment extends PageFragment<NewsReadingActivity> {
    public DListItem news;

    @BindView(R.id.top_title) TextView titleView;
    @BindView(R.id.web_news) WebView webView;
    @BindView(R.id.btn_fav) ImageButton favBtn;

    /**
     * The last known state. It is false until the server answers, and until then the button shows
     * the layout's own image.
     */
    boolean favorite = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, v);

        titleView.setText(news.title);
        webView.loadUrl(news.contentURL);
        // The title and page load at once; the favourite state follows when the request answers.
        getFavorite();
        return v;
    }

    void getFavorite() {
        parent().remote(G.service().newsIsLikeOrFavorite(G.loginUserId(), news.itemId), null, new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    // A reply without isFavorite counts as not a favourite. A null or failed reply
                    // leaves the button as it is.
                    setFavBtn(Json.bool(response.dataAsObject(), "isFavorite", false));
                }
            }
        });
    }

    @OnClick(R.id.btn_fav)
    void onFavClicked() {
        parent().remote(G.service().addFavorite(G.loginUserId(), news.itemId), null, new RemoteHelper.CallListener<DSResponse>() {
            @Override
            public void onResponse(DSResponse response, boolean successful) {
                // The server toggles the favourite, so the button flips on success.
                if (response != null && response.success()) {
                    // Flips the stored field, not anything read from the icon: with favorite false
                    // it becomes true and the icon becomes ic_faved.
                    setFavBtn(!favorite);
                }
            }
        });
    }

    void setFavBtn(boolean favorite) {
        this.favorite = favorite;
        // Setting the field and the icon together keeps the next tap flipping from what the user
        // sees.
        favBtn.setImageResource(favorite ? R.drawable.ic_faved : R.drawable.ic_fav);
    }

    @OnClick(R.id.btn_news_comment)
    void onCommentClicked() {
        parent().showNewsCommentPage(news.itemId);
    }

    // This is the bottom page of its activity, so back closes the activity.
    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        getActivity().finish();
    }
}
