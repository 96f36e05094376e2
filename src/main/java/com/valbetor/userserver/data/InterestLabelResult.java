package com.valbetor.userserver.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable result holding a list of interest labels and a saved flag. Each LabelList entry
 * carries a numeric id, a name and a check flag that starts false; list stays null until setList
 * is called.
 */
public class InterestLabelResult implements Serializable {

    private ArrayList<LabelList> list;
    private boolean saved;

    public ArrayList<LabelList> getList() {
        return list;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setList(ArrayList<LabelList> list) {
        this.list = list;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public class LabelList implements Serializable {

        public  int tuyereId;
        public String tuyereName;
        public  boolean isCheck = false;
    }

}
