package com.valbetor.trade.fragment;

import com.valbetor.common.base.BaseLazyFragment;

/**
 * Empty abstract base that adds nothing to BaseLazyFragment.
 */
public abstract class TradABaseFragment extends BaseLazyFragment{
}
