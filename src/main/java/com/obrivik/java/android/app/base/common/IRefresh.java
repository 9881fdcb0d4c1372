package com.obrivik.java.android.app.base.common;

/**
 * Interface used for views than can refresh their content by some external component. Refresh method not takes any arguments.
 * 
 */
public interface IRefresh {
    /**
     * Reloads the content with no arguments from the caller.
     */
    public void refresh();
}
