package com.obrivik.java.framework;

/// The Emerging Medicine Java Framework is a collection of modules that are (to some extent) usable independently of
/// other modules, and from the larger ObriVikAndroid library
///
/// Demarcation Is Finer Granular Classification Units
///
///   Distinct Packages:
///     1. Canonicalization
///     2. Extensionalized Relations Subclassification
///
public class ObriVikJavaFramework {
}
