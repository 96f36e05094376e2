/*
 * Adds an EmojiFilter after whatever input filters the caller sets.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.InputFilter;

import com.valbetor.android.valbetor.utils.EmojiFilter;

import java.util.Arrays;

public class NoEmojiEditText extends JFEditText {
	@Override
	public void setFilters(InputFilter[] filters) {
		if (filters == null) {
			filters = new InputFilter[1];
			filters[filters.length-1] = new EmojiFilter();
		}else {
			// Arrays.copyOf leaves the caller's array unchanged; two filters become three, with
			// EmojiFilter last.
			filters = Arrays.copyOf(filters, filters.length + 1);
			filters[filters.length-1] = new EmojiFilter();
		}
		super.setFilters(filters);
	}

	protected NoEmojiEditText(Context context) {
		super(context);
	}
}
