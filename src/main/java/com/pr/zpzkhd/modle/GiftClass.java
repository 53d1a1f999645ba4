/*
 * Holds one prize record with its id, creation time, prize id, status and user id, plus a nested
 * PrizeClass. Two getters reformat the stored values instead of returning them as they are.
 */
package com.pr.zpzkhd.modle;

public class GiftClass {
	int count = 0;
	String id;
	String created_at;
	String prize_id;
	String status;
	String web_user_id;
	/**
	 * Pre-created so getPrize() is non-null until a setter is passed null.
	 */
	PrizeClass prize = new PrizeClass();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Keeps characters 0 to 9 and 11 to 18, joined by a space. A value shaped like
	 * "yyyy-MM-ddTHH:mm:ss..." becomes "yyyy-MM-dd HH:mm:ss". The stored text must be at least 19
	 * characters long and non-null, or substring throws.
	 */
	public String getCreated_at() {
		return this.created_at.substring(0, 10) + " "
				+ this.created_at.substring(11, 19);
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getPrize_id() {
		return prize_id;
	}

	public void setPrize_id(String prize_id) {
		this.prize_id = prize_id;
	}

	public String getStatus() {
		// Only the exact string "true" yields "已确认". Any other value yields "未确认", and a null
		// status throws.
		return this.status.equals("true") ? "已确认" : "未确认";
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWeb_user_id() {
		return web_user_id;
	}

	public void setWeb_user_id(String web_user_id) {
		this.web_user_id = web_user_id;
	}

	public PrizeClass getPrize() {
		return prize;
	}

	public void setPrize(PrizeClass prize) {
		this.prize = prize;
	}

}
