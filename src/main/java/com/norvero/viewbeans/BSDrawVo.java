package com.norvero.viewbeans;

/**
 * A buy/sell mark waiting to be drawn: the trade, where its marker goes, whether it hangs under
 * the point (near the top of the chart) and whether it marks a buy and a sell on one bar (T).
 */
public class BSDrawVo {
    private StockTradeBSVO stockTradeBSVO;
    private float drawX;
    private float drawY;
    private boolean down;
    private boolean t;

    public BSDrawVo(StockTradeBSVO stockTradeBSVO, float drawX, float drawY, boolean down) {
        this.stockTradeBSVO = stockTradeBSVO;
        this.drawX = drawX;
        this.drawY = drawY;
        this.down = down;
    }

    public StockTradeBSVO getStockTradeBSVO() {
        return stockTradeBSVO;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }

    public boolean isDown() {
        return down;
    }

    public boolean isT() {
        return t;
    }

    public void setT(boolean t) {
        this.t = t;
    }
}
