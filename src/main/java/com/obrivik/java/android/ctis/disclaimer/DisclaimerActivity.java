/*
 * Shows a disclaimer only until the user accepts it, then always goes straight to the main screen.
 * Acceptance is kept as a boolean in a private preferences file, and that flag is read at every
 * start. Tapping accept saves the flag, sends an analytics event and opens the main screen.
 */
package com.obrivik.java.android.ctis.disclaimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.obrivik.java.android.ctis.LillyWebServiceClientConfiguration;
import com.obrivik.java.android.ctis.MainActivity;
import com.obrivik.java.android.ctis.R;
import com.obrivik.java.client.AnalyticsActionsTypes;
import com.obrivik.java.client.AnalyticsParamsDTO;
import com.obrivik.java.client.WebServiceClientV2_1;

public class DisclaimerActivity extends AppCompatActivity {

    /**
     * The key is missing on the first run, so the lookup falls back to false and the disclaimer is
     * shown.
     */
    private static final String PREFS_KEY_DISCLAIMER_ACCEPTED = "preferencesDisclaimerAccepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        // Confirm if disclaimer was accepted before
        final String prefsDisclaimerFilename = "preferencesFileGeneral_49_3.0";
        final SharedPreferences preferences = getSharedPreferences(prefsDisclaimerFilename, MODE_PRIVATE);
        // When the disclaimer was already accepted, the return skips the scroll and button setup,
        // because this activity is finishing.
        if (preferences.getBoolean(PREFS_KEY_DISCLAIMER_ACCEPTED, false)) {
            showMainActivity();
            return;
        }

        // Screen
        ((TextView)findViewById(R.id.description_text)).setMovementMethod(new ScrollingMovementMethod());
        // The preferences object is final so this listener can reuse it to save the flag.
        findViewById(R.id.accept_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save in preferences we already accepted
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(PREFS_KEY_DISCLAIMER_ACCEPTED, true);
                // commit writes to disk synchronously, so the flag is stored before the main
                // screen opens, even if the process dies soon after.
                editor.commit();

                // Log the event
                WebServiceClientV2_1 client = new WebServiceClientV2_1(LillyWebServiceClientConfiguration.Configuration());
                AnalyticsParamsDTO analyticsParamsDTO = new AnalyticsParamsDTO();
                analyticsParamsDTO.setAction(AnalyticsActionsTypes.DISCLAMER_ACCEPTED);
                client.sendAnalytics(analyticsParamsDTO);

                // Debe ser el flujo, regresar a Main
                showMainActivity();
            }
        });
    }

    private void showMainActivity() {
        // Abrir siguiente pantalla
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // This must follow startActivity so that the custom enter and leave animations apply to
        // this transition.
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        // finish removes the disclaimer from the back stack, so Back from the main screen does not
        // return here.
        this.finish();
    }
}
