/*
 * Contract for objects that report a hash code and test isomorphism against another T.
 */
package com.obrivik.java.framework.infrastructure;

public interface IsomorphismProvider<T> {

    int getHashCode();
    boolean isIsomorphicTo(final T other);

}
