/*
 * Maps bracketed emoticon tokens to drawable resources and turns matching tokens in text into
 * inline image spans. A static initializer at the bottom fills three tables (normal, YY and a
 * single-entry image table), reading each token from a string resource through BaseApplication's
 * context, so that context must exist before any member of this class is first touched. Picker
 * code can walk the normal and YY tables by position with getEmotionCount, getEmotionResId and
 * getEmotionTextByResId. processEmotion scans text with EMOTION_PATTERN, normalises each token
 * with TextConverter and covers each hit with a PaddingImageSpan, while installEmotionFilter
 * attaches one EmotionFilter to a TextView, sized from its line height.
 */
package com.valbetor.find.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.find.R;
import text.TextConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static-only holder: the tables are filled once during class initialisation and, in the code
 * shown, only read afterwards.
 */
public class EmotionHelper {

    /**
     * Sentinel checked by isDelBtn; being negative, it cannot equal EMOTION_TYPE_YY (0) or
     * EMOTION_TYPE_NOMAL (1).
     */
    public static final int EMOTION_DEL = -1;

    /**
     * Extra width in pixels that PaddingImageSpan.getSize adds to each image; at 0 an emoticon
     * takes exactly its drawable's width.
     */
    private static final int SPAN_PADDING = 0;
    /**
     * Selectors for the table-reading methods; any value other than these two, EMOTION_DEL
     * included, falls through to the YY table in getEmotionCount, getEmotionResId and
     * getEmotionTextByResId.
     */
    public final static int EMOTION_TYPE_YY = 0;// YY表情
    public final static int EMOTION_TYPE_NOMAL = 1;// 普通表情

    /**
     * Normal table as three views kept in step by addEmotion: token to drawable id for parsing
     * text, drawable id to token for turning a picked image back into text, and ids in insertion
     * order for position-based access. The capacity of 120 only presizes; the static block adds 99
     * entries.
     */
    private static final Map<String, Integer> mEmotionMap = new HashMap<String, Integer>(120);
    private static final SparseArray<String> mEmotionName = new SparseArray<String>(120);
    /**
     * getEmotionResId(i, EMOTION_TYPE_NOMAL) reads element i, so positions follow the order of
     * addEmotion calls in the static block. Unlike the map, a repeated token adds a second element
     * here, which would make this list longer than mEmotionMap.size().
     */
    private static final List<Integer> mEmotionDrawables = new ArrayList<Integer>(120);

    /**
     * YY table with the same three-view layout as the normal one; the static block adds 20
     * entries.
     */
    private static final Map<String, Integer> mEmotionMapYy = new HashMap<String, Integer>(120);
    private static final SparseArray<String> mEmotionNameYy = new SparseArray<String>(120);
    private static final List<Integer> mEmotionDrawablesYy = new ArrayList<Integer>(120);

    /**
     * Image table holding one entry; only processEmotion reads it, since no count, index or
     * reverse-lookup method has a case for it.
     */
    private static final Map<String, Integer> mEmotionMapImg = new HashMap<String, Integer>(1);
    private static final SparseArray<String> mEmotionNameImg = new SparseArray<String>(1);
    private static final List<Integer> mEmotionDrawablesImg = new ArrayList<Integer>(1);

    /**
     * Matches '[', one or more word characters, then ']', and group 1 spans the whole match,
     * brackets included. Table keys therefore need the brackets to ever match, and a token with
     * spaces or punctuation inside the brackets is never looked up.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("(\\[\\w+\\])");

    /**
     * Throwing, rather than leaving the constructor empty, also stops instantiation through
     * reflection.
     */
    private EmotionHelper() {
        throw new RuntimeException("Cannot instantiate instance");
    }

    /**
     * Writes one entry into all three normal views. The list always grows, while the map and
     * SparseArray overwrite on a repeated key, so the views stay consistent only while tokens and
     * drawable ids are distinct.
     */
    private static void addEmotion(String str, int id) {
        mEmotionMap.put(str, id);
        mEmotionName.put(id, str);
        mEmotionDrawables.add(id);
    }

