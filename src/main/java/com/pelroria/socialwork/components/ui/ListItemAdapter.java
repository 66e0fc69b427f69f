/*
 * Base list adapter that builds each row from a layout resource and a holder object. Subclasses
 * create holders and fill them from items, while getView decides between reusing a recycled row
 * and inflating a new one.
 */
package com.pelroria.socialwork.components.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Customized adapter for list view
 * @param <T> View holder
 * @param <U> Bean mapped to view holder
 */
public abstract class ListItemAdapter<T extends AbstractViewHolder, U> extends BaseAdapter implements Filterable {

	public LayoutInflater inflater;
    public int res;


    /**
     * Initialize adapter
     * @param activity binding activity
     * @param res resource of item
     */
	public ListItemAdapter(Activity activity, int res) {
		this.inflater = activity.getLayoutInflater();
        this.res = res;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the row positions, so they do not stay stable when the data changes.
		return position;
	}

    public abstract T viewHolder();
    public abstract void show(T holder, U item, int position);


	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when its tag yields a holder; a null convertView or an
        // empty tag leads to inflating a fresh row from res and binding a new holder to it.
        T holder = null;
        if (convertView != null) {
            try {
                holder = (T)convertView.getTag();
            }catch (Exception e) {
                e.printStackTrace();
            }
		}
        if (holder == null) {
            convertView = inflater.inflate(res, parent, false);
            holder = viewHolder();
            holder.bind(convertView);
        }
        U item = (U)getItem(position);
        if (holder != null) {
            show(holder, item, position);
        }
        return convertView;
	}

    @Override
    public Filter getFilter() {
        return null;
    }
}
