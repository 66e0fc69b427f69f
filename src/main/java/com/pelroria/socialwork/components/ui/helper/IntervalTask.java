/*
 * Throttles doTask so it runs at most once per interval milliseconds and drops the calls in
 * between; with interval 5000 and exec at 0, 3000 and 6000 ms, it runs at 0 and 6000.
 */
package com.pelroria.socialwork.components.ui.helper;

import java.util.Date;

public abstract class IntervalTask {
    public IntervalTask(long interval) {
        this.interval = interval;
    }

    /**
     * 以毫秒为单位
     */
    public long interval;
    public Date lastExecTimestamp;

    public void exec() {
        Date timestamp = new Date();

        if(lastExecTimestamp != null) {
            long diff = timestamp.getTime() - lastExecTimestamp.getTime();
            if(diff < interval)
                return;
        }

        try {
            // The timestamp is set before doTask, so a run that throws still counts toward the
            // interval.
            lastExecTimestamp = timestamp;
            doTask();
        }
        catch (RuntimeException err) {
            err.printStackTrace();
        }
    }

    protected abstract void doTask();
}
