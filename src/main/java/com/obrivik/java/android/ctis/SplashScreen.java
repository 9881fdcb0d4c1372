/*
 * Shows the splash layout and applies the registered typeface to it. After a 2.5-second delay it
 * opens the disclaimer screen and finishes itself.
 */
package com.obrivik.java.android.ctis;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.obrivik.java.android.ctis.disclaimer.DisclaimerActivity;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class SplashScreen extends AppCompatActivity {

    /**
     * Created along with the activity on the main thread, so its posted work runs on the main
     * thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        TypefaceHelper.typeface(this);

        // The delay is 2500 milliseconds. The posted Runnable is removed in onDestroy if it has
        // not yet run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDisclaimerActivity();
            }
        }, 2500);
    }

    @Override
    protected void onDestroy() {
        // A splash left by back, or recreated, opens no disclaimer of its own.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showDisclaimerActivity() {
        Intent intent = new Intent(this, DisclaimerActivity.class);

        this.startActivity(intent);
        this.overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

        // finish removes the splash from the back stack, so pressing back on the disclaimer does
        // not return here.
        finish();
    }
}
