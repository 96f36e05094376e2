/*
 * Keeps two fixed registries of emoticon tags, a standard set and a big set, and turns bracketed
 * tags in text into inline images. A static initializer fills both registries once, and
 * applyEmotions later reads them to put image spans over matching tags. The picker-style accessors
 * read them too: getEmotionCount, getEmotionResId and getEmotionName choose a set by type and
 * index or look up by resource id. Each registry is three views of the same entries, and each
 * register call keeps those views in step. Nothing changes the registries after class
 * initialization, so reads need no locking.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集中管理所有表情。
 */
public class EmotionHelper {

    /**
     * Maps a full bracketed tag, brackets included, to its drawable id. applyEmotions looks tags
     * up here before the big set, so a tag in both sets shows the standard image.
     */
    private static final Map<String, Integer> emotionNameToRes = new HashMap<>(120);
    /**
     * Reverse index from drawable id to tag, used by getEmotionName. If two tags shared one id,
     * the later registration would win here.
     */
    private static final SparseArray<String> emotionResToName =new SparseArray<>(120);
    /**
     * Drawable ids in registration order, so a position index follows the order of the static
     * block. Duplicates would be added again rather than merged.
     */
    private static final List<Integer> emotionResIds = new ArrayList<>(120);

    /**
     * The three big-set collections mirror the standard ones above and are filled only by
     * registerBigEmotion.
     */
    private static final Map<String, Integer> bigEmotionNameToRes = new HashMap<>(120);
    private static final SparseArray<String> bigEmotionResToName =new SparseArray<>(120);
    private static final List<Integer> bigEmotionResIds = new ArrayList<>(120);

    /**
     * Throws even when called by reflection, so the class stays a static-only holder.
     */
    private EmotionHelper() {
        throw new RuntimeException("Cannot instantiate instance");
    }

    /**
     * Matches a literal '[' then one or more Java \w characters then ']'. Without the
     * UNICODE_CHARACTER_CLASS flag, \w covers only ASCII letters, digits and underscore. For
     * example, "[OK]" matches, and group 1 is the whole bracketed text.
     */
    private static final Pattern emotionTagPattern = Pattern.compile("(\\[\\w+\\])");

