/*
 * Checks how DUserInfo is built from a detail JSON object plus an extras object parsed with Gson.
 * It covers the fields copied, the gender default, and when mobileValidated is taken from the
 * extras' bindMobile.
 */
package com.pelroria.socialwork.components.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class DUserInfoTest {

    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Test
    public void readsDetailWithValidationFromExtras() {
        DUserInfo u = new DUserInfo(json("{\"username\":\"lisi\",\"fullname\":\"李四\",\"mobile\":\"138\","
                + "\"headImage\":\"http://h/images/a.png\",\"email\":\"l@x.cn\",\"gender\":2}"),
                json("{\"bindMobile\":true}"));
        assertEquals("lisi", u.username);
        assertEquals("李四", u.fullname);
        assertEquals("138", u.mobile);
        assertEquals("http://h/images/a.png", u.headImageURL);
        assertEquals("l@x.cn", u.email);
        assertEquals(2, u.gender);
        assertTrue(u.mobileValidated);

        // no gender -> 1; validation is read from the extras only
        u = new DUserInfo(json("{\"username\":\"wangwu\",\"mobile\":null,\"bindMobile\":true}"), null);
        assertEquals(1, u.gender);
        assertNull(u.mobile);
        assertFalse(u.mobileValidated);

        // without data the extras are not read
        u = new DUserInfo(null, json("{\"bindMobile\":true}"));
        assertEquals(0, u.gender);
        assertFalse(u.mobileValidated);
    }
}
