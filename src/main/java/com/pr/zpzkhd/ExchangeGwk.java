/*
 * Exchanges the prize named by the prize_id extra for a chosen quantity sent to an email address.
 * to_reduce and to_add adjust the quantity field, and to_exchange validates the field and the
 * email, then posts the request on a worker thread. On any server reply it shows the reply's
 * message, calls Factory.userActivity.getUserInfo() and closes.
 */
package com.pr.zpzkhd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.BaseClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

public class ExchangeGwk extends BaseActivity implements DbConstant {
	
	private EditText email, getNum;
	/**
	 * num holds the last value the buttons wrote to the field; to_exchange reads the field itself,
	 * not num.
	 */
	int num = 1, prize_id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exchange_activity);
		
		mContext = ExchangeGwk.this;
		
		prize_id = this.getIntent().getExtras().getInt("prize_id");
		
		getNum = (EditText)this.findViewById(R.id.getNum);
		email = (EditText)this.findViewById(R.id.email);
		
		init();

	}
	
	public void init() {
		if (ZPZKUtil.getEmail(mContext) != null && !ZPZKUtil.getEmail(mContext).equals("")) {
			email.setText(ZPZKUtil.getEmail(mContext));
		}
	}
	
	public void to_reduce(View v) {
		int count = toNum(getNum.getText().toString());
		// The count never drops below 1: "1", or text that parses to 0, leaves the field
		// unchanged.
		if (count > 1){
			num = count - 1;
			getNum.setText(num+"");
		}
	}
	
	public void to_add(View view){
		String valueString = getNum.getText().toString();
		// Unparsable text counts as 0, so an empty field becomes "1".
		num = toNum(valueString) + 1;
		getNum.setText(num + "");
	}
	
	private int toNum(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public void to_exchange(View v) {
		if (toNum(getNum.getText().toString()) > 0 && 
				email.getText().toString().contains("@") && 
				(email.getText().toString().endsWith("com") || email.getText().toString().endsWith("cn"))) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final BaseClass baseClass = HttpFactory.getInstance().to_exchangeGwk(mContext, email.getText().toString(), getNum.getText().toString(),prize_id+"");
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							if (baseClass == null) {
								
								toastMsg(mContext, "与服务器失去连接");
								
							} else {
								
								toastMsg(mContext, baseClass.getMessage());
								Factory.userActivity.getUserInfo();
								finish();
								
							}
							
						}
					});
					
				}
			}).start();
			
		} else {
			toastMsg(mContext, "邮箱输入错误，请重新输入");
		}
		
	}

}
