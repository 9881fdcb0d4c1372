/*
 * Runs once when the app process starts. It sends a session-start analytics event through a newly
 * built web service client. It then loads two font files from the assets and registers them with
 * TypefaceHelper so that screens can apply them later.
 */
package com.obrivik.java.android.ctis;

import android.app.Application;
import android.graphics.Typeface;

import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;
import com.norbsoft.typefacehelper.TypefaceCollection;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class ApplicationContext extends Application {
    @Override public void onCreate() {
        super.onCreate();

        WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());

        AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
        analyticsParamsDTO.setAction(AnalyticsActionsTypes.SESSION_START);

        client.sendAnalytics(analyticsParamsDTO);

        // The normal style maps to the light font file and italic to the regular one. Calling init
        // here in Application.onCreate means it runs before any activity starts, so the typeface
        // call in SplashScreen finds the collection already set up.
        TypefaceCollection typefaceCollection = new TypefaceCollection.Builder()
                .set(Typeface.NORMAL, Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue_light.ttf"))
                .set(Typeface.ITALIC, Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue.ttf"))
                .create();

        TypefaceHelper.init(typefaceCollection);
    }
}
