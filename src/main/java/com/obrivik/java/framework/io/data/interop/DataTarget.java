/*
 * RegisteredTarget whose delegates are typed as DataDelegate; it adds no members itself.
 */
package com.obrivik.java.framework.io.data.interop;

import com.obrivik.java.framework.io.delegation.interop.RegisteredTarget;

public interface DataTarget extends RegisteredTarget<DataDelegate> {

}
