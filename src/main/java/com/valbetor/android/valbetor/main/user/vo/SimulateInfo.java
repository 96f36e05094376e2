/*
 * Serializable holder for a single url string that stays null until assigned.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class SimulateInfo implements Serializable {
    public String url;
}
