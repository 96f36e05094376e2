package app.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.valbetor.common.utils.StringUtils;

/**
 * Limits an EditText to maxLength units as measured by StringUtils.getDisplayLength, accepting
 * input unchanged (null), rejecting it (""), or keeping the longest prefix of it that still fits.
 */
public class DecimalInputFilter implements InputFilter{

   public final int maxLength;//最多输入字节数

   public DecimalInputFilter(int maxLength) {
      this.maxLength = maxLength;
   }

   @Override
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      if (TextUtils.isEmpty(source)){
         return null;
      }

      //原字符串中字符个数
      int value = StringUtils.getDisplayLength(dest);
      //待替换的字符个数
      int subValue = dest != null ? StringUtils.getDisplayLength(dest.subSequence(dstart, dend)) : 0;
      //剩余空间 = 最大字节数 - (原字符串字符个数 - 被替换的字符个数)
      int remaining = maxLength - (value - subValue);
      //如果剩余空间小于等于0,则不能再输入任何内容
      if (remaining <= 0){
         // Nothing fits, e.g. maxLength 10 with dest measuring 10 and no selection to replace.
         return "";
      }
      //剩余空间如果大于等于即将输入字符串字符个数,则表明原样输入
      if (remaining >= StringUtils.getDisplayLength(source.subSequence(start, end))){
         return null;
      }
      int keep = remaining;

      /** 截取不超过keep的最长前缀。 */
      for (int i = start; i <= end; i++){ // 从前到后遍历。
         // Grows the prefix one char at a time; with keep 2 and source "abc", if each char
         // measures one, i reaches 3 with length 3 > 2, steps back to 2 and "ab" is returned.
         if (StringUtils.getDisplayLength(source.subSequence(start, i)) > keep){//如果大于可输入的字符数，则进行截取
            i--;//去掉末尾一位
            if (i >= start){
               return source.subSequence(start,i);
            } else {
               return "";
            }
         }
      }

      return "";

   }
}
