/*
 * Names a kind of Action under its own type, adding no methods.
 */
package com.obrivik.java.framework.io.delegation.interop;

public interface Message extends Action {

}
