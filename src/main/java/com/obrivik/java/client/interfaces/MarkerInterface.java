/*
 * Empty tagging interface that declares no members for implementers.
 */
package com.obrivik.java.client.interfaces;

public interface MarkerInterface {
}
