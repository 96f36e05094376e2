/*
 * Combines the shared fragment base with the guide visibility callback, so guide pages share one
 * type.
 */
package com.valbetor.android.valbetor.main.root.fragment;

import com.valbetor.android.valbetor.main.root.View.IGuideView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public abstract class BaseGuideFragment extends BaseFragment implements IGuideView {
}
