/*
 * Holds a comment row's title, subtitle and timestamp text views, filled when bind is called on a
 * row view.
 */
package com.pelroria.socialwork.components.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.pelroria.socialwork.components.R;

public class CommentViewHolder extends AbstractViewHolder
{
    @BindView(R.id.view_title)
    public TextView title;

    @BindView(R.id.view_subtitle)
    public TextView subtitle;

    @BindView(R.id.view_timestamp)
    public TextView timestamp;
}