    static {

    	// Big-set entries. Position 0 of the big list is the first entry here, and later positions
    	// follow line order.
    	registerBigEmotion("[玖富流汗]", R.drawable.emotion_yy);
    	registerBigEmotion("[玖富鄙视]", R.drawable.emotion_yy_1);
    	registerBigEmotion("[玖富闭嘴]", R.drawable.emotion_yy_2);
    	registerBigEmotion("[玖富标准]", R.drawable.emotion_yy_3);
    	registerBigEmotion("[玖富呲牙]", R.drawable.emotion_yy_4);
    	registerBigEmotion("[玖富大哭]", R.drawable.emotion_yy_5);
    	registerBigEmotion("[玖富愤怒]", R.drawable.emotion_yy_6);
    	registerBigEmotion("[玖富哈欠]", R.drawable.emotion_yy_7);
    	registerBigEmotion("[玖富害羞]", R.drawable.emotion_yy_8);
    	registerBigEmotion("[玖富坏笑]", R.drawable.emotion_yy_9);
    	registerBigEmotion("[玖富饥饿]", R.drawable.emotion_yy_10);
    	registerBigEmotion("[玖富惊恐]", R.drawable.emotion_yy_11);
    	registerBigEmotion("[玖富囧]", R.drawable.emotion_yy_12);
    	registerBigEmotion("[玖富开心]", R.drawable.emotion_yy_13);
    	registerBigEmotion("[玖富可爱]", R.drawable.emotion_yy_14);
    	registerBigEmotion("[玖富可怜]", R.drawable.emotion_yy_15);
    	registerBigEmotion("[玖富抠鼻]", R.drawable.emotion_yy_16);
    	registerBigEmotion("[玖富困]", R.drawable.emotion_yy_17);
    	registerBigEmotion("[玖富难过]", R.drawable.emotion_yy_18);
    	registerBigEmotion("[玖富敲打]", R.drawable.emotion_yy_19);
    	registerBigEmotion("[玖富亲亲]", R.drawable.emotion_yy_20);
    	registerBigEmotion("[玖富色]", R.drawable.emotion_yy_21);
    	registerBigEmotion("[玖富耍酷]", R.drawable.emotion_yy_22);
    	registerBigEmotion("[玖富衰]", R.drawable.emotion_yy_23);
    	registerBigEmotion("[玖富睡觉]", R.drawable.emotion_yy_24);
    	registerBigEmotion("[玖富委屈]", R.drawable.emotion_yy_25);
    	registerBigEmotion("[玖富疑问]", R.drawable.emotion_yy_26);
    	registerBigEmotion("[玖富阴险]", R.drawable.emotion_yy_27);
    	registerBigEmotion("[玖富右哼哼]", R.drawable.emotion_yy_28);
    	registerBigEmotion("[玖富晕倒]", R.drawable.emotion_yy_29);
    	registerBigEmotion("[玖富折磨]", R.drawable.emotion_yy_30);
    	registerBigEmotion("[玖富左哼哼]", R.drawable.emotion_yy_31);
    	registerBigEmotion("[玖富傲慢]", R.drawable.emotion_yy_32);
    	registerBigEmotion("[玖富白眼]", R.drawable.emotion_yy_33);
    	registerBigEmotion("[玖富抽烟]", R.drawable.emotion_yy_34);
    	registerBigEmotion("[玖富奋斗]", R.drawable.emotion_yy_35);
    	registerBigEmotion("[玖富鼓掌]", R.drawable.emotion_yy_36);
    	registerBigEmotion("[玖富惊讶]", R.drawable.emotion_yy_37);
    	registerBigEmotion("[玖富快哭了]", R.drawable.emotion_yy_38);
    	registerBigEmotion("[玖富流泪]", R.drawable.emotion_yy_39);
    	registerBigEmotion("[玖富撇嘴]", R.drawable.emotion_yy_40);    	
    	registerBigEmotion("[玖富调皮]", R.drawable.emotion_yy_41);
    	registerBigEmotion("[玖富偷笑]", R.drawable.emotion_yy_42);
    	registerBigEmotion("[玖富NO]", R.drawable.emotion_yy_43);
    	registerBigEmotion("[玖富ok]", R.drawable.emotion_yy_44);
    	registerBigEmotion("[玖富爱心]", R.drawable.emotion_yy_45);
    	registerBigEmotion("[玖富抱拳]", R.drawable.emotion_yy_46);
    	registerBigEmotion("[玖富便便]", R.drawable.emotion_yy_47);
    	registerBigEmotion("[玖富差劲]", R.drawable.emotion_yy_48);
    	registerBigEmotion("[玖富刀子]", R.drawable.emotion_yy_49);
    	registerBigEmotion("[玖富凋谢]", R.drawable.emotion_yy_50);
    	registerBigEmotion("[玖富勾引]", R.drawable.emotion_yy_51);
    	registerBigEmotion("[玖富咖啡]", R.drawable.emotion_yy_52);
    	registerBigEmotion("[玖富玫瑰]", R.drawable.emotion_yy_53);
    	registerBigEmotion("[玖富强]", R.drawable.emotion_yy_54);
    	registerBigEmotion("[玖富弱]", R.drawable.emotion_yy_55);
    	registerBigEmotion("[玖富胜利]", R.drawable.emotion_yy_56);
    	registerBigEmotion("[玖富太阳]", R.drawable.emotion_yy_57);
    	registerBigEmotion("[玖富握手]", R.drawable.emotion_yy_58);    	
    	registerBigEmotion("[玖富心碎]", R.drawable.emotion_yy_59);
    	registerBigEmotion("[玖富月亮]", R.drawable.emotion_yy_60);
    	registerBigEmotion("[玖富炸弹]", R.drawable.emotion_yy_61);
    	registerBigEmotion("[玖富猪头]", R.drawable.emotion_yy_62);
    
        // Standard-set entries. The list order here becomes the index order seen by
        // getEmotionResId with type 1.
        registerEmotion("[微笑]", R.drawable.emotion_1);
        registerEmotion("[撇嘴]", R.drawable.emotion_2);
        registerEmotion("[色]", R.drawable.emotion_3);
        registerEmotion("[发呆]", R.drawable.emotion_4);
        registerEmotion("[得意]", R.drawable.emotion_5);
        registerEmotion("[流泪]", R.drawable.emotion_6);
        registerEmotion("[害羞]", R.drawable.emotion_7);
        registerEmotion("[闭嘴]", R.drawable.emotion_8);
        registerEmotion("[睡]", R.drawable.emotion_9);
        registerEmotion("[大哭]", R.drawable.emotion_10);
        registerEmotion("[尴尬]", R.drawable.emotion_11);
        registerEmotion("[发怒]", R.drawable.emotion_12);
        registerEmotion("[调皮]", R.drawable.emotion_13);
        registerEmotion("[呲牙]", R.drawable.emotion_14);
        registerEmotion("[惊讶]", R.drawable.emotion_15);
        registerEmotion("[难过]", R.drawable.emotion_16);
        registerEmotion("[酷]", R.drawable.emotion_17);
        registerEmotion("[冷汗]", R.drawable.emotion_18);
        registerEmotion("[抓狂]", R.drawable.emotion_19);
        registerEmotion("[吐]", R.drawable.emotion_20);
        registerEmotion("[偷笑]", R.drawable.emotion_21);
        registerEmotion("[愉快]", R.drawable.emotion_22);
        registerEmotion("[白眼]", R.drawable.emotion_23);
        registerEmotion("[傲慢]", R.drawable.emotion_24);
        registerEmotion("[饥饿]", R.drawable.emotion_25);
        registerEmotion("[困]", R.drawable.emotion_26);
        registerEmotion("[惊恐]", R.drawable.emotion_27);
        registerEmotion("[流汗]", R.drawable.emotion_28);
        registerEmotion("[憨笑]", R.drawable.emotion_29);
        registerEmotion("[悠闲]", R.drawable.emotion_30);
        registerEmotion("[奋斗]", R.drawable.emotion_31);
        registerEmotion("[咒骂]", R.drawable.emotion_32);
        registerEmotion("[疑问]", R.drawable.emotion_33);
        registerEmotion("[嘘]", R.drawable.emotion_34);
        registerEmotion("[晕]", R.drawable.emotion_35);
        registerEmotion("[疯了]", R.drawable.emotion_36);
        registerEmotion("[衰]", R.drawable.emotion_37);
        registerEmotion("[骷髅]", R.drawable.emotion_38);
        registerEmotion("[敲打]", R.drawable.emotion_39);
        registerEmotion("[再见]", R.drawable.emotion_40);
        registerEmotion("[擦汗]", R.drawable.emotion_41);
        registerEmotion("[抠鼻]", R.drawable.emotion_42);
        registerEmotion("[鼓掌]", R.drawable.emotion_43);
        registerEmotion("[糗大了]", R.drawable.emotion_44);
        registerEmotion("[坏笑]", R.drawable.emotion_45);
        registerEmotion("[左哼哼]", R.drawable.emotion_46);
        registerEmotion("[右哼哼]", R.drawable.emotion_47);
        registerEmotion("[哈欠]", R.drawable.emotion_48);
        registerEmotion("[鄙视]", R.drawable.emotion_49);
        registerEmotion("[委屈]", R.drawable.emotion_50);
        registerEmotion("[快哭了]", R.drawable.emotion_51);
        registerEmotion("[阴险]", R.drawable.emotion_52);
        registerEmotion("[亲亲]", R.drawable.emotion_53);
        registerEmotion("[吓]", R.drawable.emotion_54);
        registerEmotion("[可怜]", R.drawable.emotion_55);
        registerEmotion("[菜刀]", R.drawable.emotion_56);
        registerEmotion("[西瓜]", R.drawable.emotion_57);
        registerEmotion("[啤酒]", R.drawable.emotion_58);
        registerEmotion("[篮球]", R.drawable.emotion_59);
        registerEmotion("[乒乓]", R.drawable.emotion_60);
        registerEmotion("[咖啡]", R.drawable.emotion_61);
        registerEmotion("[饭]", R.drawable.emotion_62);
        registerEmotion("[猪头]", R.drawable.emotion_63);
        registerEmotion("[玫瑰]", R.drawable.emotion_64);
        registerEmotion("[凋谢]", R.drawable.emotion_65);
        registerEmotion("[嘴唇]", R.drawable.emotion_66);
        registerEmotion("[爱心]", R.drawable.emotion_67);
        registerEmotion("[心碎]", R.drawable.emotion_68);
        registerEmotion("[蛋糕]", R.drawable.emotion_69);
        registerEmotion("[闪电]", R.drawable.emotion_70);
        registerEmotion("[炸弹]", R.drawable.emotion_71);
        registerEmotion("[刀]", R.drawable.emotion_72);
        registerEmotion("[足球]", R.drawable.emotion_73);
        registerEmotion("[瓢虫]", R.drawable.emotion_74);
        registerEmotion("[便便]", R.drawable.emotion_75);
        registerEmotion("[月亮]", R.drawable.emotion_76);
        registerEmotion("[太阳]", R.drawable.emotion_77);
        registerEmotion("[礼物]", R.drawable.emotion_78);
        registerEmotion("[拥抱]", R.drawable.emotion_79);
        registerEmotion("[强]", R.drawable.emotion_80);
        registerEmotion("[弱]", R.drawable.emotion_81);
        registerEmotion("[握手]", R.drawable.emotion_82);
        registerEmotion("[胜利]", R.drawable.emotion_83);
        registerEmotion("[抱拳]", R.drawable.emotion_84);
        registerEmotion("[勾引]", R.drawable.emotion_85);
        registerEmotion("[拳头]", R.drawable.emotion_86);
        registerEmotion("[差劲]", R.drawable.emotion_87);
        registerEmotion("[爱你]", R.drawable.emotion_88);
        registerEmotion("[NO]", R.drawable.emotion_89);
        registerEmotion("[OK]", R.drawable.emotion_90);
        registerEmotion("[爱情]", R.drawable.emotion_91);
        registerEmotion("[飞吻]", R.drawable.emotion_92);
        registerEmotion("[跳跳]", R.drawable.emotion_93);
        registerEmotion("[发抖]", R.drawable.emotion_94);
        registerEmotion("[怄火]", R.drawable.emotion_95);
        registerEmotion("[转圈]", R.drawable.emotion_96);
        registerEmotion("[磕头]", R.drawable.emotion_97);
        registerEmotion("[回头]", R.drawable.emotion_98);
        registerEmotion("[跳绳]", R.drawable.emotion_99);
        registerEmotion("[投降]", R.drawable.emotion_100);

        
    }

