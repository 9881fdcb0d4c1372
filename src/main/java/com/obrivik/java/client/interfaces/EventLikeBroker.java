/*
 * Publish/subscribe contract: objects register or unregister, and events are posted to them.
 */
package com.obrivik.java.client.interfaces;

public interface EventLikeBroker {
    void post(EventLike evt);
    void unRegister(Object obj);
    void register(Object obj);
}
