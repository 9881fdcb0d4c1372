/*
 * Builds a typeface collection from two bundled font assets when the application process starts,
 * and hands it to TypefaceHelper so later typeface lookups can use it.
 */
package com.obrivik.java.android.app;

import android.app.Application;
import android.graphics.Typeface;

import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ApplicationContext extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        TypefaceCollection
            typeface = new TypefaceCollection.Builder()
                    .set(Typeface.NORMAL, Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue_light.ttf"))
                    .set(Typeface.ITALIC, Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue.ttf"))
                    .create();

        // This runs in Application.onCreate, which comes before any activity is created, so the
        // helper is set up before any screen asks for it.
        TypefaceHelper.init(typeface);
    }

}
