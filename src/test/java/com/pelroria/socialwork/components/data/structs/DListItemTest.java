/*
 * Checks the DListItem factories that turn JSON rows into list rows for news, saved news, banners,
 * news categories and comments.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class DListItemTest {

    /**
     * Gson's parser accepts the single-quoted JSON used below.
     */
    private static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Test
    public void newsRowsReadTheirIdsAndFields() {
        // The id 3000000000 is past the int range, so itemId must hold a long; publishTime becomes
        // the timestamp text, and source plus the formatted time become the subtitle.
        DListItem n = DListItem.news(json("{'id':3000000000,'title':'T','publishTime':1719684000000,"
                + "'publishTimeFormate':'2024-06-30 02:00','source':'S','showImageUrl':'http://h/i.jpg','isTop':1}"));
        assertEquals(3000000000L, n.itemId);
        assertEquals("1719684000000", n.timestamp);
        assertEquals("S 2024-06-30 02:00", n.subtitle);
        assertEquals("http://h/i.jpg", n.imageURL);
        assertTrue(n.top);
        // With no publishTime, source or image, the timestamp is "0" and the subtitle is the lone
        // joining space; isTop 2 is not top.
        n = DListItem.news(json("{'id':2,'title':'T','isTop':2}"));
        assertEquals("0", n.timestamp);
        assertEquals(" ", n.subtitle);
        assertNull(n.imageURL);
        assertFalse(n.top);

        // A saved row's itemId is its relationId, 13, not its id 9, and its subtitle joins
        // newsSource and createTime.
        DListItem f = DListItem.favNews(json("{'id':9,'relationId':13,'title':'T','newsSource':'S','createTime':'2024-06-28 09:10:00'}"));
        assertEquals(13, f.itemId);
        assertEquals("S 2024-06-28 09:10:00", f.subtitle);

        DListItem b = DListItem.banner(json("{'id':4,'title':'T','showImageUrl':'http://h/b.jpg'}"));
        assertEquals(4, b.itemId);
        assertEquals("T", b.title);
        assertEquals("http://h/b.jpg", b.imageURL);
    }

    @Test
    public void categoriesAreEditableOnlyWithIsDefaultTwoAndCommentsMapToRows() {
        // Only isDefault 2 makes a category editable; 1 or a missing field does not.
        assertTrue(DListItem.newsCategory(json("{'id':3,'name':'行业动态','isDefault':2}")).editable);
        assertFalse(DListItem.newsCategory(json("{'id':1,'name':'要闻','isDefault':1}")).editable);
        DListItem c = DListItem.newsCategory(json("{'id':5,'name':'培训'}"));
        assertFalse(c.editable);
        assertEquals(5, c.itemId);
        assertEquals("培训", c.title);

        // A comment puts the user name in title, the text in subtitle and createTime in timestamp.
        c = DListItem.comment(json("{'username':'lisi','comment':'好','createTime':'2024-06-30 10:00:00'}"));
        assertEquals("lisi", c.title);
        assertEquals("好", c.subtitle);
        assertEquals("2024-06-30 10:00:00", c.timestamp);
    }
}
