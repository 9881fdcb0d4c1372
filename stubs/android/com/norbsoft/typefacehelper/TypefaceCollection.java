/*
 * Stand-in for com.norbsoft.typefacehelper, which no registry serves: written from this project's
 * callers, with only the members they call. A set of typefaces, one per text style.
 */
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceCollection {

    private final SparseArray<Typeface> mTypefaces;

    private TypefaceCollection(SparseArray<Typeface> typefaces) {
        mTypefaces = typefaces;
    }

    /**
     * The face registered for the style, else the one for Typeface.NORMAL.
     */
    Typeface getTypeface(int style) {
        Typeface typeface = mTypefaces.get(style);
        return typeface != null ? typeface : mTypefaces.get(Typeface.NORMAL);
    }

    /**
     * Collects one typeface per style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC).
     */
    public static class Builder {

        private final SparseArray<Typeface> mTypefaces = new SparseArray<>();

        public Builder set(int style, Typeface typeface) {
            mTypefaces.put(style, typeface);
            return this;
        }

        public TypefaceCollection create() {
            return new TypefaceCollection(mTypefaces);
        }
    }
}
