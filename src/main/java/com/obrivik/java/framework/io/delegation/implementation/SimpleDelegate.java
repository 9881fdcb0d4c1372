/*
 * Delegate whose handle method does nothing when a target triggers it.
 */
package com.obrivik.java.framework.io.delegation.implementation;

public class SimpleDelegate extends AbsDelegate {
    @Override
    public void handle() {

    }
}
