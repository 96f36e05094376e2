package com.valbetor.find.vo;

import java.io.Serializable;

/**
 * The guess of one stock's move ("fetch_guess_stock_isup"): up and down are the shares of the
 * votes (0.6 and 0.4 for 60% up), upNum and downNum the vote counts, and choose the user's own
 * vote: 1 up, 0 down, -1 not voted yet; chooseDate is when the user voted (ms) and cost the price
 * at that time.
 */
public class StockFancyVO implements Serializable {

    private double up;
    private double down;
    private int upNum;
    private int downNum;
    private int choose = -1;
    private long chooseDate;
    private String cost;

    public double getUp() {
        return up;
    }

    public void setUp(double up) {
        this.up = up;
    }

    public double getDown() {
        return down;
    }

    public void setDown(double down) {
        this.down = down;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public long getChooseDate() {
        return chooseDate;
    }

    public void setChooseDate(long chooseDate) {
        this.chooseDate = chooseDate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
