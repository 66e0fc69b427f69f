/*
 * Base for holders whose annotated view fields ButterKnife fills from a given view.
 */
package com.pelroria.socialwork.components.ui;

import android.view.View;

import butterknife.ButterKnife;

public abstract class AbstractViewHolder
{
    public void bind(View view)
    {
        ButterKnife.bind(this, view);
    }
}
