package com.obrivik.java.framework.canonicalization.context;

///
/// Canonical Context Implementations
///
public abstract class AbsCanonicalObject implements CanonicalContextProvider  {
}
