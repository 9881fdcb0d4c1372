/*
 * Shows a selection list with a text box above it and a tag area, for adapters that are refreshed
 * by typed text. newInstance sets the adapter and resource ids directly on the fragment and
 * retains the instance. onCreateView inflates the query layout through the base class, then wires
 * the text box so each edit calls refresh on the adapter and any editor action leaves the screen.
 * When the adapter is a TagHostAdapter the tag area is bound to it, and onResume focuses the text
 * box and raises the keyboard.
 */
package com.obrivik.java.android.app.base.common.options;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obrivik.java.android.app.R;
import com.obrivik.java.android.app.base.common.AbsSelectionAdapter;
import com.obrivik.java.android.app.base.common.IParameterizedRefresh;
import com.obrivik.java.android.app.widgets.TagHost;

public class BasicMultipleQuerySelectionFragment extends BasicFilterOptionsFragment {
    protected int titleId, indicatorId;
    protected EditText editText;

    public static BasicMultipleQuerySelectionFragment newInstance(AbsSelectionAdapter adapter,int titleId, int indicatorId) {
        BasicMultipleQuerySelectionFragment fragment = new BasicMultipleQuerySelectionFragment();
        fragment.adapter = adapter;
        fragment.titleId = titleId;
        fragment.indicatorId = indicatorId;
        // The adapter cannot be parcelled, so the instance is kept when the host is recreated.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int resTitleId, int resIconId, int resLayoutId, int listId) {
        // The resource ids passed in are ignored in favour of this fragment's own title,
        // indicator, layout and list ids.
        View view = super.onCreateView(inflater, container, savedInstanceState, titleId, indicatorId, R.layout.fragment_basic_multiple_query_selection, R.id.listView);

        editText = (EditText)view.findViewById(R.id.editText);
        // Person-name variation with the no-suggestions flag means the keyboard offers no word
        // suggestions while a search term is typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as Done or Enter, closes the screen through back;
                // returning false leaves the text view's default handling in place.
                getActivity().onBackPressed();
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Every change, including clearing the box, refreshes the adapter with the whole
            // current text, so typing "ab" calls refresh("a") then refresh("ab"); the adapter must
            // implement IParameterizedRefresh or the cast throws.
            @Override
            public void afterTextChanged(Editable s) {
                ((IParameterizedRefresh)adapter).refresh(s.toString());
            }
        });

        TagHost tagHost = (TagHost)view.findViewById(R.id.tagHost);
        // Adapters without tag support still work; the tag area just stays unbound.
        if (adapter instanceof TagHost.TagHostAdapter) {
            tagHost.setTagHostAdapter(getActivity(), (TagHost.TagHostAdapter)adapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting defers focus and the keyboard request until the view's message queue runs it,
        // after the resume pass has finished.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });
    }
}
