package com.obrivik.java.framework.canonicalization.context;

/// Emerging Med Java Framework
///
///
/// Demarcation Is Finer Granular Classification Units
///
///    Distinct Packages:
///     1. Canonicalization
///     2. Extensionalized Relations Subclassification
///
public interface CanonicalContextProvider {

    /**
     * Returns the CanonicalContext associated with this provider.
     */
    CanonicalContext getCanonicalContext();
}
