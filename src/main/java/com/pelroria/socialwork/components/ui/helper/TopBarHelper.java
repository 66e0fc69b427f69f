/*
 * Looks up an activity's top bar and its title view once, in bind, then shows, hides or retitles
 * the bar. bind must run after the activity's layout is set and before any other call, or the
 * stored views are null.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelroria.socialwork.components.R;

/**
 * Shows, hides and titles an activity's top bar (view_top_bar with its top_title).
 */
public class TopBarHelper {
    private View bar;
    private TextView title;

    public void bind(Activity activity) {
        bar = activity.findViewById(R.id.view_top_bar);
        title = (TextView) activity.findViewById(R.id.top_title);
    }

    public void show(String text) {
        setTitle(text);
        bar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        bar.setVisibility(View.GONE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
