package com.syvavia.thread_.model;

import java.util.List;

/**
 * Told by the chat room when its forwarding selection starts and stops, and which messages to forward.
 */
public interface MessageForwardingListener {
    void startMessageForwarding();

    void stopMessageForwarding();

    void forward(List<String> selection);
}
