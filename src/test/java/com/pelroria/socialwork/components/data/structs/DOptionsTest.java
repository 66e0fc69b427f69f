/*
 * Checks DOptions' list of id and name options and its selection by id or by index.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import org.junit.Test;

public class DOptionsTest {

    /**
     * A null array is passed through unparsed to test reading with no options.
     */
    private static DOptions read(DOptions o, String arr) {
        o.readOptions(arr == null ? null : JsonParser.parseString(arr).getAsJsonArray());
        return o;
    }

    @Test
    public void readOptionsReplacesAndSkipsBadEntries() {
        DOptions o = read(new DOptions(), "[{\"id\":1,\"name\":\"a\"},{\"id\":9}]");
        assertEquals(1, o.options.size());
        // A second read replaces the first list; the bare 3 and the entries lacking an id or a
        // name are skipped, leaving ids 2 and 4.
        read(o, "[{\"id\":2,\"name\":\"b\"},3,{\"name\":\"c\"},{\"id\":4,\"name\":\"d\"}]");
        assertEquals(2, o.options.size());
        assertEquals(2, o.options.get(0).id);
        assertEquals("d", o.options.get(1).toString());
        assertEquals(0, read(o, null).options.size());
    }

    @Test
    public void selectsByIdAndIndex() {
        DOptions o = read(new DOptions(), "[{\"id\":5,\"name\":\"a\"},{\"id\":7,\"name\":\"b\"}]");
        // Before any selection the id is -1 and there is no selected option.
        assertEquals(-1, o.selectedId());
        assertNull(o.selectedOption());
        o.selectWithId(7);
        assertEquals(1, o.selectedIndex);
        o.selectWithId(99);   // unknown id keeps the selection
        assertEquals(7, o.selectedId());
        assertEquals("a", o.selectWithIndex(0).name);
        assertEquals(5, o.selectedId());
        // An index past the end returns null and clears the selection back to -1.
        assertNull(o.selectWithIndex(2));
        assertEquals(-1, o.selectedId());
    }
}
