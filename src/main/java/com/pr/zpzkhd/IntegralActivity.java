/*
 * Shows the user's points summary and the points rules in two panes that a radio group switches
 * between. onCreate starts one background load for each pane, and init runs again every time the
 * summary pane is selected. The click handlers read the last loaded integralClass, flip tiles with
 * a 3D rotation, and switch tabs or reload orders through Factory.userActivity and
 * Factory.orderActivity, which must already be set.
 */
package com.pr.zpzkhd;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pr.zpzkhd.adpter.RuleAdapter;
import com.pr.zpzkhd.modle.IntegralClass;
import com.pr.zpzkhd.modle.RuleClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.Rotate3dAnimation;
import com.pr.zpzkhd.util.ZPZKUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	RadioGroup integralgGroup;
	ListView ruleListView;
	LinearLayout jfLayout;
	TextView freeIntegral,buyIntegral,shareIntegral,unSureIntegral;
	
	List<RuleClass> mRuleClasses=new ArrayList<RuleClass>();
	/**
	 * Starts as an empty object so the click handlers can run before the first load returns.
	 */
	IntegralClass integralClass=new IntegralClass();
	/**
	 * Only changeyhqflag starts true; shareflag defaults to false, so the first tap on the share
	 * tile shows the share count.
	 */
	boolean shareflag,changeyhqflag=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_activity);
		mContext=this;
		integralgGroup=(RadioGroup) findViewById(R.id.integralRadio);
		ruleListView=(ListView) findViewById(R.id.ruleList);
		jfLayout=(LinearLayout) findViewById(R.id.jfLayout);
		freeIntegral=(TextView) findViewById(R.id.freeIntegral); 
		buyIntegral=(TextView) findViewById(R.id.buyIntegral);
		shareIntegral=(TextView) findViewById(R.id.shareIntegral);
		unSureIntegral=(TextView) findViewById(R.id.toSureIntegral);
		integralgGroup.setOnCheckedChangeListener(this);
		init();
		initRule();
	}
	
	/**
	 * 初始化积分信息
	 */
	public void init(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null result keeps the last integralClass loaded, which the flip handlers below read.
				final IntegralClass result=HttpFactory.getInstance().getIntegralClass(mContext);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(result==null){
							toastMsg(mContext, "与服务器失去连接");
						}else{
							integralClass=result;
							// The available balance comes from ZPZKUtil.getIntegral rather than
							// from the fetched result.
							SpannableString tabSpan1=new SpannableString("可用积分"+ ZPZKUtil.getIntegral(mContext));
							// The span starts at index 4, just past the four-character label, so
							// only the number is drawn at twice the size; for a balance of 120 the
							// label stays normal and 120 is enlarged.
							tabSpan1.setSpan(new RelativeSizeSpan(2f), 4, tabSpan1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							freeIntegral.setText(tabSpan1);
							buyIntegral.setText("购物得积分\n"+integralClass.getOrder_integral());
							shareIntegral.setText("分享得积分\n"+integralClass.getShare_integral());
							unSureIntegral.setText("待确认积分\n"+integralClass.getUnconfirmed_integral());
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.myIntegral:
			ruleListView.setVisibility(View.GONE);
			jfLayout.setVisibility(View.VISIBLE);
			// Fetches again so the summary is current each time this pane is shown.
			init();
			break;
		case R.id.integralRule:
			jfLayout.setVisibility(View.GONE);
			ruleListView.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * 规则列表
	 */
	public void initRule(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mRuleClasses=HttpFactory.getInstance().getRuleClasses(mContext);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mRuleClasses==null){
							toastMsg(mContext, "与服务器失去连接");
						}else if(mRuleClasses.size()==0){
							toastMsg(mContext, "暂无数据");
						}else {
							ruleListView.setAdapter(new RuleAdapter(mContext, mRuleClasses));
						}
					}
				});
			}
		}).start();
	}
	
	/*
	 * 去兑换购物券
	 */
	public void to_changegwk(View v){
		// Switches the tab host of userActivity to the tab tagged itemString5.
		Factory.userActivity.tabHost.setCurrentTabByTag("itemString5");
	}
	/**
	 * 动画效果
	 * 更换优惠券
	 * @param v
	 */
	public void to_changeyhq(View v){
		applyRotation(v);
		TextView s = (TextView)v;
		// True means the view still shows the default label, and each tap rotates the view and
		// swaps between that label and the hint text.
		if(changeyhqflag){
			changeyhqflag = false;
			s.setText("您可以去(mall.example)使用积分兑换我们提供的任意商城的优惠券");
		}else{
			changeyhqflag = true;
			s.setText("兑换优惠券");
		}
	}
	/**
	 * 购物积分跳转到已完成订单
	 * @param v
	 */
	public void to_buyview(View v){
		// A zero order total shows a toast instead of switching tabs; otherwise the order tab is
		// selected and orderActivity is asked to load finished orders.
		if(integralClass.getOrder_integral()!=0){
			Factory.userActivity.tabHost.setCurrentTabByTag("itemString1");
			Factory.orderActivity.initOk();
		}else{
			toastMsg(mContext, "暂无已确认积分");
		}
	}
	/**
	 * 翻转切换分享积分与分享次数
	 * @param v
	 */
	public void to_shareview(View v){
		applyRotation(v);
		if(shareflag){
			shareflag = false;
			shareIntegral.setText("分享得积分\n"+integralClass.getShare_integral());
		}else{
			shareflag = true;
			shareIntegral.setText("您共分享了\n"+integralClass.getCount_share_integral()+"次");
		}
	}
	
	/**
	 * 待确认积分跳转到未完成订单
	 * @param v
	 */
	public void to_unsure(View v){
		// Same pattern as to_buyview, but keyed on unconfirmed points and loading unconfirmed
		// orders.
		if(integralClass.getUnconfirmed_integral()!=0){
			Factory.userActivity.tabHost.setCurrentTabByTag("itemString1");
			Factory.orderActivity.initUnSure();
		}else{
			toastMsg(mContext, "暂无未确认积分");
		}
	}
	/**
	 * 动画效果
	 * @param v
	 */
	private void applyRotation(View v) {
		// Pivots at the view's centre, half its width and height; a 200 by 80 view turns around
		// (100, 40), and the animation runs for 1000 ms.
		float centerX = (v.getWidth()) / 2.0f;
		float centerY = (v.getHeight()) / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(180, 0, centerX, centerY, 310, false);
		rotation.setDuration(1000);
		v.startAnimation(rotation);
	}
}
