/*
 * Binds a loader's state changes to a view: while the view is attached to a window,
 * invalidateHolder redraws it on every change.
 */
package com.obrivik.java.android.app.base.common;

import android.view.View;

public abstract class AbsVisualLoader<T> extends AbsDataLoader<T> {
    
    public void attachHolder(View holder) {
        OnChangeStateListener listener = new OnChangeStateListener() {
            @Override
            public void onChangeState(AbsDataLoader loader, State state) {
                invalidateHolder(AbsVisualLoader.this, holder);
            }
        };
        
        holder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View holder) {
                // Registering also calls the listener at once, so the view is redrawn with the
                // current state when it is attached.
                addOnChangeStateListener(listener);
            }
            
            @Override
            public void onViewDetachedFromWindow(View holder) {
                removeOnChangeStateListener(listener);
                // The attach listener removes itself as well, so the binding ends at the first
                // detach.
                holder.removeOnAttachStateChangeListener(this);
            }
        });
    }
    
    protected abstract void invalidateHolder(AbsVisualLoader<T> loader, View holder);
}
