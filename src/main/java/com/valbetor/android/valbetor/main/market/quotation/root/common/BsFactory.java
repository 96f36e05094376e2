/*
 * Chooses a broker-statistics fragment for an asset type by testing QuotationUtils predicates in a
 * fixed order, where the first match wins. Two branches also depend on the application's isHkLive
 * and isUSLive flags. So the same type can yield a different fragment, or none, depending on those
 * flags when called. It returns null when no branch matches.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BsFragmentA;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BsFragmentHK;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BsFragmentUs;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.BaseFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * Title: 营业部统计
 */
public class BsFactory implements BaseFactory<BaseFragment, Integer> {

    /**
     * Created lazily on the first getInstance call; the private constructor keeps other classes
     * from making more instances.
     */
    private static BsFactory instance = null;
    public static BsFactory getInstance() {
        if (null == instance) {
            synchronized (BsFactory.class) {
                if (null == instance) {
                    instance = new BsFactory();
                }
            }
        }

        return instance;
    }

    private BsFactory() {

    }

    public BaseFragment createFragment(Integer assetType) {
        // A TypeSetL type always gets the HK fragment; a TypeSetK type gets it only while isHkLive
        // is true, otherwise it goes on to the later checks.
        if (QuotationUtils.isTypeSetL(assetType) || (QuotationUtils.isTypeSetK(assetType) && JFApplication.getApplication().isHkLive())) {
            return new BsFragmentHK();
        } else if (QuotationUtils.isTypeSetI(assetType)) {
            return new BsFragmentHK();
        } else if (QuotationUtils.isType120(assetType) && JFApplication.getApplication().isUSLive()) {
            return new BsFragmentUs();
        } else if (QuotationUtils.isTypeSetH(assetType)) {
            return new BsFragmentA();
        }
        // Callers must handle null, e.g. a TypeSetK type with isHkLive false that matches none of
        // the later predicates.
        return null;
    }
}
