package com.obrivik.java.framework.infrastructure;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A converter converts (nothing in the framework calls one, so this stays minimal).
 */
public class TypeConverterTest {

    @Test
    public void converterConverts() {
        TypeConverter<String, Integer> length = new TypeConverter<String, Integer>() {
            @Override public Integer convert(String input) { return input.length(); }
        };
        assertEquals(Integer.valueOf(6), length.convert("trials"));
    }
}
