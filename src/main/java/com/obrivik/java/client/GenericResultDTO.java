package com.obrivik.java.client;

/**
 * The answer of calls whose result is not read, such as the analytics call.
 */
public class GenericResultDTO {
}
