package com.obrivik.java.framework.canonicalization.naming;

import com.obrivik.java.framework.canonicalization.context.CanonicalContextProvider;

/**
 * Provides a friendly name, as a String.
 *
 */
public interface FriendlyNameProvider extends CanonicalContextProvider {

    /**
     * Gets the friendly name.
     */
    String getFriendlyName();

}
