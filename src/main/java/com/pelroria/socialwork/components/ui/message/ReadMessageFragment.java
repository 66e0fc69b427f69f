/*
 * Shows a single message's sender, time and content, and reports a message that is still unread to
 * the server. Once message is set, onCreateView binds the three text fields, fills them from the
 * item and makes a remote call only when message.read is false. The read flag changes on the
 * DListItem object that was passed in, and only after the server reports success.
 */
package com.pelroria.socialwork.components.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

/**
 * Shows one message. message must be set before the view is created; an unread one is marked read
 * on the server, and the same item is flagged read for the list.
 */
public class ReadMessageFragment extends PageFragment<HomePageActivity> {
    @BindView(R.id.text_sender) TextView senderField;
    @BindView(R.id.text_time) TextView timeField;
    @BindView(R.id.text_content) TextView contentField;

    public DListItem message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_read_message, container, false);
        // Binding has to come before the setText calls below; until it runs the three @BindView
        // fields are null.
        ButterKnife.bind(this, v);

        senderField.setText(message.title);
        timeField.setText(message.timeString);
        contentField.setText(message.content);

        // Only unread messages cause a request, so opening a read message again sends nothing.
        if (!message.read) {
            parent().remote(G.service().setMessageReaded(message.itemId), null,
                    new RemoteHelper.CallListener<DSJsonResponse>() {
                @Override
                public void onResponse(DSJsonResponse response, boolean successful) {
                    if (response != null && response.success()) {
                        // Set only on success: a null or failed response leaves the message
                        // unread, so the next opening sends the call again.
                        message.read = true;
                    }
                }
            });
        }
        return v;
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
