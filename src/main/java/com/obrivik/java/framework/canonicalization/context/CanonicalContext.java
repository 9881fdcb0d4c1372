package com.obrivik.java.framework.canonicalization.context;

import com.obrivik.java.framework.infrastructure.IsomorphismProvider;

///
/// Emerging Med Java Framework
///
///    Distinct Packages:
///     1. Canonicalization
///     2. Extensionalized Relations Subclassification
///
public interface CanonicalContext extends IsomorphismProvider<CanonicalContext> {
}
