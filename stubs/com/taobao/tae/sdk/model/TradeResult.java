// Stand-in for the Taobao TAE SDK: the result of a paid trade.
package com.taobao.tae.sdk.model;

public class TradeResult {
}
