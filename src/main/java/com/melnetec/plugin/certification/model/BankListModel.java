package com.melnetec.plugin.certification.model;

import java.util.ArrayList;

/**
 * The banks a merchant accepts for the certification payment.
 */
public class BankListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    public ArrayList<BankModel> bankList = new ArrayList<BankModel>();
}
