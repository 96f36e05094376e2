/*
 * Provides a search input bar that reports what the user types to an ISearchListener. Every text
 * change sends the trimmed text to onSearchItemSelected, or calls onCleared when the trimmed text
 * is empty. The keyboard's search action sends non-empty text to onSearch. ButterKnife injects the
 * views in onCreateView after the base class inflates the layout, and releases them in
 * onDestroyView. Every call to the listener checks for null, so the bar works before
 * setSearchListener is called.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.search.ISearchListener;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class SearchBarFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.search_edit)
    JFEditText searchEdit;
    @InjectView(R.id.root_search_bar)
    RelativeLayout root_search_bar;

    /**
     * Reads the text from searchEdit rather than from s, and trims it. Typing "  " therefore
     * counts as empty and calls onCleared, while " ab " reports "ab".
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String searchKey = null;
            if (searchEdit != null && searchEdit.getText() != null) {
                searchKey = searchEdit.getText().toString().trim();
            }

            if (TextUtils.isEmpty(searchKey)) {
                if(searchListener != null) {
                    searchListener.onCleared();
                }
            } else {
                if(searchListener != null) {
                    searchListener.onSearchItemSelected(searchKey);
                }
            }
        }
    };

    /**
     * Set from outside through setSearchListener. It may stay null, in which case edits, clicks
     * and search actions report nothing.
     */
    private ISearchListener searchListener;

    public void setSearchListener(ISearchListener listener) {
        searchListener = listener;
    }

    /**
     * Needs the injected searchEdit, so it can only be called between onCreateView and
     * onDestroyView.
     */
    public void applyWhiteStyle(Context context) {
        searchEdit.setBackgroundResource(R.drawable.shape_dialog_white_bg);
        searchEdit.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
    }

    @Override
    protected int getLayoutId() {

        return R.layout.search_bar;
    }

    @Override
    protected void initViews(View rootView) {

        Drawable searchImg = ContextCompat.getDrawable(getContext(), R.drawable.search);
        searchEdit.setLeftDrawable(searchImg);
        // Gaining focus calls performClick, which runs onClick. An empty box therefore reports
        // onCleared as soon as it is focused.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.performClick();
                }
            }
        });
        searchEdit.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // Returns true for the search action even when the text is empty, so the action is
                // consumed. In that case nothing is reported and the keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        baseActivity.forceHideKeyboard();
                        if (searchListener != null) {
                            searchListener.onSearch(text);
                        }
                    }
                    result = true;
                }

                return result;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Injects the views only after super.onCreateView returns the inflated root, because the
        // bindings look up ids inside that root.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields once the view is gone, so the fragment holds no destroyed
        // views.
        ButterKnife.reset(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            case R.id.search_edit:
                // Checks the untrimmed text, so a box holding only spaces does not call onCleared
                // here, although the text watcher treats it as cleared.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    if(searchListener != null) {
                        searchListener.onCleared();
                    }
                }
                break;
        }
    }

    public void setSearchBarVisible(boolean b) {

    }

    /**
     * Setting the text also fires the text watcher, so a non-empty keyword is reported through
     * onSearchItemSelected just as typing would be.
     */
    public void setKeyword(String keyword) {

        searchEdit.setText(keyword);
        // Moves the cursor to the end of the new text.
        searchEdit.setSelection(searchEdit.getText().toString().length());
    }

    public void setHint(String hint) {
        searchEdit.setHint(hint);
    }

    @Override
    public void updateTheme() {

        super.updateTheme();

    }
}
