/*
 * Subtype of RegisteredDelegate that adds no members of its own.
 */
package com.obrivik.java.framework.io.data.interop;

import com.obrivik.java.framework.io.delegation.interop.RegisteredDelegate;

public interface DataDelegate extends RegisteredDelegate {

}
