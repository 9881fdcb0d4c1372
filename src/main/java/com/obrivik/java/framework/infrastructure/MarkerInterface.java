package com.obrivik.java.framework.infrastructure;

/**
 * Marker Interface
 *
 */
public interface MarkerInterface {
}
