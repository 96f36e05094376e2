package com.melnetec.plugin.certification.utils;

import org.json.JSONArray;

/**
 * Holds the banks known to the plug-in. The list a merchant accepts is loaded from the pay
 * server (CertificationChooseBankActivity), so none is built in here.
 */
public class BankDataLoader {

    public JSONArray bankArray = new JSONArray();
}
