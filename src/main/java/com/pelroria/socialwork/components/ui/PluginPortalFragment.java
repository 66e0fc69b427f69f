/*
 * Fetches the apps for the session's organisation and lays them out as tappable tiles in two
 * columns. Tapping a tile opens that app's address through UI.startPluginActivity. Each successful
 * reply clears both columns before refilling them, so repeated loads never pile up tiles. Calls go
 * through the parent activity's remote helper with no progress tip, and the reply arrives on the
 * main thread, where views can be changed directly.
 */
package com.pelroria.socialwork.components.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSPlugin;
import com.pelroria.socialwork.components.shared.Json;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.List;

/**
 * Apps tab: the web apps of the session's organisation in two columns. They are reloaded each time
 * the tab is shown, so a changed organisation shows its own apps.
 */
public class PluginPortalFragment extends PageFragment<HomePageActivity> {
    /**
     * Left column, holding positions 0, 2, 4 and so on.
     */
    @BindView(R.id.panel_plugins_1) LinearLayout _panelPlugins_1;
    /**
     * Right column, holding positions 1, 3, 5 and so on.
     */
    @BindView(R.id.panel_plugins_2) LinearLayout _panelPlugins_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plugin_portal, container, false);
        ButterKnife.bind(this, v);
        // Binding must come before the load, because showPlugins writes into the bound columns.
        updatePlugins();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Tells the activity its tab is in front before the reload starts.
            parent().onTabFragmentVisible();
            updatePlugins();
        }
    }

    private void updatePlugins() {
        // The organisation id is sent as text. A session whose orgId was never stored sends "-1".
        String orgId = String.valueOf(G.data().session().orgCode);
        parent().remote(G.service().userApp(G.loginUserId(), orgId), null, new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                // A failed call keeps the apps shown.
                if (response != null && response.success()) {
                    // Each JSON object in the reply's data array becomes one DSPlugin, read from
                    // its name, iconUrl and url fields.
                    showPlugins(response.dataAsArray(new DSJsonResponse.JsonObjectTo<DSPlugin>() {
                        @Override
                        public DSPlugin from(JsonObject obj) {
                            DSPlugin plugin = new DSPlugin();
                            plugin.title = Json.string(obj, "name");
                            plugin.iconURL = Json.string(obj, "iconUrl");
                            plugin.url = Json.string(obj, "url");
                            return plugin;
                        }
                    }));
                }
            }
        });
    }

    /**
     * Even positions go to the first column, odd ones to the second.
     */
    private void showPlugins(List<DSPlugin> plugins) {
        // Clearing both columns first means a reload replaces the tiles instead of adding to them.
        _panelPlugins_1.removeAllViews();
        _panelPlugins_2.removeAllViews();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (int i = 0; i < plugins.size(); i++) {
            // Final so the click listener below can capture it.
            final DSPlugin plugin = plugins.get(i);
            // With five apps, positions 0, 2 and 4 go to the first column and 1 and 3 to the
            // second. When the count is odd, the first column holds one tile more.
            LinearLayout panel = i % 2 == 0 ? _panelPlugins_1 : _panelPlugins_2;
            // Inflating against the column without attaching gives the tile the column's layout
            // params. The tile is added by hand below.
            View item = inflater.inflate(R.layout.view_plugin_item, panel, false);

            UI.bindImage(getActivity(), plugin.iconURL, (ImageView) item.findViewById(R.id.img_plugin_icon));
            ((TextView) item.findViewById(R.id.text_plugin_title)).setText(plugin.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UI.startPluginActivity(getActivity(), plugin.url, plugin.title);
                }
            });
            panel.addView(item);
        }
    }
}
