package com.obrivik.java.framework.canonicalization.context;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Named canonical contexts compare by the hash of their resolved name, as the code says.
 */
public class SimpleNamedCanonicalContextTest {

    @Test
    public void contextsCompareByTheHashOfTheirName() {
        SimpleNamedCanonicalContext trials = new SimpleNamedCanonicalContext("trials");
        assertTrue(trials.isIsomorphicTo(new SimpleNamedCanonicalContext("trials")));
        assertFalse(trials.isIsomorphicTo(new SimpleNamedCanonicalContext("events")));
        // A null name resolves to the default name.
        assertTrue(new SimpleNamedCanonicalContext().isIsomorphicTo(
                new SimpleNamedCanonicalContext(SimpleNamedCanonicalContext.DEFAULT_CANONICAL_CONTEXT_NAME)));
        // Only the hash is compared, so names whose hashes collide count as isomorphic.
        assertTrue(new SimpleNamedCanonicalContext("Aa").isIsomorphicTo(new SimpleNamedCanonicalContext("BB")));
    }
}
