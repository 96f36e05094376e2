/*
 * Maps an asset type to the news and information fragment for it. A lazily created singleton tests
 * QuotationUtils predicates in a fixed order, and the first match wins. HkInformationFragment is
 * reached by two separate branches: one for TypeSetL or TypeSetI, and a later one for TypeSetE.
 * The result depends only on the type, and it is null when nothing matches.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

import com.valbetor.android.valbetor.main.market.quotation.root.fragment.AInformationFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.HkInformationFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.IndexInformationFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.TurboInformationFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.UsInformationFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.BaseFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * Title: InfoFactory
 */
public class InfoFactory implements BaseFactory<BaseFragment, Integer> {

    /**
     * Created on the first getInstance call and reused after that; the private constructor keeps
     * other classes from making more instances.
     */
    private static InfoFactory instance = null;
    public static InfoFactory getInstance() {
        if (null == instance) {
            synchronized (InfoFactory.class) {
                if (null == instance) {
                    instance = new InfoFactory();
                }
            }
        }

        return instance;
    }

    private InfoFactory() {

    }

    public BaseFragment createFragment(Integer assetType) {
        // TypeSetK is tested first, so a type that also satisfies a later predicate still gets
        // TurboInformationFragment.
        if (QuotationUtils.isTypeSetK(assetType)) {
            return new TurboInformationFragment();
        } else if (QuotationUtils.isTypeSetL(assetType) || QuotationUtils.isTypeSetI(assetType)) {
            return new HkInformationFragment();
        } else if (QuotationUtils.isType120(assetType)) {
            return new UsInformationFragment();
        } else if (QuotationUtils.isTypeSetH(assetType)) {
            return new AInformationFragment();
        } else if (QuotationUtils.isTypeSetE(assetType)) {
            return new HkInformationFragment();
        } else if (QuotationUtils.isTypeSetABC(assetType)) {
            return new IndexInformationFragment();
        }
        // Callers must handle null for types matching none of the predicates.
        return null;
    }
}
