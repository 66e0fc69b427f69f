/*
 * Checks that DSJsonResponse.getSession builds a session only from a response with a positive user
 * id in data and a token in extras.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class DSJsonResponseTest {

    private static DSSession session(String body) {
        return new Gson().fromJson(body, DSJsonResponse.class).getSession();
    }

    @Test
    public void sessionTakesIdTokenAndOrganisation() {
        // The id 7 is kept both as a number and as the text "7", and the organisation comes from
        // orgId and orgName in extras.
        DSSession s = session("{resultCode:0, data:{id:7, username:'u'}, extras:{token:'t7', orgId:2, orgName:'O2'}}");
        assertEquals(7, s.userId);
        assertEquals("7", s.stringUserId);
        assertEquals("t7", s.token);
        assertEquals(2, s.orgCode);
        assertEquals("O2", s.orgName);

        // Without organisation fields, orgCode is -1 and orgName is null.
        s = session("{data:{id:7}, extras:{token:'t7'}}");
        assertEquals(-1, s.orgCode);
        assertNull(s.orgName);
    }

    @Test
    public void noSessionWithoutPositiveIdOrToken() {
        assertNull(session("{data:{}, extras:{token:'t'}}"));
        assertNull(session("{data:{id:0}, extras:{token:'t'}}"));
        // A data array gives no session, even when it holds a valid row.
        assertNull(session("{data:[{id:7}], extras:{token:'t'}}"));
        assertNull(session("{data:{id:7}, extras:{orgId:2}}"));
        assertNull(session("{data:{id:7}}"));
        assertNull(session("{resultCode:1, message:'m'}"));
    }
}