    /**
     * Same three-view write as addEmotion, for the image table.
     */
    private static void addEmotionImg(String str, int id) {
        mEmotionMapImg.put(str, id);
        mEmotionNameImg.put(id, str);
        mEmotionDrawablesImg.add(id);
    }

    /**
     * Same three-view write as addEmotion, for the YY table.
     */
    private static void addEmotionYy(String str, int id) {
        mEmotionMapYy.put(str, id);
        mEmotionNameYy.put(id, str);
        mEmotionDrawablesYy.add(id);
    }

    /**
     * Counts the map, which is the number of distinct tokens; this equals the list length used by
     * getEmotionResId only while no token repeats. Example: the static block adds 20 YY entries,
     * so EMOTION_TYPE_YY yields 20 when their 20 strings differ.
     */
    public static int getEmotionCount(int emotionType) {
        switch (emotionType) {
            case EMOTION_TYPE_YY:
                return mEmotionMapYy.size();
            case EMOTION_TYPE_NOMAL:
                return mEmotionMap.size();
            // Unknown types, EMOTION_DEL included, count the YY table.
            default:
                return mEmotionMapYy.size();
        }
    }

    /**
     * index is a 0-based position in insertion order. An index below 0 or at or beyond the list
     * size throws IndexOutOfBoundsException from ArrayList.get. Unboxing the Integer cannot fail
     * here, because the lists only receive int ids from the add methods.
     */
    public static int getEmotionResId(int index, int emotionType) {
        switch (emotionType) {
            case EMOTION_TYPE_YY:
                return mEmotionDrawablesYy.get(index);
            case EMOTION_TYPE_NOMAL:
                return mEmotionDrawables.get(index);
            default:
                return mEmotionDrawablesYy.get(index);
        }
    }

    /**
     * Reverse lookup by drawable id; an id absent from the chosen table yields the empty string
     * rather than null, so the result can be appended without a null check.
     */
    public static String getEmotionTextByResId(int resourceId, int emotionType) {
        switch (emotionType) {
            case EMOTION_TYPE_YY:
                return mEmotionNameYy.get(resourceId, "");
            case EMOTION_TYPE_NOMAL:
                return mEmotionName.get(resourceId, "");
            default:
                return mEmotionNameYy.get(resourceId, "");
        }
    }

    /**
     * Adds an EmotionFilter to the view's input filters, keeping existing ones and never adding a
     * second. The size passed to it is the line height minus the extra line spacing, truncated to
     * int: lineHeight 60 with spacingExtra 8.5 gives 51.5, cast to 51. Both values are read at
     * call time, so a later change to text size or spacing is not reflected in an already
     * installed filter.
     */
    public static void installEmotionFilter(TextView textView) {
        InputFilter[] oldFilters = textView.getFilters();
        InputFilter[] newFilters;
        float spacingadd = textView.getLineSpacingExtra();
        // With no existing filters, a one-element array is built directly instead of copying.
        if (oldFilters == null || oldFilters.length == 0) {
            newFilters = new InputFilter[]{
                    new EmotionFilter(textView.getContext(), (int) (textView.getLineHeight() - spacingadd))
            };
        } else {
            // Any existing EmotionFilter, even one built with a different size, makes the call
            // return without changes, so repeated calls have no further effect.
            for (InputFilter filter : oldFilters) {
                if (filter instanceof EmotionFilter)
                    return;
            }
            // Arrays.copyOf pads the new last slot with null; it is filled on the next line so
            // setFilters never receives a null entry.
            newFilters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
            newFilters[newFilters.length - 1] = new EmotionFilter(textView.getContext(), (int) (textView.getLineHeight() - spacingadd));
        }
        textView.setFilters(newFilters);
    }

