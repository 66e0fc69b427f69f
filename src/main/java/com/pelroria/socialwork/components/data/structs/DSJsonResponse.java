/*
 * A server reply that adds raw data and extras JSON to the result code. The AsObject and AsArray
 * accessors swallow type errors and return null. getSession combines the user id from data with
 * the token and organisation from extras. The converter overload of dataAsArray maps each array
 * element through a caller-supplied JsonObjectTo.
 */
package com.pelroria.socialwork.components.data.structs;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.shared.Json;

import java.util.ArrayList;
import java.util.List;

public class DSJsonResponse extends DSResponse {
    /**
     * Returning null from the converter drops that element from the result list.
     */
    public interface JsonObjectTo<T> {
        public T from(JsonObject obj);
    }

    public JsonElement data;
    public JsonElement extras;

    /**
     * Example: data {"id":12} and extras {"token":"t","orgId":3} give a session with userId 12,
     * token "t" and orgCode 3. A missing id (-1), an id of 0 or a missing token gives null.
     */
    public DSSession getSession() {
        int userId = 0;
        String token = null;
        DSSession session = null;
        int orgCode = -1;
        String orgName = null;

        try {
            JsonObject obj = this.dataAsObject();
            if (obj != null) {
                userId = Json.integer(obj, "id", -1);
            }
            obj = this.extrasAsObject();
            if (obj != null) {
                token = Json.string(obj, "token", null);
                orgCode = Json.integer(obj, "orgId", -1);
                orgName = Json.string(obj, "orgName", null);
            }
        } catch (Exception ex) {
            // Values read before the exception keep their values, and the checks below still
            // decide the result.
            Log.d("SW", "Failed to read session", ex);
        }
        if (userId > 0 && token != null) {
            session = new DSSession(userId, token);
            session.orgCode = orgCode;
            session.orgName = orgName;
        }
        return session;
    }

    public JsonObject getUserProps(){
        // Unlike the guarded accessors, this throws if data is null or is not a JSON object.
        return data.getAsJsonObject();
    }

    /**
     * Returns null when data is missing or is not an array. Gson's cast error is caught here.
     */
    public JsonArray dataAsArray() {
        JsonArray arr = null;
        try {
            if (data != null) {
                arr = data.getAsJsonArray();
            }
        } catch (Exception ex) {}
        return arr;
    }

    public JsonObject dataAsObject() {
        JsonObject obj = null;
        try {
            if (data != null) {
                obj = data.getAsJsonObject();
            }
        } catch (Exception ex) {}
        return obj;
    }

    public JsonObject extrasAsObject() {
        JsonObject obj = null;
        try {
            if (extras != null) {
                obj = extras.getAsJsonObject();
            }
        } catch (Exception ex) {}
        return obj;
    }


    /**
     * Always returns a list, which is empty when data is not an array. An element that is not an
     * object throws from getAsJsonObject, because this loop has no catch.
     */
    public <T> List<T> dataAsArray(JsonObjectTo<T> convert) {
        JsonArray arr = dataAsArray();
        List<T> list = new ArrayList<T>();

        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                JsonObject obj = arr.get(i).getAsJsonObject();
                if (obj != null) {
                    T item = convert.from(obj);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }
}
