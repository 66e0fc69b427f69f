/*
 * Models a map resource with a position, contact details and images. The two JSON constructors
 * read two different payload shapes. The one-argument form takes its id from the "Id" key and
 * leaves coordinate null when lat or lon is missing. The id-plus-json form sets more fields and
 * falls back to <0.0, 0.0>.
 */
package com.pelroria.socialwork.components.data.structs;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.shared.Json;

public class DResource {
    public String resourceId;
    public DLocation coordinate;
    public String name;
    public String address;
    public String phone;
    public int type;
    public String typeName;
    public String desc;
    public String[] images;
    public boolean isLiked;
    public int posType;

    /**
     * Only the position is set. Text fields stay null and the numbers stay 0.
     */
    public DResource(double lat, double lng) {
        coordinate = new DLocation(lat, lng);
    }

    public DResource(JsonObject json) {
        if (json != null) {
            // The key is capitalised "Id". A missing or negative id leaves resourceId null.
            int id = Json.integer(json, "Id", -1);
            if (id >= 0) {
                resourceId = String.valueOf(id);
            }
            // NaN marks a missing value, because a real coordinate is never NaN.
            double lat = Json.doubleValue(json, "lat", Double.NaN);
            double lon = Json.doubleValue(json, "lon", Double.NaN);
            // Both values must be present. Otherwise coordinate stays null.
            if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
                coordinate = new DLocation(lat, lon);
            }
            name = Json.string(json, "name");
            address = Json.string(json, "address");
        }
    }

    /**
     * The id comes from the caller. Missing coordinates become <0.0, 0.0> here rather
     * than null. A null json leaves every field unset.
     */
    public DResource(String id, JsonObject json) {
        if (json != null) {
            resourceId = id;
            double lat = Json.doubleValue(json, "lat", Double.NaN);
            double lon = Json.doubleValue(json, "lon", Double.NaN);
            if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
                coordinate = new DLocation(lat, lon);
            } else {
                coordinate = new DLocation(0, 0);
            }
            name = Json.string(json, "name");
            address = Json.string(json, "address");
            phone = Json.string(json, "phone");
            type = Json.integer(json, "type", 0);
            typeName = Json.string(json, "typeName");
            desc = Json.string(json, "description");
            isLiked = Json.bool(json, "isLiked", false);
            images = Json.stringArray(json, "images");
        }
    }

    /**
     * Returns null for a null array or an index outside 0..length-1.
     */
    public String getImage(int index) {
        return this.images != null && index >= 0 && index < images.length ? this.images[index] : null;
    }

    @Override
    public String toString() {
        return name;
    }
}
