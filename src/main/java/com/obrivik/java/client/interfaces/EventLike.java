/*
 * Marker type for events a broker can post; it adds no members.
 */
package com.obrivik.java.client.interfaces;

public interface EventLike extends MarkerInterface {}
