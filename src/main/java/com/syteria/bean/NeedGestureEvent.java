package com.syteria.bean;

import java.io.Serializable;

public class NeedGestureEvent implements Serializable {

    private boolean updateNeedGesture;

    public NeedGestureEvent(boolean updateNeedGesture) {
        this.updateNeedGesture = updateNeedGesture;
    }

    public boolean isUpdateNeedGesture() {
        return updateNeedGesture;
    }

    public void setUpdateNeedGesture(boolean updateNeedGesture) {
        this.updateNeedGesture = updateNeedGesture;
    }

}
