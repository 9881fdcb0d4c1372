/*
 * Concrete event that passes its target and action to AbsEvent, which stamps the current time.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Action;
import com.obrivik.java.framework.io.delegation.interop.Target;

public class SimpleEvent extends AbsEvent {

    public SimpleEvent(Target target, Action action) {
        super(target,action);
    }

}
