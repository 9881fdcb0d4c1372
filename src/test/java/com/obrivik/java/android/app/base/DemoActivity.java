package com.obrivik.java.android.app.base;

import android.os.Bundle;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.options.BasicDiagnosisSelectionAdapter;
import com.obrivik.java.android.app.base.common.options.BasicSingleSelectionFragment;
import com.obrivik.java.android.app.models.TrialFilterViewModel;
import com.obrivik.java.client.WebServiceClient;
import com.obrivik.java.client.WebServiceClientConfiguration;

/** The README's example of library (a): a host activity whose root is an option list fed by the web client. */
public class DemoActivity extends BasicFragmentActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LibraryTheme);                                       // or set it in the manifest
        super.onCreate(savedInstanceState);
    }
    @Override protected BasicFragment getDefaultDrawerMenu() { return null; }   // no drawer
    @Override protected BasicFragment getDefaultRootFragment() {
        return BasicSingleSelectionFragment.newInstance(
                new BasicDiagnosisSelectionAdapter(new TrialFilterViewModel(),
                        new WebServiceClient(new WebServiceClientConfiguration(false, "yyyy-MM-dd", null))),
                0, 0);                                                        // keep the title, no up icon
    }
}
