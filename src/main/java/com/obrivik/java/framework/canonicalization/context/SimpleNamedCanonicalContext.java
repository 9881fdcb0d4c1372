/*
 * Names a canonical context and compares contexts by hash code. The name read back comes from
 * GenericUtilities.getDefaultIfNull, given the stored name and a default constant.
 */
package com.obrivik.java.framework.canonicalization.context;

import com.obrivik.java.framework.util.GenericUtilities;

///
/// Emerging Med Java Framework
///
///  Demarcation Is Finer Granular Classification Units
///
///  Distinct Packages:
///     1. Canonicalization
///     2. Extensionalized Relations Subclassification
///
public class SimpleNamedCanonicalContext implements CanonicalContext {

    public static final String DEFAULT_CANONICAL_CONTEXT_NAME = "Default Canonical Context";

    protected String _contextName;

    public String getContextName() {
        return GenericUtilities.getDefaultIfNull(_contextName,DEFAULT_CANONICAL_CONTEXT_NAME);
    }

    //region Constructors

    public SimpleNamedCanonicalContext()
    {
    }

    public SimpleNamedCanonicalContext(String contextName)
    {
        _contextName = contextName;
    }

    //endregion Constructors

    @Override
    public int getHashCode() {
        // Uses String.hashCode of the name, so equal names give equal hash codes.
        return getContextName().hashCode();
    }

    @Override
    public boolean isIsomorphicTo(CanonicalContext canonicalContext) {

        // A null argument throws NullPointerException; any CanonicalContext implementation is
        // compared through its own getHashCode.
        return getHashCode() == canonicalContext.getHashCode();
    }

}
