/*
 * Carries a single stop flag, set at construction, for the stop-service event.
 */
package com.zensavan.common.bean;

/**
 * 停止业务的事件
 */
public class StopServiceEvent {

    public boolean isStop;

    public StopServiceEvent(boolean isStop) {
        this.isStop = isStop;
    }

}
