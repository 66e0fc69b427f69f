/*
 * Checks how DListItem.message reads a message row from JSON.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class DListItemMessageTest {

    private static DListItem message(String json) {
        return DListItem.message(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void timeIsCutToMinutesAndOnlyStatusThreeIsRead() {
        // The id, senderName and content become itemId, title and content, and status 3 marks the
        // message read.
        DListItem m = message("{\"id\":7,\"senderName\":\"民政局\",\"createTime\":\"2024-06-30 09:10:59\",\"content\":\"c\",\"status\":3}");
        assertEquals(7, m.itemId);
        assertEquals("民政局", m.title);
        assertEquals("c", m.content);
        // The paging key keeps the whole string, the shown time loses the seconds.
        assertEquals("2024-06-30 09:10:59", m.timestamp);
        assertEquals("2024-06-30 09:10", m.timeString);
        assertTrue(m.read);

        // A date without a time is shown whole, and status 1 is unread.
        m = message("{\"createTime\":\"2024-06-30\",\"status\":1}");
        assertEquals("2024-06-30", m.timeString);
        assertFalse(m.read);

        // Without createTime both times stay null, and a missing status counts as unread.
        m = message("{}");
        assertNull(m.timestamp);
        assertNull(m.timeString);
        assertFalse(m.read);
    }
}
