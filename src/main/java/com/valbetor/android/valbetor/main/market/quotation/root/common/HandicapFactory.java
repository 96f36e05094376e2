/*
 * Maps an asset type to the quote-board fragment that shows it, through a lazily created
 * singleton. The QuotationUtils predicates are tested in a fixed order, and the first one that
 * holds decides the fragment. Unlike BsFactory, no application live flags are consulted, so the
 * result depends only on the type. It returns null when no predicate holds.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

import com.valbetor.android.valbetor.main.market.quotation.root.fragment.IndexAHandicapFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.IndexHandicapFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.StockAHandicapFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.StockHkHandicapFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.StockHkWarrantHandicapFragment2;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.BaseFactory;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.root.fragment.StockUsHandicapFragment2;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class HandicapFactory implements BaseFactory<BaseFragment, Integer> {

    /**
     * Built on the first getInstance call inside the class lock; the private constructor keeps
     * this the only instance made here.
     */
    private static HandicapFactory instance = null;
    public static HandicapFactory getInstance() {
        if (null == instance) {
            synchronized (HandicapFactory.class) {
                if (null == instance) {
                    instance = new HandicapFactory();
                }
            }
        }

        return instance;
    }

    private HandicapFactory() {

    }

    public BaseFragment createFragment(Integer assetType) {
        // Order matters: a type satisfying several predicates takes the earliest branch, so moving
        // a check changes which fragment that type receives.
        if (QuotationUtils.isTypeSetK(assetType)) {
            return new StockHkWarrantHandicapFragment2();
        } else if (QuotationUtils.isTypeSetH(assetType)) {
            return new StockAHandicapFragment();
        } else if (QuotationUtils.isTypeSetI(assetType) || QuotationUtils.isTypeSetL(assetType)) {
            return new StockHkHandicapFragment();
        } else if (QuotationUtils.isType120(assetType)) {
            return new StockUsHandicapFragment2();
        } else if (QuotationUtils.isTypeSetA(assetType)) {
            return new IndexAHandicapFragment();
        } else if (QuotationUtils.isTypeSetB(assetType) || QuotationUtils.isType130(assetType)) {
            return new IndexHandicapFragment();
        }
        // No match gives null, so callers must check before adding the fragment.
        return null;
    }

}
