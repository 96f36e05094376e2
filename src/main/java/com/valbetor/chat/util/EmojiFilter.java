/*
 * Input filter that removes emoji from newly inserted text using StringUtils.removeEmoji.
 */
package com.valbetor.chat.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.StringUtils;

/**
 * 过滤输入
 */
public class EmojiFilter implements InputFilter {

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Only the inserted range is checked; text already in the field is not.
      CharSequence cs = source.subSequence(start, end);
      CharSequence ret = StringUtils.removeEmoji(cs);

      if (!TextUtils.equals(ret, cs)) {
         return ret;
      } else {
         // Returning null tells Android to keep the inserted text unchanged.
         return null;
      }
   }
}
