/*
 * Caches one news category's items with the time of its last full refresh. updateNews either
 * replaces the list and restarts the clock, or appends a further page. needUpdate compares that
 * clock with a five-minute window. keep trims the list from its end so it stays bounded.
 */
package com.pelroria.socialwork.components.data.structs;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.shared.Json;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DCategory {
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static long CATEGORY_UPDATE_TIMEINTERVAL = 5 * 60 * 1000;
    private static int MAX_NEWS_LIST = 50;
    public int cid;
    public String name;
    public List<DListItem> news = new ArrayList<>();
    public Date timestamp;

    public DCategory(int id, String name) {
        cid = id;
        this.name = name;
    }

    public DCategory(JsonObject json) {
        // A missing id yields -1.
        cid = Json.integer(json, "id", -1);
        name = Json.string(json, "name");
    }

    public int size() {
        return news == null ? 0 : news.size();
    }

    public DListItem get(int i) {
        return news == null ? null : news.get(i);
    }

    /**
     * Returns the timestamp string of the last item, or null when the list is empty.
     */
    public String endTime() {
        return news != null && news.size() > 0 ? news.get(news.size() - 1).timestamp : null;
    }

    public boolean needUpdate(Date now) {
        // A category that has never been refreshed always needs an update. For example, a gap of
        // 299999 ms gives false, and a gap of 300000 ms gives true.
        return timestamp == null || (now.getTime() - timestamp.getTime()) >= CATEGORY_UPDATE_TIMEINTERVAL;
    }

    /**
     * A front update keeps the given list object itself rather than a copy and stamps the refresh
     * time. Appending leaves timestamp alone, so loading further pages never resets the refresh
     * clock.
     */
    public void updateNews(List<DListItem> list, boolean front) {
        if (front) {
            news = list;
            timestamp = new Date();
        } else {
            news.addAll(list);
        }
    }

    /**
     * Removes items from the tail. For example, 53 items with max 50 gives del = 3, so the last
     * three items are dropped.
     */
    public void keep(int max) {
        if (news != null) {
            int del = news.size() - max;
            if (del > 0) {
                for (int i = 0; i < del; i++) {
                    news.remove(news.size() - 1);
                }
            }
        }
    }

    public void keep() {
        keep(MAX_NEWS_LIST);
    }
}
