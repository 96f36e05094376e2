package com.syteria.bean;

import java.io.Serializable;

public class FinishEvent implements Serializable {

    private boolean finish;

    public FinishEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

}
