package com.pr.zpzkhd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.ExchangeYhqBackClass;
import com.pr.zpzkhd.modle.YhqClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

/**
 * 兑换优惠券
 *
 */
public class ExchangeYhq extends BaseActivity implements DbConstant {

	TextView exchangeHead,yhqHeadTitle,yhqInstruction,yhqTitle;
	/**
	 * Stays -1 when the activity is started without extras; init() then does not run.
	 */
	int position = -1;
	YhqClass yhqClass = new YhqClass();
	String topString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exchange_yhq);
		
		mContext = ExchangeYhq.this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position = bundle.getInt("position");
			// The position indexes Factory.mList, so that list must still hold the entry that was
			// chosen; once the process has been restored the list is gone and the screen closes.
			if (Factory.mList == null) {
				finish();
				return;
			}
			yhqClass = Factory.mList.get(position);
			topString = yhqClass.getName();
			init();
		}
		
	}
	
	public void init() {
		
		exchangeHead = (TextView)this.findViewById(R.id.exchangeHead);
		yhqHeadTitle = (TextView)this.findViewById(R.id.yhqHeadTitle);
		yhqInstruction = (TextView)this.findViewById(R.id.yhqInstruction);
		yhqTitle = (TextView)this.findViewById(R.id.yhqTitle);
		
		exchangeHead.setText(yhqClass.getShop_name()+topString);
		
		yhqHeadTitle.setText(yhqClass.getShop_name()+topString);
		
		yhqInstruction.setText(yhqClass.getState());
		
		// The coupon name is styled in two orange parts at double size: from index 1 up to "减",
		// and from just after "减" to the end; a name without "减" after its first character stays
		// plain.
		SpannableString spannableString = new SpannableString(topString);
		int start = topString.indexOf("减");
		
		yhqTitle.setTextColor(Color.BLACK);
		
		if (start > 0) {
			spannableString.setSpan(new RelativeSizeSpan(2f), 1, start, spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new RelativeSizeSpan(2f), start + 1, topString.length(), spannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f47920")),1, start,spannableString.SPAN_EXCLUSIVE_EXCLUSIVE );
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f47920")),start + 1, topString.length(),spannableString.SPAN_EXCLUSIVE_EXCLUSIVE );
		}
		yhqTitle.setText(spannableString);
	}
	
	public void to_exchange(View v) {
		
		// A user id of 0 means nobody is logged in, so this screen is replaced by the login
		// screen.
		if (ZPZKUtil.getUserId(mContext) == 0) {
			
			startActivity(new Intent(mContext,LoginActivity.class));
			finish();
			return;
			
		}
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final ExchangeYhqBackClass backClass = HttpFactory.getInstance().getBackClass(mContext, yhqClass.getId());
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (backClass == null) {
							
							toastMsg(mContext, "与服务器断开连接");
							
						} else {
							
							toastMsg(mContext, backClass.getMsg());
							// Only a successful exchange refreshes the coupon list in
							// Factory.mWebViewActivity; the screen closes either way.
							if (backClass.isFlag()) {
								
								Factory.mWebViewActivity.getYhqs();
								
							}
							finish();
							
						}
					}
				});
				
			}
		}).start();
	}

}
