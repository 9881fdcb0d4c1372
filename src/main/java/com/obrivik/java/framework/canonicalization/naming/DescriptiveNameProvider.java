package com.obrivik.java.framework.canonicalization.naming;

import com.obrivik.java.framework.canonicalization.context.CanonicalContextProvider;

/**
 * Provides a descriptive name, as a String.
 *
 */
public interface DescriptiveNameProvider extends CanonicalContextProvider {

    /**
     * Gets the descriptive name.
     */
    String getDescriptiveName();

}
