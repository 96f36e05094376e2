/*
 * Holds two relation codes, one for favouriting and one for buying, each set to NO_NEED when the
 * object is built.
 */
package com.valbetor.find.vo;

import java.io.Serializable;

/*是否需要操作组合 好友关系 或 消费者关系*/
public class NeedToBuildRelation implements Serializable {
    /**
     * The three codes each field can hold.
     */
    public static final String NEED_BE_FRIEND = "A";
    public static final String NEED_BE_CUSTOMER = "B";
    public static final String NO_NEED = "U";
    public String fav;
    public String buy;

    public NeedToBuildRelation() {
        fav = NO_NEED;
        buy = NO_NEED;
    }
}
