/*
 * A single row model that is shared by news, favourites, banners, categories, messages and
 * comments. Each static factory maps one JSON shape onto the common fields, and any field it does
 * not read keeps its default.
 */
package com.pelroria.socialwork.components.data.structs;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.shared.Json;

public class DListItem {
    public long itemId;
    public String title;
    public String timestamp;
    public String timeString;
    public String subtitle;
    public String imageURL;
    public String content;
    public String contentURL;
    public boolean editable = false;
    public boolean favorite = false;
    public boolean read = false;
    public boolean top = false;

    public static DListItem news(JsonObject json) {
        DListItem item = new DListItem();
        item.itemId = Json.longValue(json,"id", 0);
        item.title = Json.string(json,"title");
        // The publishTime long is stored as text, and a missing value becomes "0".
        item.timestamp = String.valueOf(Json.longValue(json,"publishTime",0));
        String suffix = Json.string(json, "publishTimeFormate", "");
        String prefix = Json.string(json,"source","");
        // A missing source or time becomes "", so the subtitle can be just " " or start with a
        // space.
        item.subtitle = prefix + " " + suffix;
        item.imageURL = Json.string(json,"showImageUrl");
        int top = Json.integer(json,"isTop",0);
        // top 1:置顶
        item.top = top == 1;
        return item;
    }

    //收藏新闻
    public static DListItem favNews(JsonObject json) {
        DListItem item = new DListItem();
        item.title = Json.string(json,"title"); //标题
        // The id comes from relationId rather than id. timestamp and imageURL stay null.
        item.itemId = Json.longValue(json,"relationId", 0);
        String suffix = Json.string(json, "createTime", "");
        String prefix = Json.string(json,"newsSource","");
        item.subtitle = prefix + " " + suffix;
        return item;
    }

    public static DListItem banner (JsonObject json) {
        DListItem item = new DListItem();
        // The id is read as an int and widened to long.
        item.itemId = Json.integer(json,"id",0);
        item.title = Json.string(json,"title");
        item.imageURL = Json.string(json, "showImageUrl", null);
        return item;
    }

    public static DListItem newsCategory(JsonObject json) {
        DListItem item = new DListItem();
        item.itemId = Json.integer(json,"id",0);
        item.title = Json.string(json,"name");
        // editable is true only when isDefault is exactly 2. A missing value reads as 0, which
        // gives false.
        item.editable = Json.integer(json, "isDefault", 0) == 2;
        return item;
    }

    public static DListItem message(JsonObject json) {
        DListItem item = new DListItem();
        item.itemId = Json.integer(json, "id", 0);
        //替换title:发送人名字
        item.title = Json.string(json, "senderName");
        String dat = Json.string(json,"createTime");
        if (dat != null) {
            item.timestamp = dat;
            // The full string stays in timestamp, and timeString keeps at most the first 16
            // characters. For example, a 19-character value is cut to 16 characters, while a
            // 10-character value is kept whole.
            if (dat.length() > 16) { // Format time string
                item.timeString = dat.substring(0, 16);} else {
                item.timeString = dat;
            }
        }
        //替换descript:内容
        item.content = Json.string(json,"content");
        //状态为3表示“已读”
        item.read = Json.integer(json, "status", 0) == 3;
        return item;
    }

    /**
     * Only title, subtitle and timestamp are set, so itemId stays 0.
     */
    public static DListItem comment(JsonObject json) {
        DListItem item = new DListItem();
        item.title = Json.string(json, "username");
        item.subtitle = Json.string(json, "comment");
        item.timestamp = Json.string(json, "createTime");
        return item;
    }
}
