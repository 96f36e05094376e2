/*
 * Turns chat text that contains bracketed emotion tags into styled text where each known tag is
 * drawn as an image, and exposes the two emotion sets to pickers by position. A static initializer
 * fills two parallel registries, one per set, mapping localized tag strings to drawable IDs and
 * back, and keeping insertion order for position lookups. Pickers call getEmotionCount,
 * getEmotionResId and getEmotionTextByResId with a type constant to list images and recover the
 * tag to insert. processEmotion scans text with one regular expression, looks each candidate up in
 * the normal set and then the YY set, and attaches an image span to every hit.
 * installEmotionFilter attaches an input filter to a text view at most once.
 */
package com.valbetor.chat.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.EditText;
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

/**
 * 管理聊天表情的类
 */
public class EmotionHelper {
    /**
     * Throws even when reached through reflection, so no instance can exist and all state stays in
     * the static fields below.
     */
    private EmotionHelper(){
        throw new RuntimeException("Cannot instantiate instance");
    }

    /**
     * Type selector for the YY set; every type-switched lookup below also falls back to this set
     * for any type value other than the two constants.
     */
    public static final int EMOTION_TYPE_YY = 0;

    /**
     * Type selector for the normal set; processEmotion checks this set's map before the YY map.
     */
    public static final int EMOTION_TYPE_NOMAL = 1;


    /**
     * Tag text to drawable ID for the normal set; a repeated tag would replace the earlier entry,
     * so size() counts distinct tags only, and 120 is just the initial capacity, not a limit.
     */
    private static final Map<String, Integer> mEmotionMap = new HashMap<>(120);

    /**
     * Reverse map from drawable ID to tag text for the normal set, read by getEmotionTextByResId
     * to turn a picked image back into its tag.
     */
    private static final SparseArray<String> mEmotionName = new SparseArray<>(120);

    /**
     * Drawable IDs in registration order, so position 0 is the first addEmotion call in the static
     * block; picker positions index into this list.
     */
    private static final List<Integer> mEmotionDrawables = new ArrayList<>(120);

    /**
     * YY-set counterpart of mEmotionMap, also consulted by processEmotion when a tag is not in the
     * normal map.
     */
    private static final Map<String, Integer> mEmotionMapYy = new HashMap<>(120);

    /**
     * YY-set counterpart of mEmotionName.
     */
    private static final SparseArray<String> mEmotionNameYy = new SparseArray<>(120);

    /**
     * YY-set counterpart of mEmotionDrawables, ordered by the addEmotionYy calls.
     */
    private static final List<Integer> mEmotionDrawablesYy = new ArrayList<>(120);

    /**
     * Marker value that callers compare against a chosen ID through isDelBtn.
     */
    public static final int EMOTION_DEL = -1;

    /**
     * Matches an opening bracket, one or more word characters and a closing bracket, with group 1
     * holding the whole bracketed text; a registered tag can only be turned into an image if its
     * text has this shape.
     */
    private static final Pattern EMOTION_PATTERN = Pattern.compile("(\\[\\w+\\])");


    /** 用来隔开表情图片 */
    private static final int SPAN_PADDING = 0;


    /**
     * Writes one tag into all three normal-set structures together so that map, reverse map and
     * ordered list stay in step; the list gains an element on each call even when the tag or ID
     * repeats.
     */
    private static void addEmotion(String tag, int id) {
        mEmotionMap.put(tag, id);
        mEmotionName.put(id, tag);
        mEmotionDrawables.add(id);
    }


    /**
     * Same three-way registration as addEmotion, but into the YY-set structures.
     */
    private static void addEmotionYy(String tag, int id) {
        mEmotionMapYy.put(tag, id);
        mEmotionNameYy.put(id, tag);
        mEmotionDrawablesYy.add(id);
    }

