/*
 * Subtype of DataAction that adds no members to the action contract.
 */
package com.obrivik.java.framework.io.data.interop;

public interface AsyncDataAction extends DataAction {

}
