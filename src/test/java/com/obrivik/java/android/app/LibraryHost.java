package com.obrivik.java.android.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrivik.java.android.app.base.BasicFragment;
import com.obrivik.java.android.app.base.BasicFragmentActivity;
import com.obrivik.java.android.app.models.CancerViewModel;
import com.obrivik.java.android.app.models.TrialViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientConfiguration;
import com.obrivik.java.domain.models.SubDisease;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * A program's host activity for the library's screens in tests: the library's theme, no drawer
 * and no default root, so each test shows its own screen. Tests have no layouts of their own, so
 * {@link #inflating} hands a fragment a view built in code in place of its layout.
 */
public class LibraryHost extends BasicFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LibraryTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasicFragment getDefaultDrawerMenu() {
        return null;
    }

    @Override
    protected BasicFragment getDefaultRootFragment() {
        return null;
    }

    /** Starts a host that shows the fragment, if any, as its root. */
    public static LibraryHost show(BasicFragment root) {
        LibraryHost host = Robolectric.buildActivity(LibraryHost.class).setup().get();
        if (root != null) {
            host.putRootFragment(root);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** An inflater that returns the given view for any layout. */
    public static LayoutInflater inflating(LayoutInflater inflater, View view) {
        return new LayoutInflater(inflater, inflater.getContext()) {
            @Override
            public LayoutInflater cloneInContext(Context context) {
                return this;
            }

            @Override
            public View inflate(int resource, ViewGroup root) {
                return view;
            }
        };
    }

    /** The v1 client, pointed at the stand-in. */
    public static WebServiceClient client() {
        return new WebServiceClient(new WebServiceClientConfiguration(false, "yyyy-MM-dd", null));
    }

    public static TrialViewModel trial(int id, String title) {
        TrialViewModel trial = new TrialViewModel();
        trial.setTrialID(id);
        trial.setTrialShortTitle(title);
        return trial;
    }

    public static CancerViewModel cancer(int diseaseId, int subDiseaseId, String name) {
        SubDisease subDisease = new SubDisease(name, subDiseaseId);
        subDisease.setDiseaseID(diseaseId);
        return new CancerViewModel(subDisease);
    }
}
