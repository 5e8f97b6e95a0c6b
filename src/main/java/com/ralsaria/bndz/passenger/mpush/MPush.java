/*
 * Single shared entry point to the MPush client.
 */
package com.ralsaria.bndz.passenger.mpush;

import com.mpush.api.Client;

/**
 * MPush 客户端的入口
 */
public final class MPush {
    public static final MPush I = new MPush();

    /** 运行中的 MPush 客户端，未启动时为 null */
    private Client client;

    private MPush() {
    }

    /** 确认收到消息 */
    public void ack(int messageId) {
        // Acks are dropped silently while there is no client or while it has stopped.
        if (client != null && client.isRunning()) {
            client.ack(messageId);
        }
    }
}
