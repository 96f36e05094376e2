package com.valbetor.ipo.vo;

/**
 * One entry of the submitted-list status picker: the label shown and the status code sent with
 * the request (2 passed hearing, 1 processing).
 */
public class SubmittedStatusVo {
    private String name;
    private int status;

    public SubmittedStatusVo(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
