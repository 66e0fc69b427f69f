/*
 * Checks the two ways DResource is built: from a search row, which carries its own id, and from a
 * detail row, whose id comes from the caller.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class DResourceTest {

    /**
     * The instance parse of JsonParser also accepts the single quotes below.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void searchRowTakesCapitalIdAndNeedsBothCoordinates() {
        // A search row's id is read from the capital Id key and kept as text, "5".
        DResource r = new DResource(json("{'Id':5,'lat':39.93,'lon':116.417,'name':'n','address':'a'}"));
        assertEquals("5", r.resourceId);
        assertEquals(39.93, r.coordinate.latitude, 0);
        assertEquals(116.417, r.coordinate.longitude, 0);
        assertEquals("a", r.address);

        // A lowercase id is not read, and a latitude alone gives no coordinate at all; a negative
        // Id of -2 also gives no id.
        DResource partial = new DResource(json("{'id':5,'lat':39.93,'name':'n'}"));
        assertNull(partial.resourceId);
        assertNull(partial.coordinate);
        assertNull(new DResource(json("{'Id':-2}")).resourceId);

        // Negative latitude and longitude keep their signs.
        DResource south = new DResource(json("{'Id':6,'lat':-33.86,'lon':-70.65}"));
        assertEquals(-33.86, south.coordinate.latitude, 0);
        assertEquals(-70.65, south.coordinate.longitude, 0);
    }

    @Test
    public void detailTakesTheCallersIdAndPutsAMissingPlaceAtZero() {
        // The detail's own id 1 is passed over for the "7" given by the caller; images become an
        // array that getImage indexes, giving null past its end.
        DResource r = new DResource("7", json("{'id':1,'lat':39.9,'lon':116.4,'name':'n','phone':'p','type':3,"
                + "'typeName':'t','description':'d','isLiked':true,'images':['x.jpg','y.jpg']}"));
        assertEquals("7", r.resourceId);
        assertEquals(116.4, r.coordinate.longitude, 0);
        assertEquals(3, r.type);
        assertEquals("d", r.desc);
        assertTrue(r.isLiked);
        assertArrayEquals(new String[] {"x.jpg", "y.jpg"}, r.images);
        assertEquals("y.jpg", r.getImage(1));
        assertNull(r.getImage(2));

        // A detail with no lat or lon still gets a coordinate, at 0,0, and isLiked defaults to
        // false.
        DResource bare = new DResource("7", json("{'name':'n'}"));
        assertEquals(0, bare.coordinate.latitude, 0);
        assertEquals(0, bare.coordinate.longitude, 0);
        assertFalse(bare.isLiked);
        assertNull(bare.getImage(0));
        // A null detail leaves the id unset even though one was passed in.
        assertNull(new DResource("7", (JsonObject) null).resourceId);

        DResource west = new DResource("8", json("{'lat':-33.86,'lon':-70.65}"));
        assertEquals(-33.86, west.coordinate.latitude, 0);
        assertEquals(-70.65, west.coordinate.longitude, 0);
    }
}