    /**
     * Returns either the original src or a new SpannableString with image spans over known tags.
     * Callers must not assume the result is spannable. size becomes the image's width and height
     * in pixels, and a value of 0 or less keeps the drawable's own bounds.
     */
    public static CharSequence applyEmotions(Context ctx, CharSequence src, int size) {
        // Null or empty input skips all work and is returned as is.
        if (!TextUtils.isEmpty(src)) {
            Matcher tagMatcher = emotionTagPattern.matcher(src);
            // The copy is made up front but returned only if at least one span was set. Otherwise
            // the caller gets back the same object it passed in.
            SpannableString spannable = new SpannableString(src);
            boolean hasFind = false;
            // Each find() continues after the previous match, so adjacent tags such as "[OK][NO]"
            // give two separate matches.
            while (tagMatcher.find()) {
                String tag = tagMatcher.group(1);
                Integer name2Res = emotionNameToRes.get(tag);
                Integer bigName2Res = bigEmotionNameToRes.get(tag);
                int resId = 0;
                // A resId of 0 means neither set knows the tag. The bracketed text then stays
                // plain and no span is added.
                if (name2Res != null || bigName2Res != null) {
                    if (name2Res != null) {
                    	resId = name2Res;
					} else {
						resId = bigName2Res;
					}
                }
                if (resId != 0) {
                    // The span covers start to start plus the tag length, which equals the match
                    // end because the group is the whole match. For "[OK]" at offset 5 that is the
                    // range 5 to 9. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                    // the image. Padding is always 0 from here.
                    spannable.setSpan(new PaddingImageSpan(ctx, resId, size, 0), tagMatcher.start(),
                            tagMatcher.start() + tag.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasFind = true;
                }
            }
            // hasFind lets the method return the original src when nothing matched, without making
            // a new object.
            if (hasFind) {
                return spannable;
            }
        }
        // Reached for empty input and for text with no known tags alike.
        return src;
    }

    /**
     * Appends one EmotionFilter to the view's input filters, sized to the current line height. The
     * filter stays tied to that height even if the text size changes later.
     */
    public static void addEmotionFilter(TextView view) {
        // EditText only produces a debug log. The filter is still installed below, so callers must
        // keep EditText out of this method themselves.
        if (view instanceof EditText) {
            Logger.d("EmotionHelper", " 不要对EditText使用这个方法，因为有些输入法的拼写检查功能会导致系统传给InputFilter的dstart参数错误，结果就是拼写建议的文字直接上屏，输入的内容是乱的");
        }
        InputFilter[] inputFilters = view.getFilters();
        // A null or empty filter array falls through to the else branch, which creates a fresh
        // one-element array.
        if (inputFilters != null && inputFilters.length != 0) {
            // The method stops if any EmotionFilter is already present, so repeated calls never
            // stack a second one.
            for (InputFilter f : inputFilters) {
                if (f instanceof EmotionFilter) {
                    return;
                }
            }

            // Copies the array one slot longer so the existing filters keep their order and run
            // before the new one. The new filter fills the last slot.
            inputFilters = Arrays.copyOf(inputFilters, inputFilters.length + 1);
            inputFilters[inputFilters.length - 1] = new EmotionFilter(view.getContext(), view.getLineHeight());
        } else {
            inputFilters = new InputFilter[] {
                    new EmotionFilter(view.getContext(), view.getLineHeight())
            };
        }
        // setFilters replaces the whole array, which is why the existing filters were copied in
        // first.
        view.setFilters(inputFilters);
    }

    /**
     * ImageSpan that can force a square drawable size and widen the reported advance by a fixed
     * padding.
     */
    private static class PaddingImageSpan extends ImageSpan {
        private int size;
        private int padding;
        /**
         * imgSize of 0 or less leaves the drawable's own bounds in place. padding is added to the
         * width that getSize reports.
         */
        public PaddingImageSpan(Context context, int resourceId, int imgSize, int padding) {
            super(context, resourceId);
            this.size = imgSize;
            this.padding = padding;
        }

        /**
         * Reports the width of the drawable's bounds, as set by getDrawable, plus padding. With
         * size 40 and padding 0 the width is 40.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return super.getSize(paint, text, start, end, fm) + padding;
        }

        /**
         * ImageSpan builds its drawable from the resource id. Setting the bounds here means both
         * layout width and drawing use size by size.
         */
        @Override
        public Drawable getDrawable() {
            Drawable drawable = super.getDrawable();
            // The null check covers a resource that fails to load. In that case the null result
            // comes back unchanged.
            if (drawable != null && size > 0) {
                drawable.setBounds(0, 0, size, size);
            }
            return drawable;
        }
    }

    /**
     * -1 is the sentinel for an empty slot. No registered id is expected to equal it.
     */
    public static boolean isNoEmotion(int resId) {
        return resId == -1;
    }

    // type 0: big emotions, type 1: standard emotions; any other value falls back to big emotions
    public static int getEmotionCount(int type) {
    	// Map sizes count distinct tags, so they match the list sizes only if no tag was
    	// registered twice.
    	switch (type) {
    	case 0:
    		return bigEmotionNameToRes.size();

    	case 1:
    		return emotionNameToRes.size();
		default:
			return bigEmotionNameToRes.size();
		}
    }

    /**
     * Unboxes the stored Integer. A position outside 0 to count minus 1 throws
     * IndexOutOfBoundsException from List.get. Type values other than 0 or 1 read the big set, as
     * in getEmotionCount.
     */
    public static int getEmotionResId(int position, int type) {
    	switch (type) {
    	case 0:
    		return bigEmotionResIds.get(position);

    	case 1:
    		return emotionResIds.get(position);
		default:
    		return bigEmotionResIds.get(position);
    	}
    }

    /**
     * Looks up the tag for a drawable id within the chosen set. An id from the other set, or an
     * unknown id, returns the default given to SparseArray.get instead of null.
     */
    public static String getEmotionName(int resId, int type) {
    	switch (type) {
    	case 0:
    		// The second argument is SparseArray's value for a missing key, so callers never
    		// receive null from this method.
    		return bigEmotionResToName.get(resId, "");

    	case 1:
    		return emotionResToName.get(resId, "");
		default:
    		return bigEmotionResToName.get(resId, "");
    	}
    }

    /**
     * Writes the tag into all three standard collections together. This is the only place that
     * keeps the forward map, the reverse index and the ordered list in step.
     */
    private static void registerEmotion(String name, int resId) {
        emotionNameToRes.put(name, resId);
        emotionResToName.put(resId, name);
        emotionResIds.add(resId);
    }

    /**
     * Same three-way write for the big set. Calling it after class initialization would also grow
     * the counts and positions that the accessors report.
     */
    private static void registerBigEmotion(String name, int resId) {
    	bigEmotionNameToRes.put(name, resId);
    	bigEmotionResToName.put(resId, name);
    	bigEmotionResIds.add(resId);
    }

}
