/*
 * Animation state for a gauge: a current x and y moving toward target coordinates copied from
 * another GaugeState, along with that state's progress, label and count. Each animate call moves x
 * and y by step toward their targets, snapping when within one step, and sets progress to y minus
 * x; isAtTarget reports when both have arrived.
 */
package app.ui.gauge;

/**
 * 绘制状态:位置结构头,用于目标参数和动画参数...
 */
public class GaugeState {
    public float x;
    public float y;
    public float progress;

    public String label;
    public int count;
    public int step=5;

    public float targetX;
    public float targetY;

    /**
     * target must be non-null; only its values are copied, so later changes to it are not seen.
     */
    public GaugeState(float x, float y,GaugeState target) {
        this.x=x;
        this.y=y;
        targetX=target.getX();
        targetY=target.getY();
        progress=target.getProgress();

        label=target.getLabel();
        count=target.getCount();
    }

    public int getCount() {
        return count;
    }

    public float getY() {
        return y;
    }

    public String getPercentText() {
        // Progress is read as degrees out of 360: 90 gives (int)(90/360*100), which is 25%.
        return ((int)(progress/360*100))+"%";
    }

    public float getX() {
        return x;
    }

    public float getProgress() {
        return progress;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAtTarget() {
        return x==targetX && y==targetY;
    }


    public boolean hasCount() {
        return count!=0;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void animate() {
        x = Rectify(x, targetX, step);
        y = Rectify(y, targetY, step);
        progress=y-x;
    }

    public final float Rectify(float pos,float targetPos,int v2) {
        if(pos<targetPos) {
            pos+=v2;
        } else if(pos>targetPos) {
            pos-=v2;
        }

        // Position 0, target 12, step 5 gives 5, then 12, since after stepping to 10 the remaining
        // 2 is under one step and snaps.
        if(Math.abs(targetPos-pos)<v2) {
            pos=targetPos;
        }
        return pos;
    }
}
