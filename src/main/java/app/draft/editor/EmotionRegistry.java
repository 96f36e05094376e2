/*
 * Keeps three image catalogs: JF icons, emotions and one check image. Each catalog is a name-to-ID
 * map, an ID-to-name SparseArray and an ID list in registration order, and the static initializer
 * fills all three once through the add methods. Pickers read a catalog by slot type through
 * getCount, getResId and getName, where the count comes from the map and the position indexes the
 * list. replaceEmoticons replaces bracketed placeholders in text with SizedImageSpan images by
 * looking up the converted match in all three name maps. addLineHeightFilter separately attaches a
 * LengthInputFilter sized from a TextView's line height.
 */
package app.draft.editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.find.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import text.TextConverter;

/**
 * Registry of emotion, JF and check image resources.
 *
 * <p>Provides lookup maps between names and resource IDs, and
 * utility methods for replacing patterned text (e.g. {@code [name]})
 * with {@link SizedImageSpan} instances.</p>
 */
public abstract class EmotionRegistry {

    /** Emotion name → Android resource ID. */
    public static final Map<String, Integer> emotionNameToResId = new HashMap<>(28 * 4 + 8);

    /** Emotion resource ID → display name. */
    public static final SparseArray<String> emotionResIdToName = new SparseArray<>(28 * 4 + 8);

    /** Ordered list of emotion resource IDs. */
    public static final List<Integer> emotionResIdList = new ArrayList<>(28 * 4 + 8);

    /** JF icon name → Android resource ID. */
    public static final Map<String, Integer> jfNameToResId = new HashMap<>(120);

    /** JF icon resource ID → display name. */
    public static final SparseArray<String> jfResIdToName = new SparseArray<>(120);

    /** Ordered list of JF icon resource IDs. */
    public static final List<Integer> jfResIdList = new ArrayList<>(120);

    /** Check image name → Android resource ID. */
    public static final Map<String, Integer> checkImgNameToResId = new HashMap<>(1);

    /** Check image resource ID → name. */
    public static final SparseArray<String> checkImgResIdToName = new SparseArray<>(1);

    /** Ordered list of check image resource IDs. */
    public static final List<Integer> checkImgResIdList = new ArrayList<>(1);

