/*
 * DataTransferObject subtype for view models that adds no members of its own.
 */
package com.obrivik.java.framework.io.data.vm;

import com.obrivik.java.framework.io.data.interop.DataTransferObject;

public interface ViewModel extends DataTransferObject {
}
