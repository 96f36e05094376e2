package com.valbetor.ipo.vo;

/**
 * One subscription level of an IPO: the quantity of shares and the amount it costs. The server
 * sends quantity and amount; useAmount (own cash), financingAmount (the financed part) and the
 * two enable flags are worked out on the app side for the chosen leverage.
 */
public class IpoLevelVo {
    private int quantity;
    private double amount;
    private double useAmount;
    private double financingAmount;
    private boolean cashEnable;
    private boolean financingEnable;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }

    public double getFinancingAmount() {
        return financingAmount;
    }

    public void setFinancingAmount(double financingAmount) {
        this.financingAmount = financingAmount;
    }

    public boolean isCashEnable() {
        return cashEnable;
    }

    public void setCashEnable(boolean cashEnable) {
        this.cashEnable = cashEnable;
    }

    public boolean isFinancingEnable() {
        return financingEnable;
    }

    public void setFinancingEnable(boolean financingEnable) {
        this.financingEnable = financingEnable;
    }
}
