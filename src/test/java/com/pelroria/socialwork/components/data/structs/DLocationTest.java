/*
 * Checks that DLocation turns decimal text into latitude and longitude, negatives included, and
 * throws NumberFormatException on text that is not a number.
 */
package com.pelroria.socialwork.components.data.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class DLocationTest {

    @Test
    public void parsesDecimalTextAndRefusesOther() {
        DLocation l = new DLocation("39.9087", "-116.3975");
        // A delta of 0 demands the exact double parsed from the text.
        assertEquals(39.9087, l.latitude, 0);
        assertEquals(-116.3975, l.longitude, 0);
        assertThrows(NumberFormatException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                new DLocation("39.9", "east");
            }
        });
    }
}
