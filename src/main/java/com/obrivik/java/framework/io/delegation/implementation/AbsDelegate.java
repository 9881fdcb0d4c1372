/*
 * Abstract base for Delegate implementations that adds no members, so subclasses supply handle.
 */
package com.obrivik.java.framework.io.delegation.implementation;

import com.obrivik.java.framework.io.delegation.interop.Delegate;

public abstract class AbsDelegate implements Delegate {
}
