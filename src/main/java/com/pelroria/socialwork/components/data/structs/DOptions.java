/*
 * Holds a parsed list of id/name options together with the index of the selected one. readOptions
 * fills the list, and the select methods move the index. The getters check the index against the
 * list size and return -1 or null when it is out of range.
 */
package com.pelroria.socialwork.components.data.structs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DOptions {
    public List<DNameValue> options = new ArrayList<DNameValue>();
    public int selectedIndex = -1;

    public void readOptions(JsonArray arr) {
        // The list is cleared first, so a null array leaves it empty. selectedIndex is not reset.
        options.clear();
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                // Any element that is not an object, or that lacks a usable id or name, is skipped
                // silently.
                try {
                    JsonObject obj = arr.get(i).getAsJsonObject();
                    DNameValue nv = new DNameValue();
                    nv.id = obj.get("id").getAsInt();
                    nv.name = obj.get("name").getAsString();
                    options.add(nv);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The first matching id wins. If nothing matches, selectedIndex is left as it was.
     */
    public void selectWithId(int id) {
        for (int i = 0; i < this.options.size(); i++) {
            if (this.options.get(i).id == id) {
                this.selectedIndex = i;
                break;
            }
        }
    }

    public int selectedId() {
        return selectedIndex < 0 || selectedIndex >= this.options.size() ? -1 : this.options.get(selectedIndex).id;
    }

    public DNameValue selectedOption() {
        return selectedIndex < 0 || selectedIndex >= this.options.size() ? null : this.options.get(selectedIndex);
    }

    /**
     * Any index is stored as given. An out-of-range index makes this call and later getters return
     * null.
     */
    public DNameValue selectWithIndex(int index) {
        this.selectedIndex = index;
        return this.selectedOption();
    }
}
