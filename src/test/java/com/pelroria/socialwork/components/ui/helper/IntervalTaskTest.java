/*
 * Checks that a task which throws still starts its 300 ms interval: a second immediate call is
 * dropped, and a call 350 ms later runs again.
 */
package com.pelroria.socialwork.components.ui.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntervalTaskTest {

    @Test
    public void dropsCallsWithinTheIntervalEvenAfterAFailedRun() throws Exception {
        // A one-element array lets the anonymous subclass bump a count that the test can read.
        final int[] runs = {0};
        IntervalTask task = new IntervalTask(300) {
            @Override
            protected void doTask() {
                runs[0]++;
                throw new IllegalStateException("failed run");
            }
        };
        task.exec();
        task.exec();
        assertEquals(1, runs[0]);
        Thread.sleep(350);
        task.exec();
        assertEquals(2, runs[0]);
    }
}
