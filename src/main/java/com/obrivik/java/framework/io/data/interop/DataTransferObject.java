package com.obrivik.java.framework.io.data.interop;

/**
 * A data transfer object is a transfer of data between distinct application/service/etc entities.
 *
 */
public interface DataTransferObject {

}
