package com.valbetor.find.vo;

import java.util.List;

/**
 * Result of /mktinfo_api/fetch_select_policy_list (hot strategies) for the discover page: the
 * strategies shown, and isCreate (1 when the user has created one).
 */
public class FindComposeVO {
    public List<FindComposeItem> data;
    public int isCreate;
}
