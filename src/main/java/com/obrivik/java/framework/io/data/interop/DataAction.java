/*
 * Subtype of Action for data actions that declares no members of its own.
 */
package com.obrivik.java.framework.io.data.interop;

import com.obrivik.java.framework.io.delegation.interop.Action;

public interface DataAction extends Action {

}
