/*
 * Combines the friendly-name, descriptive-name and canonical-context contracts into one interface
 * that declares no members of its own.
 */
package com.obrivik.java.framework.canonicalization.naming;

import com.obrivik.java.framework.canonicalization.context.CanonicalContextProvider;

public interface CanonicalNameProvider extends FriendlyNameProvider, DescriptiveNameProvider, CanonicalContextProvider {
}
