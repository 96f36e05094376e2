/*
 * Provides a search bar whose edit text reports to an optional ISearchListener. Every text change
 * sends the trimmed text as onSearchItemSelected, or onCleared when it is blank. The keyboard
 * search action sends non-blank text as onSearch. Gaining focus is turned into a click, which
 * reports onCleared while the box is empty. The edit text is bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.search.ISearchListener;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;

public class SearchInputFragment extends SearchBaseFragment implements
        View.OnClickListener {

    /**
     * May stay null; every callback checks it before use, so events are dropped until a listener
     * is set.
     */
    private ISearchListener searchListener;

    public void setSearchListener(
            ISearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @InjectView(R.id.search_edit)
    JFEditText searchEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.search_bar;
    }

    @Override
    protected void initViews(View rootView) {
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Routes focus into onClick, so moving into an empty box clears results the
                    // same way a click does.
                    searchEdit.performClick();
                }
            }
        });

        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                // The search action is reported as handled even when the text is blank, so it is
                // consumed rather than passed on to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {// 输入框不为空时
                        if (searchListener != null) {
                            searchListener.onSearch(str);
                        }
                    }
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }


    @Override
    protected void initContent() {
    }

    public void setSearchVisible(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the view; ButterKnife.reset in
        // onDestroyView sets searchEdit back to null.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_edit:
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    if (searchListener != null) {
                        searchListener.onCleared();
                    }
                }
                break;
            default:
                break;
        }
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String str = null;
            // Guards against text events that arrive after the field has been nulled; a missing
            // text counts as blank and reports onCleared.
            if (searchEdit != null && searchEdit.getText() != null) {
                str = searchEdit.getText().toString().trim();
            }
            if (TextUtils.isEmpty(str)) {
                if (searchListener != null) {
                    searchListener.onCleared();
                }
            } else {
                if (searchListener != null) {
                    searchListener.onSearchItemSelected(str);
                }
            }
        }
    };

    public void setSearchText(String text) {
        // setText fires the text watcher, so the listener receives onSearchItemSelected or
        // onCleared; the cursor is then moved to the end of the new text.
        this.searchEdit.setText(text);
        this.searchEdit.setSelection(this.searchEdit.getText().toString().length());

    }

}
