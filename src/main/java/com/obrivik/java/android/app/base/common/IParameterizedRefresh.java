package com.obrivik.java.android.app.base.common;

/**
 * Interface used for views than can refresh their content by some external component. Refresh method takes one string argument.
 * 
 */
public interface IParameterizedRefresh {
    /**
     * Reloads the content using the given query string.
     */
    public void refresh(String query);

}
