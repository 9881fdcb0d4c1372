/*
 * Empty interface that tags request types and declares no members.
 */
package com.obrivik.java.client.interop;

public interface WebServiceClientRequest {
}
