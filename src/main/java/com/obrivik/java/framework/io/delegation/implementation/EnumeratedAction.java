/*
 * Concrete AbsAction with no additions, so it encompasses only itself, by reference.
 */
package com.obrivik.java.framework.io.delegation.implementation;

public class EnumeratedAction extends AbsAction {
}
