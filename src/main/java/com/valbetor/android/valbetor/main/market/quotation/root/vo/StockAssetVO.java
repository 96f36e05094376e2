/*
 * Serializable record for one asset of order inflow and outflow figures in large, mid and small
 * buckets, plus overall totals and a long timestamp, each with a getter and setter. The totals are
 * separate fields and are not computed from the buckets, so setting a bucket leaves totalIn and
 * totalOut unchanged. toString prints every field and wraps even the numbers in quotes.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

public class StockAssetVO implements Serializable {

	/**
	 * Explicit serialVersionUID; Java compares it between a stream and this class, and a mismatch
	 * makes deserialization throw InvalidClassException.
	 */
	private static final long	serialVersionUID	= 1L;
	private String				assetId;
	private double				largeOrderIn;
	private double				largeOrderOut;
	private double				midOrderIn;
	private double				midOrderOut;
	private double				smallOrderIn;
	private double				smallOrderOut;
	private double				totalIn;
	private double				totalOut;
	private long				ts;

	/**
	 * Static accessor for the constant; it is not a property of any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public double getLargeOrderIn() {
		return largeOrderIn;
	}

	public void setLargeOrderIn(double largeOrderIn) {
		this.largeOrderIn = largeOrderIn;
	}

	public double getLargeOrderOut() {
		return largeOrderOut;
	}

	public void setLargeOrderOut(double largeOrderOut) {
		this.largeOrderOut = largeOrderOut;
	}

	public double getMidOrderIn() {
		return midOrderIn;
	}

	public void setMidOrderIn(double midOrderIn) {
		this.midOrderIn = midOrderIn;
	}

	public double getMidOrderOut() {
		return midOrderOut;
	}

	public void setMidOrderOut(double midOrderOut) {
		this.midOrderOut = midOrderOut;
	}

	public double getSmallOrderIn() {
		return smallOrderIn;
	}

	public void setSmallOrderIn(double smallOrderIn) {
		this.smallOrderIn = smallOrderIn;
	}

	public double getSmallOrderOut() {
		return smallOrderOut;
	}

	public void setSmallOrderOut(double smallOrderOut) {
		this.smallOrderOut = smallOrderOut;
	}

	public double getTotalIn() {
		return totalIn;
	}

	public void setTotalIn(double totalIn) {
		this.totalIn = totalIn;
	}

	public double getTotalOut() {
		return totalOut;
	}

	public void setTotalOut(double totalOut) {
		this.totalOut = totalOut;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	@Override
	public String toString() {
		// Doubles are concatenated with Java's default formatting, so a value of ten million or
		// more prints in scientific notation, for example 1.0E7.
		return "StockAssetVO{" +
				"assetId='" + assetId + '\'' +
				", largeOrderIn='" + largeOrderIn + '\'' +
				", largeOrderOut='" + largeOrderOut + '\'' +
				", midOrderIn='" + midOrderIn + '\'' +
				", midOrderOut='" + midOrderOut + '\'' +
				", smallOrderIn='" + smallOrderIn + '\'' +
				", smallOrderOut='" + smallOrderOut + '\'' +
				", totalIn='" + totalIn + '\'' +
				", totalOut='" + totalOut + '\'' +
				", ts='" + ts + '\'' +
				'}';
	}
}
