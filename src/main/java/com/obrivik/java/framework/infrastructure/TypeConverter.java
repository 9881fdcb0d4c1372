/*
 * Single-method contract that converts a TIn value into a TOut value.
 */
package com.obrivik.java.framework.infrastructure;

public interface TypeConverter<TIn, TOut> {
    TOut convert(TIn input);
}
