/*
 * Checks DCategory as a paged news feed: a refresh replaces the items, an older page is appended,
 * and keep trims the list.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DCategoryTest {

    /**
     * Makes n items with ids from..from+n-1 and timestamp 1000-id, so page(0,10) ends with id 9
     * and timestamp "991".
     */
    private static List<DListItem> page(int from, int n) {
        List<DListItem> list = new ArrayList<>();
        for (int i = from; i < from + n; i++) {
            DListItem item = new DListItem();
            item.itemId = i;
            item.timestamp = String.valueOf(1000 - i);
            list.add(item);
        }
        return list;
    }

    @Test
    public void pagingRefreshesFrontAndAppendsOlderPages() {
        DCategory c = new DCategory(1, "要闻");
        // An empty category has no end time and asks for an update.
        assertNull(c.endTime());
        assertTrue(c.needUpdate(new Date()));

        c.updateNews(page(0, 10), true);
        Date refreshed = c.timestamp;
        assertEquals("991", c.endTime());
        // The refresh age is five minutes: one millisecond short needs no update, exactly five
        // minutes does.
        assertFalse(c.needUpdate(new Date(refreshed.getTime() + 5 * 60 * 1000 - 1)));
        assertTrue(c.needUpdate(new Date(refreshed.getTime() + 5 * 60 * 1000)));

        // An older page (false) grows the list to 12 and moves the end time to its last row, id 11
        // with "989", leaving the refresh time as it was.
        c.updateNews(page(10, 2), false);
        assertEquals(12, c.size());
        assertEquals(11, c.get(11).itemId);
        assertEquals("989", c.endTime());
        assertSame(refreshed, c.timestamp);

        // A refresh (true) replaces the list instead of adding to it.
        c.updateNews(page(20, 3), true);
        assertEquals(3, c.size());
        assertEquals(20, c.get(0).itemId);
    }

    @Test
    public void keepTrimsTheOldestPastTheLimit() {
        DCategory c = new DCategory(1, "要闻");
        c.updateNews(page(0, 60), true);
        // With no argument keep cuts 60 rows to 50, dropping from the end where the oldest rows
        // are; keep(50) on 50 rows changes nothing.
        c.keep();
        assertEquals(50, c.size());
        assertEquals(49, c.get(49).itemId);
        c.keep(50);
        assertEquals(50, c.size());
    }
}
