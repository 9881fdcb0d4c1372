/*
 * Checks CollectionUtilities and GenericUtilities on null, empty and filled input, where their
 * results differ: where returns null for null or empty input but an empty list when nothing
 * matches, toImmutableList throws on null, and getDefaultIfTrue picks between a value and a
 * default by a flag or by a predicate on the value.
 */
package com.obrivik.java.framework.util;

import com.google.common.base.Predicate;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The collection and generic helpers on empty, null and filled input.
 */
public class UtilitiesTest {

    /**
     * Accepts non-null strings longer than 2 characters and rejects null without throwing.
     */
    private static final Predicate<String> LONG = new Predicate<String>() {
        @Override public boolean apply(String s) { return s != null && s.length() > 2; }
    };

    @Test
    public void collectionHelpers() {
        List<String> filled = Arrays.asList("a", "bcd", "efg");
        assertTrue(CollectionUtilities.ListIsNullOrEmpty(null));
        assertTrue(CollectionUtilities.ListIsNullOrEmpty(Collections.emptyList()));
        assertFalse(CollectionUtilities.ListIsNullOrEmpty(filled));

        // Of "a", "bcd" and "efg", only the two three-letter strings pass.
        assertEquals(Arrays.asList("bcd", "efg"), CollectionUtilities.where(LONG, filled));
        assertEquals(Collections.emptyList(), CollectionUtilities.where(LONG, Arrays.asList("a")));
        // Empty or null input gives null, the list overload and the Collection overload alike,
        // unlike filled input with no match.
        assertNull(CollectionUtilities.where(LONG, Collections.<String>emptyList()));
        assertNull(CollectionUtilities.where(LONG, (List<String>) null));
        assertNull(CollectionUtilities.where(LONG, (Collection<String>) Collections.<String>emptySet()));

        assertEquals(filled, CollectionUtilities.toImmutableList(filled));
        assertEquals(filled, CollectionUtilities.toImmutableCollection(filled).asList());
        assertTrue(CollectionUtilities.toImmutableList(Collections.<String>emptyList()).isEmpty());
    }

    /**
     * A null source throws NullPointerException instead of yielding null.
     */
    @Test(expected = NullPointerException.class)
    public void immutableCopyOfNullThrows() {
        CollectionUtilities.toImmutableList(null);
    }

    @Test
    public void genericHelpers() {
        assertEquals("x", GenericUtilities.getDefaultIfNull(null, "x"));
        assertEquals("a", GenericUtilities.getDefaultIfNull("a", "x"));
        assertEquals("a", GenericUtilities.getDefaultIfTrue(true, "a", "x"));
        assertNull(GenericUtilities.getDefaultIfTrue(false, "a", null));
        // With a predicate, the value is tested: "abc" passes and is returned, while "a" and null
        // fail, so "x" is returned.
        assertEquals("abc", GenericUtilities.getDefaultIfTrue(LONG, "abc", "x"));
        assertEquals("x", GenericUtilities.getDefaultIfTrue(LONG, "a", "x"));
        assertEquals("x", GenericUtilities.getDefaultIfTrue(LONG, null, "x"));
    }
}