    /** Regex pattern matching text placeholders like {@code [name]}. */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\[\\w+\\])");

    /** Sentinel resource ID indicating no image. */
    static final int ID_NONE = -1;

    /** Slot type: JF image. */
    static final int SLOT_JF_IMG = 0;

    /** Slot type: emoji emotion image. */
    public static final int SLOT_EMOJI_IMG = 1;

    // ================================================================
    // Initialization
    // ================================================================

    /* Registers the JF, emotion and check image mappings
     * via addJf / addEmotion / addCheckImg calls.
     */
    static {
        // JF images
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_no), R.drawable.emotion_yy_43);
        // Every name is the string resource text read through BaseApplication's base context while
        // the class initializes, so the application instance must exist before this class is first
        // touched; an exception here fails class initialization and later uses then throw
        // NoClassDefFoundError.
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_ok), R.drawable.emotion_yy_44);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_aixin), R.drawable.emotion_yy_45);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_baoquan), R.drawable.emotion_yy_46);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_bianbian), R.drawable.emotion_yy_47);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_chajing), R.drawable.emotion_yy_48);

        // The static block runs only once per class load, so the names keep the text of the
        // configuration active at that moment even if the locale changes later.
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_daozi), R.drawable.emotion_yy_49);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_diaoxie), R.drawable.emotion_yy_50);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_gouyin), R.drawable.emotion_yy_51);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_kafei), R.drawable.emotion_yy_52);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_meigui), R.drawable.emotion_yy_53);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_qiang), R.drawable.emotion_yy_54);

        // JF drawables emotion_yy_43 through emotion_yy_62 give jfResIdList 20 entries in this
        // call order, which is the position order getResId returns for SLOT_JF_IMG.
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_ruo), R.drawable.emotion_yy_55);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_shengli), R.drawable.emotion_yy_56);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_taiyang), R.drawable.emotion_yy_57);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_woshou), R.drawable.emotion_yy_58);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_xinsui), R.drawable.emotion_yy_59);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_yueliang), R.drawable.emotion_yy_60);

        // Adding or reordering calls here shifts every later position, including any position a
        // caller has stored.
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_zhadan), R.drawable.emotion_yy_61);
        addJf(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jf_zhutou), R.drawable.emotion_yy_62);


        // Emotions register emotion_1 through emotion_99 in order, so position 0 maps to emotion_1
        // and position 98 to emotion_99 when getResId is asked for SLOT_EMOJI_IMG.
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_weixiao), R.drawable.emotion_1);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_piezui), R.drawable.emotion_2);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_se), R.drawable.emotion_3);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fadai), R.drawable.emotion_4);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_deiyi), R.drawable.emotion_5);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_liulei), R.drawable.emotion_6);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_haixiu), R.drawable.emotion_7);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_bizui), R.drawable.emotion_8);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_shui), R.drawable.emotion_9);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_daku), R.drawable.emotion_10);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ganga), R.drawable.emotion_11);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fanu), R.drawable.emotion_12);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_tiaopi), R.drawable.emotion_13);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ciya), R.drawable.emotion_14);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jingya), R.drawable.emotion_15);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_nanguo), R.drawable.emotion_16);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ku), R.drawable.emotion_17);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_lenghan), R.drawable.emotion_18);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zhuakuang), R.drawable.emotion_19);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_tu), R.drawable.emotion_20);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_touxiao), R.drawable.emotion_21);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yukuai), R.drawable.emotion_22);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_baiyan), R.drawable.emotion_23);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_aoman), R.drawable.emotion_24);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jie), R.drawable.emotion_25);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_kun), R.drawable.emotion_26);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_jingkong), R.drawable.emotion_27);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_liuhan), R.drawable.emotion_28);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_hanxiao), R.drawable.emotion_29);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_youxian), R.drawable.emotion_30);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fendou), R.drawable.emotion_31);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zhouma), R.drawable.emotion_32);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yiwen), R.drawable.emotion_33);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_xu), R.drawable.emotion_34);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yun), R.drawable.emotion_35);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fengle), R.drawable.emotion_36);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_shuai), R.drawable.emotion_37);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_kulou), R.drawable.emotion_38);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_qiaoda), R.drawable.emotion_39);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zaijian), R.drawable.emotion_40);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_cahan), R.drawable.emotion_41);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_koubi), R.drawable.emotion_42);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_guzhang), R.drawable.emotion_43);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_choudale), R.drawable.emotion_44);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_huaixiao), R.drawable.emotion_45);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zuohengheng), R.drawable.emotion_46);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_youhengheng), R.drawable.emotion_47);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_haqian), R.drawable.emotion_48);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_bishi), R.drawable.emotion_49);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_weiqu), R.drawable.emotion_50);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_kuaikule), R.drawable.emotion_51);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yinxian), R.drawable.emotion_52);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_qinqin), R.drawable.emotion_53);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_xia), R.drawable.emotion_54);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_kelian), R.drawable.emotion_55);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_caidao), R.drawable.emotion_56);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_xigua), R.drawable.emotion_57);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_pijiu), R.drawable.emotion_58);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_lanqiu), R.drawable.emotion_59);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_pingpan), R.drawable.emotion_60);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_kafei), R.drawable.emotion_61);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fan), R.drawable.emotion_62);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zhutou), R.drawable.emotion_63);
        // Several emotion keys share stems with JF keys; if two resolved texts are equal, both
        // maps hold that name and replaceEmoticons draws the emotion image because it checks the
        // emotion map first.
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_meigui), R.drawable.emotion_64);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_diaoxie), R.drawable.emotion_65);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zuichun), R.drawable.emotion_66);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_aixin), R.drawable.emotion_67);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_xinsui), R.drawable.emotion_68);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_dangao), R.drawable.emotion_69);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_shandian), R.drawable.emotion_70);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zhadan), R.drawable.emotion_71);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_dao), R.drawable.emotion_72);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zuqiu), R.drawable.emotion_73);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_piaochong), R.drawable.emotion_74);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_bianbian), R.drawable.emotion_75);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yueliang), R.drawable.emotion_76);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_taiyang), R.drawable.emotion_77);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_liwu), R.drawable.emotion_78);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_yongbao), R.drawable.emotion_79);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_qiang), R.drawable.emotion_80);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ruo), R.drawable.emotion_81);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_woshou), R.drawable.emotion_82);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_shengli), R.drawable.emotion_83);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_baoquan), R.drawable.emotion_84);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_gouyin), R.drawable.emotion_85);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_quantou), R.drawable.emotion_86);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_chajing), R.drawable.emotion_87);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_aini), R.drawable.emotion_88);
        // If any resolved text repeats an earlier emotion name, the map keeps only the later
        // resource ID while the list keeps both, so getCount drops below the list size.
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_no), R.drawable.emotion_89);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ok), R.drawable.emotion_90);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_aiqing), R.drawable.emotion_91);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_feiwen), R.drawable.emotion_92);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_tiaotiao), R.drawable.emotion_93);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_fadou), R.drawable.emotion_94);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ouhuo), R.drawable.emotion_95);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_zhuanquan), R.drawable.emotion_96);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_ketou), R.drawable.emotion_97);
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_huitou), R.drawable.emotion_98);
        // After this last call emotionResIdList holds 99 entries, within its initial capacity of
        // 120.
        addEmotion(BaseApplication.getInstance().getBaseContext().getString(R.string.find_tiaoshui), R.drawable.emotion_99);


        // The check image is the only entry in its containers; no slot type in getCount, getResId
        // or getName reads it, so it is reached only by name in replaceEmoticons.
        addCheckImg(BaseApplication.getInstance().getBaseContext().getString(R.string.find_check_img), R.drawable.feed_check_img);

    }

    /** Registers an emotion name↔resource ID pair. */
    public static void addEmotion(String name, int resId) {
        // Map and SparseArray entries overwrite on a repeated key while the list always appends,
        // so a repeated name or ID leaves the three containers with different sizes.
        emotionNameToResId.put(name, resId);
        // A repeated resource ID replaces its earlier name here, so getName returns the last name
        // registered for it.
        emotionResIdToName.put(resId, name);
        // Appending gives this ID the next position that getResId returns for SLOT_EMOJI_IMG.
        emotionResIdList.add(resId);
    }

    /** Registers a check image name↔resource ID pair. */
    public static void addCheckImg(String name, int resId) {
        // This is the same three-way registration as addEmotion, but into the check-image
        // containers, which only replaceEmoticons consults.
        checkImgNameToResId.put(name, resId);
        checkImgResIdToName.put(resId, name);
        checkImgResIdList.add(resId);
    }

    /** Registers a JF image name↔resource ID pair. */
    public static void addJf(String name, int resId) {
        // This is the same three-way registration for JF icons; these containers also serve as the
        // fallback for unknown slot types in the query methods.
        jfNameToResId.put(name, resId);
        jfResIdToName.put(resId, name);
        jfResIdList.add(resId);
    }

    // ================================================================
    // Query API
    // ================================================================

    /** Returns the number of registered resources for the given slot kind. */
    public static int getCount(int slotType) {
        // The count is taken from the name map, not the list, so it equals the number of positions
        // getResId accepts only while registered names are distinct. Example: 20 distinct JF names
        // give 20, so valid positions are 0 to 19.
        switch (slotType) {
            case SLOT_JF_IMG:
                return jfNameToResId.size();
            case SLOT_EMOJI_IMG:
                return emotionNameToResId.size();
            default:
                // Any slot value other than 0 or 1 falls back to the JF catalog rather than
                // failing.
                return jfNameToResId.size();
        }
    }

    /** Returns the resource ID at the given position for the given slot. */
    public static int getResId(int position, int slotType) {
        // List.get throws IndexOutOfBoundsException for a position below 0 or at or past the list
        // size; no clamping is done.
        switch (slotType) {
            case SLOT_JF_IMG:
                // The stored Integer unboxes to int; every list entry comes from an int argument,
                // so none is null.
                return jfResIdList.get(position);
            case SLOT_EMOJI_IMG:
                return emotionResIdList.get(position);
            default:
                // Unknown slot types read the JF list, matching the fallback in getCount, so a
                // count and its positions come from the same catalog.
                return jfResIdList.get(position);
        }
    }

    /** Returns the name registered for the given resource ID in the given slot, or "" if none. */
    public static String getName(int resId, int slotType) {
        // This looks up by resource ID, not by position; an ID missing from the chosen SparseArray
        // yields the empty-string default instead of null.
        switch (slotType) {
            case SLOT_JF_IMG:
                return jfResIdToName.get(resId, "");
            case SLOT_EMOJI_IMG:
                return emotionResIdToName.get(resId, "");
            default:
                return jfResIdToName.get(resId, "");
        }
    }

    // ================================================================
    // Text filter utility
    // ================================================================

    /**
     * Appends a {@link LengthInputFilter} built from the TextView line height,
     * unless one is already installed.
     *
     * @param textView the editor to configure
     */
    public static void addLineHeightFilter(TextView textView) {
        // The new filter goes into a copy of this array because setFilters replaces the whole set,
        // so existing filters must be carried over.
        InputFilter[] oldFilters = textView.getFilters();
        // Line height includes the extra spacing; subtracting it and truncating with the int cast
        // gives the value handed to the filter. Example: height 60 and extra 8.5 give 51.5, which
        // is passed as 51.
        float spacingAdd = textView.getLineSpacingExtra();
        InputFilter[] newFilters;

        // With no filters yet there is nothing to check for a duplicate, so a one-element array is
        // built directly.
        if (oldFilters == null || oldFilters.length == 0) {
            newFilters = new InputFilter[1];
            // The filter gets the view's context and the computed height; both branches build it
            // the same way.
            newFilters[0] = new LengthInputFilter(
                    textView.getContext(),
                    (int) (textView.getLineHeight() - spacingAdd)
            );
        } else {
            // A LengthInputFilter already present anywhere in the array makes the call a no-op, so
            // repeated calls add only one.
            for (InputFilter f : oldFilters) {
                if (f instanceof LengthInputFilter) return;
            }
            // The copy keeps the old filters in their order and leaves the new last slot for the
            // added filter.
            newFilters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
            newFilters[newFilters.length - 1] = new LengthInputFilter(
                    textView.getContext(),
                    (int) (textView.getLineHeight() - spacingAdd)
            );
        }
        // This is reached only when a filter was built; the early return above skips it.
        textView.setFilters(newFilters);
    }

    // ================================================================
    // Placeholder / emoticon replacement
    // ================================================================

    /**
     * Scans text for {@code [placeholder]} patterns and replaces them with
     * {@link SizedImageSpan} instances that display the corresponding emoji,
     * JF, or check icon.
     *
     * @param context        context for Drawable resolution
     * @param originalText   the raw text
     * @param imageSpanSize  size passed to each image span
     * @return a {@link Spannable} with image spans, or the original if nothing matched
     */
    public static CharSequence replaceEmoticons(Context context, CharSequence originalText, int imageSpanSize) {
        // TextUtils.isEmpty is true for null as well as for empty text, so either is returned as
        // given without building a SpannableString.
        if (TextUtils.isEmpty(originalText)) return originalText;

        // The pattern matches one or more word characters between square brackets, and group 1 is
        // the whole match with its brackets; without flags, Java's \w covers only ASCII letters,
        // digits and underscore. Example: in "ok [abc] x" it finds "[abc]" starting at 3.
        Matcher matcher = PLACEHOLDER_PATTERN.matcher(originalText);
        // Spans are set on this new SpannableString, not on originalText.
        Spannable newText = new SpannableString(originalText);
        boolean hasMatch = false;

        while (matcher.find()) {
            // The lookup key is the converted form of the full bracketed match, so a registered
            // name must equal that converted form to be found.
            String name = TextConverter.convert(matcher.group(1), 1);
            // All three maps are queried for every match; a name present in more than one map is
            // resolved by the priority below.
            Integer emoji = emotionNameToResId.get(name);
            Integer jf = jfNameToResId.get(name);
            Integer checkImg = checkImgNameToResId.get(name);

            int resId = 0;
            // Placeholders that match no registered name stay as plain text and do not set
            // hasMatch.
            if (emoji == null && jf == null && checkImg == null) continue;
            // Priority is emotion, then check image, then JF, so an emotion name shadows an
            // identical JF or check name.
            if (emoji != null) {
                resId = emoji;
            } else if (checkImg != null) {
                resId = checkImg;
            } else { // jf != null
                resId = jf;
            }

            // Only a nonzero resource ID produces a span; a mapped 0 is skipped like an unknown
            // name.
            if (resId != 0) {
                hasMatch = true;
                // The span starts at the match and runs for the converted name's length rather
                // than to matcher.end(), so the two ranges agree only when conversion keeps the
                // length. With "[abc]" at 3 unchanged, the span covers 3 to 8.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image.
                newText.setSpan(
                        new SizedImageSpan(context, resId, imageSpanSize, 0),
                        matcher.start(),
                        matcher.start() + name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        // Without any span, the caller gets back the same CharSequence object, not the
        // SpannableString copy.
        if (!hasMatch) return originalText;
        return newText;
    }
    /**
     * True only for the -1 sentinel ID_NONE; a resource ID of 0 is not treated as none here.
     */
    public static boolean isNoneId(int resId){
        return  resId == ID_NONE;
    }
}
