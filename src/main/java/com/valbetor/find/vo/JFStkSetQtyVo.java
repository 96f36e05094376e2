/*
 * Extends the stock value object with the data for setting an order quantity: a weight of its own,
 * a buy or sell selection, a maximum quantity, a market value, the chosen quantity and whether an
 * edit control is shown.
 */
package com.valbetor.find.vo;

/**
 * 设置股票下单数量
 */

public class JFStkSetQtyVo extends JFStockVo {

    /**
     * 权重
     */
    private double weight = 0;
    /**
     * 买入，卖出
     */
    private int selection;

    /**
     * 最大可卖出可买入数量
     */
    private double maxQty;
    /**
     * 市值
     */
    private double mktVal = -999999.99;


    /**
     * Quantity chosen for the order; starts at 0.
     */
    private double ordQty = 0;

    /**
     * Starts false, so no edit control is shown until set.
     */
    private boolean showEdit = false;

    /**
     * 权重
     */
    @Override
    public double getWeight() {
        return weight;
    }

    /**
     * Overrides the parent's accessors with a field of its own; calls made through a JFStockVo
     * reference read and write this field, and the parent's private weight stays at 0.
     */
    @Override
    public void setWeight(double weight) {
        this.weight = weight;
    }


    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }


    public double getMaxQty() {
        return maxQty;
    }

    public void setMaxQty(double maxQty) {
        this.maxQty = maxQty;
    }


    public double getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(double ordQty) {
        this.ordQty = ordQty;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }
}
