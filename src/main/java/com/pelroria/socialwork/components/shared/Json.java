/*
 * Null-tolerant readers for Gson objects: each returns the caller's default, or null, when the
 * object is null, the key is absent, or the value cannot be converted, by catching any exception
 * from the lookup. stringArray builds on array, so both share those rules.
 */
package com.pelroria.socialwork.components.shared;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Json
{
    public static String string(JsonObject json, String var) {
        return string(json, var, null);
    }

    public static String string(JsonObject json, String var, String defaultVal) {
        String value = defaultVal;
        // An absent key makes get return null, so the following call throws and the catch keeps
        // the default.
        try {  value = json == null ? defaultVal : json.get(var).getAsString(); } catch (Exception e) { }
        return value;
    }

    public static int integer(JsonObject json, String var, int defaultVal) {
        int value = defaultVal;
        try {  value = json == null ? defaultVal : json.get(var).getAsInt(); } catch (Exception e) { }
        return value;
    }

    /**
     * The default is an int widened to long.
     */
    public static long longValue(JsonObject json, String var, int defaultVal) {
        long value = defaultVal;
        try {  value = json == null ? defaultVal : json.get(var).getAsLong(); } catch (Exception e) { }
        return value;
    }

    public static double doubleValue(JsonObject json, String var, double defaultVal) {
        double value = defaultVal;
        try {  value = json == null ? defaultVal : json.get(var).getAsDouble(); } catch (Exception e) { }
        return value;
    }

    public static boolean bool(JsonObject json, String var, boolean defaultVal) {
        boolean value = defaultVal;
        try {  value = json == null ? defaultVal : json.get(var).getAsBoolean(); } catch (Exception e) { }
        return value;
    }

    public static JsonArray array(JsonObject json, String var) {
        JsonArray array = null;
        try { array = json == null ? null : json.get(var).getAsJsonArray(); } catch (Exception e) { }
        return array;
    }

    /**
     * Returns null when there is no array; otherwise the result has the array's length, and an
     * element that cannot be read as a string is left null at its index.
     */
    public static String[] stringArray(JsonObject json, String var) {
        String[] arr = null;
        JsonArray jarray = array(json, var);
        if(jarray != null) {
            arr = new String[jarray.size()];

            for(int i = 0; i < arr.length; ++i) {
                try { arr[i] = jarray.get(i).getAsString(); } catch(Exception e) { }
            }
        }
        return arr;
    }

}