    static {
        // Tags come from string resources resolved once, when the class is first used, so they
        // follow the configuration at that moment and stay fixed for the process;
        // BaseApplication.getAppContext() must already return a context by then, or class
        // initialization fails. The YY set registers 63 entries here, and their order defines
        // picker positions 0 to 62.
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_liuhan), R.drawable.emotion_yy);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_bishi), R.drawable.emotion_yy_1);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_bizui), R.drawable.emotion_yy_2);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_biaozhun), R.drawable.emotion_yy_3);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_ciya), R.drawable.emotion_yy_4);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_daku), R.drawable.emotion_yy_5);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_fennu), R.drawable.emotion_yy_6);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_hanqian), R.drawable.emotion_yy_7);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_haixiu), R.drawable.emotion_yy_8);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_huaixiao), R.drawable.emotion_yy_9);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_jie), R.drawable.emotion_yy_10);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_jingkong), R.drawable.emotion_yy_11);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_jiong), R.drawable.emotion_yy_12);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_kaixin), R.drawable.emotion_yy_13);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_keai), R.drawable.emotion_yy_14);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_kelian), R.drawable.emotion_yy_15);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_koubi), R.drawable.emotion_yy_16);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_kun), R.drawable.emotion_yy_17);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_nanguo), R.drawable.emotion_yy_18);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_qiaoda), R.drawable.emotion_yy_19);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_qinqin), R.drawable.emotion_yy_20);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_se), R.drawable.emotion_yy_21);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_shuaku), R.drawable.emotion_yy_22);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_shuai), R.drawable.emotion_yy_23);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_shuijiao), R.drawable.emotion_yy_24);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_weiqu), R.drawable.emotion_yy_25);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_yiwen), R.drawable.emotion_yy_26);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_yinxian), R.drawable.emotion_yy_27);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_youhengheng), R.drawable.emotion_yy_28);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_yundao), R.drawable.emotion_yy_29);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_zhemo), R.drawable.emotion_yy_30);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_zuohengheng), R.drawable.emotion_yy_31);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_aoman), R.drawable.emotion_yy_32);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_baiyan), R.drawable.emotion_yy_33);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_chouyan), R.drawable.emotion_yy_34);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_fendou), R.drawable.emotion_yy_35);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_guzhang), R.drawable.emotion_yy_36);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_jingya), R.drawable.emotion_yy_37);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_kuaikule), R.drawable.emotion_yy_38);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_liulei), R.drawable.emotion_yy_39);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_piezui), R.drawable.emotion_yy_40);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_tiaopi), R.drawable.emotion_yy_41);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_touxiao), R.drawable.emotion_yy_42);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_no), R.drawable.emotion_yy_43);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_ok), R.drawable.emotion_yy_44);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_aixin), R.drawable.emotion_yy_45);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_baoquan), R.drawable.emotion_yy_46);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_bianbian), R.drawable.emotion_yy_47);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_chajing), R.drawable.emotion_yy_48);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_daozi), R.drawable.emotion_yy_49);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_diaoxie), R.drawable.emotion_yy_50);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_gouyin), R.drawable.emotion_yy_51);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_kafei), R.drawable.emotion_yy_52);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_meigui), R.drawable.emotion_yy_53);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_qiang), R.drawable.emotion_yy_54);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_ruo), R.drawable.emotion_yy_55);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_shengli), R.drawable.emotion_yy_56);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_taiyang), R.drawable.emotion_yy_57);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_woshou), R.drawable.emotion_yy_58);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_xinsui), R.drawable.emotion_yy_59);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_yueliang), R.drawable.emotion_yy_60);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_zhadan), R.drawable.emotion_yy_61);
        addEmotionYy(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jf_zhutou), R.drawable.emotion_yy_62);

        // The normal set registers 100 entries, so for example getEmotionResId(0,
        // EMOTION_TYPE_NOMAL) gives R.drawable.emotion_1 and position 99 gives
        // R.drawable.emotion_100.
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_weixiao), R.drawable.emotion_1);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_piezui), R.drawable.emotion_2);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_se), R.drawable.emotion_3);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fadai), R.drawable.emotion_4);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_deiyi), R.drawable.emotion_5);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_liulei), R.drawable.emotion_6);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_haixiu), R.drawable.emotion_7);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_bizui), R.drawable.emotion_8);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_shui), R.drawable.emotion_9);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_daku), R.drawable.emotion_10);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ganga), R.drawable.emotion_11);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fanu), R.drawable.emotion_12);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_tiaopi), R.drawable.emotion_13);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ciya), R.drawable.emotion_14);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jingya), R.drawable.emotion_15);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_nanguo), R.drawable.emotion_16);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ku), R.drawable.emotion_17);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_lenghan), R.drawable.emotion_18);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zhuakuang), R.drawable.emotion_19);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_tu), R.drawable.emotion_20);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_touxiao), R.drawable.emotion_21);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yukuai), R.drawable.emotion_22);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_baiyan), R.drawable.emotion_23);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_aoman), R.drawable.emotion_24);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jie), R.drawable.emotion_25);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_kun), R.drawable.emotion_26);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_jingkong), R.drawable.emotion_27);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_liuhan), R.drawable.emotion_28);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_hanxiao), R.drawable.emotion_29);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_youxian), R.drawable.emotion_30);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fendou), R.drawable.emotion_31);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zhouma), R.drawable.emotion_32);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yiwen), R.drawable.emotion_33);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_xu), R.drawable.emotion_34);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yun), R.drawable.emotion_35);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fengle), R.drawable.emotion_36);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_shuai), R.drawable.emotion_37);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_kulou), R.drawable.emotion_38);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_qiaoda), R.drawable.emotion_39);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zaijian), R.drawable.emotion_40);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_cahan), R.drawable.emotion_41);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_koubi), R.drawable.emotion_42);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_guzhang), R.drawable.emotion_43);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_choudale), R.drawable.emotion_44);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_huaixiao), R.drawable.emotion_45);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zuohengheng), R.drawable.emotion_46);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_youhengheng), R.drawable.emotion_47);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_haqian), R.drawable.emotion_48);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_bishi), R.drawable.emotion_49);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_weiqu), R.drawable.emotion_50);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_kuaikule), R.drawable.emotion_51);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yinxian), R.drawable.emotion_52);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_qinqin), R.drawable.emotion_53);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_xia), R.drawable.emotion_54);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_kelian), R.drawable.emotion_55);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_caidao), R.drawable.emotion_56);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_xigua), R.drawable.emotion_57);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_pijiu), R.drawable.emotion_58);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_lanqiu), R.drawable.emotion_59);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_pingpan), R.drawable.emotion_60);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_kafei), R.drawable.emotion_61);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fan), R.drawable.emotion_62);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zhutou), R.drawable.emotion_63);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_meigui), R.drawable.emotion_64);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_diaoxie), R.drawable.emotion_65);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zuichun), R.drawable.emotion_66);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_aixin), R.drawable.emotion_67);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_xinsui), R.drawable.emotion_68);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_dangao), R.drawable.emotion_69);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_shandian), R.drawable.emotion_70);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zhadan), R.drawable.emotion_71);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_dao), R.drawable.emotion_72);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zuqiu), R.drawable.emotion_73);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_piaochong), R.drawable.emotion_74);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_bianbian), R.drawable.emotion_75);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yueliang), R.drawable.emotion_76);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_taiyang), R.drawable.emotion_77);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_liwu), R.drawable.emotion_78);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_yongbao), R.drawable.emotion_79);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_qiang), R.drawable.emotion_80);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ruo), R.drawable.emotion_81);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_woshou), R.drawable.emotion_82);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_shengli), R.drawable.emotion_83);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_baoquan), R.drawable.emotion_84);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_gouyin), R.drawable.emotion_85);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_quantou), R.drawable.emotion_86);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_chajing), R.drawable.emotion_87);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_aini), R.drawable.emotion_88);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_no), R.drawable.emotion_89);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ok), R.drawable.emotion_90);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_aiqing), R.drawable.emotion_91);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_feiwen), R.drawable.emotion_92);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_tiaotiao), R.drawable.emotion_93);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_fadou), R.drawable.emotion_94);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ouhuo), R.drawable.emotion_95);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_zhuanquan), R.drawable.emotion_96);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_ketou), R.drawable.emotion_97);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_huitou), R.drawable.emotion_98);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_tiaoshui), R.drawable.emotion_99);
        addEmotion(BaseApplication.getAppContext().getBaseContext().getString(R.string.find_touxiang), R.drawable.emotion_100);
    }

    /**
     * Returns the map size, i.e. the number of distinct tags in the chosen set; any type other
     * than the two constants is treated as YY.
     */
    public static int getEmotionCount(int type) {
        switch (type) {
            case EMOTION_TYPE_YY:
                return mEmotionMapYy.size();
            case EMOTION_TYPE_NOMAL:
                return mEmotionMap.size();
        }
        return mEmotionMapYy.size();
    }

    /**
     * Position is an index into the ordered list, so a value outside 0 to size-1 makes
     * ArrayList.get throw IndexOutOfBoundsException; an unknown type falls back to the YY list.
     */
    public static int getEmotionResId(int position, int type) {
        switch (type) {
            case EMOTION_TYPE_YY:
                return mEmotionDrawablesYy.get(position);
            case EMOTION_TYPE_NOMAL:
                return mEmotionDrawables.get(position);
        }
        return mEmotionDrawablesYy.get(position);
    }

    /**
     * Reverse lookup used after a picker click; an ID not registered in the chosen set yields the
     * empty string instead of null, so callers can append the result without a null check.
     */
    public static String getEmotionTextByResId(int resId, int type) {
        switch (type) {
            case EMOTION_TYPE_YY:
                return mEmotionNameYy.get(resId, "");
            case EMOTION_TYPE_NOMAL:
                return mEmotionName.get(resId, "");
        }
        return mEmotionNameYy.get(resId, "");
    }

    /**
     * 给EditText安装表情过滤器
     */
    public static void installEmotionFilter(TextView textView) {
        boolean isEditText = textView instanceof EditText;
        // Existing filters are kept; the new filter is only ever added, never substituted for one
        // already on the view.
        InputFilter[] inputFilters = textView.getFilters();
        InputFilter[] newFilter = null;
        // With no filters yet, a one-element array is created; the filter captures the view's
        // context and its line height as read right now, so a later text-size change is not
        // reflected in this filter.
        if (inputFilters == null || inputFilters.length == 0) {
            newFilter = new InputFilter[] { new EmotionFilter(textView.getContext(), textView.getLineHeight()) };
        }
        else {
            // Scanning for an existing EmotionFilter makes repeated calls on the same view a no-op
            // instead of stacking duplicate filters.
            int len = inputFilters.length;
            for (int i = 0; i < len; i++) {
                if (inputFilters[i] instanceof EmotionFilter) {
                    return;
                }
            }
            // Arrays.copyOf returns a new array one slot longer whose extra slot is null until the
            // next line fills it, leaving the array the view returned untouched.
            newFilter = Arrays.copyOf(inputFilters, inputFilters.length + 1);
            newFilter[newFilter.length - 1] = new EmotionFilter(textView.getContext(), textView.getLineHeight());
        }
        // The new filter sits last, so it sees the text after every filter that was already
        // installed.
        textView.setFilters(newFilter);
    }

    /**
     * 解析原始字符串，获得添加笑脸最终的字符串
     *
     * @param ctx
     *            上下文
     * @param emotionString
     *            处理表情的原始字符串
     *
     * @return 含表情图片的字符串，没有表情时返回原字符串
     *
     */
    public static CharSequence processEmotion(final Context ctx, CharSequence emotionString) {
        // Delegates with size 0, which keeps each image at the bounds ImageSpan gives it rather
        // than forcing a square size.
        return processEmotion(ctx, emotionString, 0);
    }

    /**
     * 解析原始字符串，获得添加笑脸最终的字符串
     *
     * @param ctx
     *            上下文
     * @param emotionString
     *            解析原始字符串
     *
     * @return 含表情图片的字符串，没有表情时返回原字符串
     *
     */
    public static CharSequence processEmotion(final Context ctx, CharSequence emotionString, int drawableSize) {
        // Null or empty input is returned as is, so callers may pass either without a check.
        if (TextUtils.isEmpty(emotionString)) {
            return emotionString;
        }
        // The matcher runs over the original sequence while spans go onto a separate
        // SpannableString copy, so positions found by the matcher line up with the copy's
        // characters.
        Matcher matcher = EMOTION_PATTERN.matcher(emotionString);
        // The copy carries the input's characters, and any spans it already had, so the input
        // itself is never modified.
        SpannableString spannableString = new SpannableString(emotionString);
        boolean containsEmotion = false;
        while (matcher.find()) {
            String expressionStr = matcher.group(1);
            // Looks up the normal set first; only when the tag is absent there does the YY entry
            // apply, so a tag registered in both sets always renders with the normal drawable.
            Integer resId = mEmotionMap.get(expressionStr);
            Integer resId1 = mEmotionMapYy.get(expressionStr);
            // Zero stands for no match, which works because a valid Android resource ID is never
            // 0; bracketed text that is in neither set is left as plain text.
            resId = (null == resId && null == resId1) ? 0 : ((null != resId) ? resId : resId1);
            // As an example, a hit starting at index 3 whose tag is 5 characters long gets a span
            // over characters 3 to 8; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either
            // edge from joining the image.
            if (resId != 0) {
                /**
                 * 生成ImageSpan
                 */
                PaddingImageSpan span = new PaddingImageSpan(ctx, resId, drawableSize, SPAN_PADDING);
                /**
                 * 设置span
                 */
                spannableString.setSpan(span, matcher.start(), matcher.start() + expressionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Tracks whether any span was set so that text without a known tag can be returned
                // as the caller's own object.
                containsEmotion = true;
            }
        }

        // Callers therefore get a SpannableString only when at least one known tag matched;
        // otherwise they receive exactly what they passed in.
        return containsEmotion ? spannableString : emotionString;
    }

    /**
     * True only for the EMOTION_DEL marker, which lets picker code tell that entry apart from a
     * drawable ID.
     */
    public static boolean isDelBtn(int resId) {
        return resId == EMOTION_DEL;
    }

    /**
     * ImageSpan that can force square bounds on its drawable and add extra horizontal space after
     * the image.
     */
    private static class PaddingImageSpan extends ImageSpan {

        /**
         * Side length in pixels for both width and height; 0 or less keeps the drawable's bounds
         * from the base class.
         */
        private int mDrawableSize;

        /**
         * Extra width added after the image; processEmotion always passes SPAN_PADDING here.
         */
        private int mPadding;

        /**
         * The drawable is loaded from resId by ImageSpan; size and padding only change the bounds
         * and the reported width.
         */
        public PaddingImageSpan(Context context, int resId, int drawableSize, int mPadding) {
            super(context, resId);
            mDrawableSize = drawableSize;
            this.mPadding = mPadding;
        }

        /**
         * Overrides the bounds after ImageSpan has sized the drawable, so with drawableSize 48 the
         * image is drawn at 0,0 to 48,48 whatever its intrinsic size.
         */
        @Override
        public Drawable getDrawable() {
            Drawable drawable = super.getDrawable();
            // A null drawable or a non-positive size skips resizing and passes the base result
            // through unchanged.
            if (drawable != null && mDrawableSize > 0) {
                drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
            }
            return drawable;
        }

        /**
         * The base width comes from the drawable's bounds set in getDrawable, so with size 48 and
         * padding 0 the span is 48 pixels wide, and with padding 4 it would be 52.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return super.getSize(paint, text, start, end, fm) + mPadding;
        }
    }
}
