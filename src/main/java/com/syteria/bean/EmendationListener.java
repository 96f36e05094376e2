package com.syteria.bean;

/**
 * Told when the user follows or unfollows a famous blogger in a list: ischange is the new
 * follow state ("1" followed, "0" not) and resultBean the blogger's row.
 */
public interface EmendationListener {

    void setEmendation(String ischange, StockFamous.ResultBean resultBean);
}
