/*
 * Shows one news item's comments and posts new ones. onCreateView binds the views, sets an adapter
 * that reads the comments field at every draw, and starts a fetch. getComments replaces that field
 * with the server's list and redraws. onSendClicked posts the typed text with G.loginUserId() and
 * newsId; on success it clears the field and fetches the whole list again instead of adding the
 * comment locally.
 */
package com.pelroria.socialwork.components.ui.news;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.CommentViewHolder;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the comments of one news item, newest first, with a field to add one. newsId must be set
 * before the view is created.
 */
public class NewsCommentFragment extends PageFragment<NewsReadingActivity> {
    /**
     * Both the fetch and the post requests read it, so it must stay set for the life of the page.
     */
    public long newsId;

    @BindView(R.id.list_comments) ListView list;
    @BindView(R.id.text_comment) EditText text;
    /**
     * Typed as BaseAdapter because only notifyDataSetChanged is called on it outside onCreateView.
     */
    BaseAdapter _adapter;
    /**
     * getComments replaces this list as a whole. The adapter reads the field, not a saved
     * reference, so the new list shows after notifyDataSetChanged.
     */
    List<DListItem> comments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_comment, container, false);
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

        // The fetch comes after setAdapter, so its answer redraws a list that is already attached.
        getComments();
        return v;
    }

    /**
     * A null or failed response keeps the current list.
     */
    public void getComments() {
        parent().remote(G.service().newsComments(newsId), "", new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    comments = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
                        @Override
                        public DListItem from(JsonObject obj) {
                            return DListItem.comment(obj);
                        }
                    });
                    _adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void onSendClicked() {
        Editable et = text.getText();
        // An empty field makes no request. Text made only of spaces has a length above zero and is
        // sent.
        if (et == null || et.length() <= 0) {
            UI.toast(getActivity(), "请填写评论内容");
            return;
        }

        // et.toString() takes the text as it is now, so edits made while the request runs are not
        // sent.
        parent().remote(G.service().addNewsComment(G.loginUserId(), newsId, et.toString()), "", new RemoteHelper.CallListener<DSResponse>() {
            @Override
            public void onResponse(DSResponse response, boolean successful) {
                // On failure the typed text stays for another try.
                if (response != null && response.success()) {
                    // The field is cleared only after success; getComments then reloads, so the
                    // new comment appears where the server's list puts it.
                    text.setText("");
                    getComments();
                } else {
                    UI.toast(getActivity(), "出错，请稍后重试");
                }
            }
        });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