    /**
     * Passes drawableSize 0, which leaves each drawable with the bounds ImageSpan gives it from
     * its intrinsic size.
     */
    public static CharSequence processEmotion(Context context, CharSequence source) {
        return processEmotion(context, source, 0);
    }

    /**
     * Returns a SpannableString copy with an image span over each recognised token, or the source
     * argument itself when it is null, empty or holds no known token, so the result may be the
     * same object that was passed in. A drawableSize above 0 forces square bounds of that many
     * pixels; 0 or below keeps each drawable's own bounds. Example: for "hi [abc]", if conversion
     * leaves "[abc]" unchanged and it is a table key, the match starts at 3 and the span covers 3
     * to 8.
     */
    public static CharSequence processEmotion(Context context, CharSequence source, int drawableSize) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the matcher.
        if (TextUtils.isEmpty(source)) return source;

        // Records whether any span was set, so text without a known token comes back as the
        // original object rather than as a copy.
        boolean matched = false;
        Matcher matcher = EMOTION_PATTERN.matcher(source);
        // The copy is made before the loop; spans are set on it while the matcher keeps reading
        // the unchanged source, so match offsets stay valid throughout.
        SpannableString spannableString = new SpannableString(source);
        while (matcher.find()) {
            String group = matcher.group(1);
            // The lookups below use the converted token, not the raw text, so table keys must be
            // in the form TextConverter.convert(..., SIMPLIFIED) produces.
            group = TextConverter.convert(group, TextConverter.SIMPLIFIED);
            // Every table is queried for every token, so one pattern serves all three emoticon
            // sets.
            Integer resourceId = mEmotionMap.get(group);
            Integer resourceIdYy = mEmotionMapYy.get(group);
            Integer resourceIdImg = mEmotionMapImg.get(group);

            // A bracketed word with no entry in any table stays plain text.
            if (resourceId == null && resourceIdYy == null && resourceIdImg == null) continue;

            // When a token is in more than one table, the normal table wins, then the image table,
            // then YY.
            Integer resourceIdSpan=0;
            if(resourceId!=null){
                resourceIdSpan = resourceId;
            }else if(resourceIdImg!=null){
                resourceIdSpan = resourceIdImg;
            }else {
                resourceIdSpan = resourceIdYy;
            }

            matched = true;
            // A new span is built for each match, so every range has its own ImageSpan instance
            // and its own drawable size setting.
            PaddingImageSpan imageSpan = new PaddingImageSpan(context, resourceIdSpan, drawableSize, SPAN_PADDING);
            // The end offset is the match start plus the converted token's length, which equals
            // matcher.end() when TextConverter keeps the token's length, as in the example above.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at
            // either edge.
            spannableString.setSpan(imageSpan, matcher.start(), matcher.start() + group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (matched)
            return spannableString;
        else
            return source;
    }

    /**
     * True only for EMOTION_DEL (-1); 0, 1 and every other value give false.
     */
    public static boolean isDelBtn(int emotionType){
        boolean isDelBtn = false;
        switch (emotionType){
            case EMOTION_DEL:
                isDelBtn = true;
                break;
        }
        return isDelBtn;
    }

    /**
     * ImageSpan that can force a square drawable size and widen the slot that layout reserves for
     * the image.
     */
    private static class PaddingImageSpan extends ImageSpan {
        private int mPadding;
        private int mDrawableSize;

        public PaddingImageSpan(Context context, int resourceId, int drawableSize, int padding) {
            super(context, resourceId);
            mDrawableSize = drawableSize;
            mPadding = padding;
        }

        /**
         * ImageSpan can return a null drawable when loading fails, hence the check. With
         * mDrawableSize 0 the bounds ImageSpan set from the intrinsic size remain, and a positive
         * size is applied on every call, not only the first.
         */
        @Override
        public Drawable getDrawable() {
            Drawable drawable = super.getDrawable();
            if (drawable != null && mDrawableSize > 0)
                drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
            return drawable;
        }

        /**
         * The width reported to layout is the drawable width plus mPadding; ImageSpan draws from
         * the slot's left edge, so any padding shows as space after the image. With SPAN_PADDING
         * at 0 the two widths are equal.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return super.getSize(paint, text, start, end, fm) + mPadding;
        }
    }

    static {

        //YY表情
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_no),
                R.drawable.emotion_yy_43);
        // With the call above, these calls add the YY entries emotion_yy_43 to emotion_yy_62, 20
        // in all, and their order here becomes positions 0 to 19 for getEmotionResId. Because each
        // token comes from a string resource, editing one of those strings changes what text is
        // recognised, and it has to keep the bracket form EMOTION_PATTERN can match.
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_ok),
                R.drawable.emotion_yy_44);
        // This static block sits after the field initialisers, which run in textual order, so the
        // collections already exist when these adds run; moving the block above the field
        // declarations would make the adds hit null fields. If the application context is not yet
        // available when the class first loads, the exception from this block leaves the class
        // unusable for the rest of the process.
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_aixin),
                R.drawable.emotion_yy_45);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_baoquan),
                R.drawable.emotion_yy_46);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_bianbian),
                R.drawable.emotion_yy_47);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_chajing),
                R.drawable.emotion_yy_48);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_daozi),
                R.drawable.emotion_yy_49);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_diaoxie),
                R.drawable.emotion_yy_50);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_gouyin),
                R.drawable.emotion_yy_51);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_kafei),
                R.drawable.emotion_yy_52);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_meigui),
                R.drawable.emotion_yy_53);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_qiang),
                R.drawable.emotion_yy_54);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_ruo),
                R.drawable.emotion_yy_55);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_shengli),
                R.drawable.emotion_yy_56);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_taiyang),
                R.drawable.emotion_yy_57);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_woshou),
                R.drawable.emotion_yy_58);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_xinsui),
                R.drawable.emotion_yy_59);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_yueliang),
                R.drawable.emotion_yy_60);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_zhadan),
                R.drawable.emotion_yy_61);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jf_zhutou),
                R.drawable.emotion_yy_62);

        //普通表情
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_weixiao),
                R.drawable.emotion_1);
        // With the call above, these calls add 99 normal entries, emotion_1 to emotion_99, in
        // order, giving positions 0 to 98; inserting a call in the middle shifts the position of
        // every entry after it.
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_piezui),
                R.drawable.emotion_2);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_se),
                R.drawable.emotion_3);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fadai),
                R.drawable.emotion_4);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_deiyi),
                R.drawable.emotion_5);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_liulei),
                R.drawable.emotion_6);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_haixiu),
                R.drawable.emotion_7);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_bizui),
                R.drawable.emotion_8);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_shui),
                R.drawable.emotion_9);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_daku),
                R.drawable.emotion_10);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ganga),
                R.drawable.emotion_11);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fanu),
                R.drawable.emotion_12);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_tiaopi),
                R.drawable.emotion_13);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ciya),
                R.drawable.emotion_14);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jingya),
                R.drawable.emotion_15);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_nanguo),
                R.drawable.emotion_16);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ku),
                R.drawable.emotion_17);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_lenghan),
                R.drawable.emotion_18);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zhuakuang),
                R.drawable.emotion_19);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_tu),
                R.drawable.emotion_20);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_touxiao),
                R.drawable.emotion_21);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yukuai),
                R.drawable.emotion_22);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_baiyan),
                R.drawable.emotion_23);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_aoman),
                R.drawable.emotion_24);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jie),
                R.drawable.emotion_25);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_kun),
                R.drawable.emotion_26);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_jingkong),
                R.drawable.emotion_27);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_liuhan),
                R.drawable.emotion_28);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_hanxiao),
                R.drawable.emotion_29);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_youxian),
                R.drawable.emotion_30);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fendou),
                R.drawable.emotion_31);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zhouma),
                R.drawable.emotion_32);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yiwen),
                R.drawable.emotion_33);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_xu),
                R.drawable.emotion_34);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yun),
                R.drawable.emotion_35);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fengle),
                R.drawable.emotion_36);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_shuai),
                R.drawable.emotion_37);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_kulou),
                R.drawable.emotion_38);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_qiaoda),
                R.drawable.emotion_39);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zaijian),
                R.drawable.emotion_40);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_cahan),
                R.drawable.emotion_41);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_koubi),
                R.drawable.emotion_42);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_guzhang),
                R.drawable.emotion_43);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_choudale),
                R.drawable.emotion_44);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_huaixiao),
                R.drawable.emotion_45);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zuohengheng),
                R.drawable.emotion_46);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_youhengheng),
                R.drawable.emotion_47);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_haqian),
                R.drawable.emotion_48);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_bishi),
                R.drawable.emotion_49);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_weiqu),
                R.drawable.emotion_50);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_kuaikule),
                R.drawable.emotion_51);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yinxian),
                R.drawable.emotion_52);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_qinqin),
                R.drawable.emotion_53);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_xia),
                R.drawable.emotion_54);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_kelian),
                R.drawable.emotion_55);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_caidao),
                R.drawable.emotion_56);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_xigua),
                R.drawable.emotion_57);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_pijiu),
                R.drawable.emotion_58);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_lanqiu),
                R.drawable.emotion_59);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_pingpan),
                R.drawable.emotion_60);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_kafei),
                R.drawable.emotion_61);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fan),
                R.drawable.emotion_62);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zhutou),
                R.drawable.emotion_63);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_meigui),
                R.drawable.emotion_64);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_diaoxie),
                R.drawable.emotion_65);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zuichun),
                R.drawable.emotion_66);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_aixin),
                R.drawable.emotion_67);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_xinsui),
                R.drawable.emotion_68);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_dangao),
                R.drawable.emotion_69);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_shandian),
                R.drawable.emotion_70);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zhadan),
                R.drawable.emotion_71);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_dao),
                R.drawable.emotion_72);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zuqiu),
                R.drawable.emotion_73);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_piaochong),
                R.drawable.emotion_74);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_bianbian),
                R.drawable.emotion_75);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yueliang),
                R.drawable.emotion_76);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_taiyang),
                R.drawable.emotion_77);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_liwu),
                R.drawable.emotion_78);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_yongbao),
                R.drawable.emotion_79);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_qiang),
                R.drawable.emotion_80);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ruo),
                R.drawable.emotion_81);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_woshou),
                R.drawable.emotion_82);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_shengli),
                R.drawable.emotion_83);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_baoquan),
                R.drawable.emotion_84);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_gouyin),
                R.drawable.emotion_85);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_quantou),
                R.drawable.emotion_86);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_chajing),
                R.drawable.emotion_87);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_aini),
                R.drawable.emotion_88);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_no),
                R.drawable.emotion_89);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ok),
                R.drawable.emotion_90);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_aiqing),
                R.drawable.emotion_91);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_feiwen),
                R.drawable.emotion_92);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_tiaotiao),
                R.drawable.emotion_93);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_fadou),
                R.drawable.emotion_94);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ouhuo),
                R.drawable.emotion_95);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_zhuanquan),
                R.drawable.emotion_96);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_ketou),
                R.drawable.emotion_97);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_huitou),
                R.drawable.emotion_98);
        addEmotion(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_tiaoshui),
                R.drawable.emotion_99);

        // The only image-table entry; processEmotion can render it, but the count, index and
        // reverse-lookup methods cannot reach it because they have no case for this table.
        addEmotionImg(BaseApplication.getAppContext().getBaseContext()
                        .getString(R.string.find_check_img),
                R.drawable.feed_check_img);

    }

}
