package com.melnetec.plugin.certification.model;

import java.io.Serializable;

/**
 * The fields every answer of the certification pay server carries: the answer code and message,
 * and the status of the order or payment the request was about.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String respCode;
    public String respMsg;
    public String status;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getStatus() {
        return status;
    }
}
