/*
 * Generic one-method contract that turns a TIn value into a TOut value.
 */
package com.obrivik.java.client.interfaces;

public interface TypeConverter<TIn, TOut> {
    TOut convert(TIn object);
}
