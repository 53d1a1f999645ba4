/*
 * Holds four integer point totals. Each defaults to 0, and the setters store any value, negatives
 * included, without checks.
 */
package com.pr.zpzkhd.modle;

/**
 * 
 * 积分
 * 
 */
public class IntegralClass {
	int order_integral;
	int share_integral;
	int count_share_integral;
	int unconfirmed_integral;

	public int getOrder_integral() {
		return order_integral;
	}

	public void setOrder_integral(int order_integral) {
		this.order_integral = order_integral;
	}

	public int getShare_integral() {
		return share_integral;
	}

	public void setShare_integral(int share_integral) {
		this.share_integral = share_integral;
	}

	public int getCount_share_integral() {
		return count_share_integral;
	}

	public void setCount_share_integral(int count_share_integral) {
		this.count_share_integral = count_share_integral;
	}

	public int getUnconfirmed_integral() {
		return unconfirmed_integral;
	}

	public void setUnconfirmed_integral(int unconfirmed_integral) {
		this.unconfirmed_integral = unconfirmed_integral;
	}

}
