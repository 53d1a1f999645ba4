// Stand-in for the Taobao TAE SDK: the trade result codes.
package com.taobao.tae.sdk.constant;

public class ResultCode {

	public static final ResultCode USER_CANCEL = new ResultCode(10003, "用户取消");
	public static final ResultCode QUERY_ORDER_RESULT_EXCEPTION = new ResultCode(10010, "确认交易订单失败");

	public int code;
	public String message;

	public ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
