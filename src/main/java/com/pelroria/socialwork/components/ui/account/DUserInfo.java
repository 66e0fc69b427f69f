/*
 * Holds one user's profile from the user-detail response. data supplies the profile strings and
 * gender, and extras supplies the bindMobile flag. headImageFile is never set here, because
 * callers attach a local file. read refreshes the profile fields on an existing object and leaves
 * mobileValidated and headImageFile as they were.
 */
package com.pelroria.socialwork.components.ui.account;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.shared.Json;

import java.io.File;

public class DUserInfo {
    public String username;
    public String fullname;
    public String mobile;
    public String headImageURL;
    public File headImageFile;
    public String email;
    /**
     * Defaults to 1 when the key is absent. EditUserInfoFragment treats 2 as its second radio
     * button and every other value as its first.
     */
    public int gender;
    public boolean mobileValidated;

    public DUserInfo() {
    }

    public DUserInfo(JsonObject data, JsonObject extras) {
        // With null data, every field keeps its Java default, so gender is 0, not 1.
        if(data != null) {
            this.username = Json.string(data, "username");
            this.fullname = Json.string(data, "fullname");
            this.mobile = Json.string(data, "mobile");
            this.headImageURL = Json.string(data, "headImage");
            this.email = Json.string(data, "email");
            this.gender = Json.integer(data, "gender", 1);
            this.mobileValidated = Json.bool(extras, "bindMobile", false);
        }
    }

    public void read(JsonObject data, JsonObject extras) {
        if(data != null) {
            this.username = Json.string(data, "username");
            this.fullname = Json.string(data, "fullname");
            this.mobile = Json.string(data, "mobile");
            this.headImageURL = Json.string(data, "headImage");
            this.email = Json.string(data, "email");
            this.gender = Json.integer(data, "gender", 1);
        }
    }
}
