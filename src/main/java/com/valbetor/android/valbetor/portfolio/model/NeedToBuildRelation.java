/*
 * Holds a serializable pair of relation codes, fav and buy, which both start as NO_NEED.
 * PtfAttentionPresenter switches on fav to decide whether to ask the user before following.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

@NoProguard
public class NeedToBuildRelation implements Serializable {

    public static final String NO_NEED = "U";
    public static final String NEED_BE_FRIEND = "A";
    public static final String NEED_BE_CUSTOMER = "B";

    public String fav = NO_NEED;
    public String buy = NO_NEED;

}
