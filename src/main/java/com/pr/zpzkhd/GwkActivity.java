/*
 * Fetches prize entries off the main thread and lists them, and tapping an entry marks it in the
 * adapter and opens ExchangeGwk with that prize's id. The list result is handled on the UI thread,
 * and a click listener is attached only when at least one entry arrived.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pr.zpzkhd.adpter.GwkAdapter;
import com.pr.zpzkhd.constant.DbConstant;
import com.pr.zpzkhd.modle.PrizeClass;
import com.pr.zpzkhd.util.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class GwkActivity extends BaseActivity implements DbConstant{
	ListView gwkListView;
	List<PrizeClass> mList=new ArrayList<PrizeClass>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gwk_activity);
		mContext=this;
		gwkListView=(ListView) findViewById(R.id.gwklist);
		init();
	}
	
	public void init(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mList=HttpFactory.getInstance().getPrizeClasses(mContext);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mList==null){
							toastMsg(mContext, "与服务器断开连接");
						}else if(mList.size()==0){
							toastMsg(mContext, "暂无相关信息");
						}else {
							// The adapter is final so the click listener below can reach it after
							// this callback returns.
							final GwkAdapter adapter=new GwkAdapter(mContext, mList);
							gwkListView.setAdapter(adapter);
							gwkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, final int position,
										long id) {
									// Lets the adapter update its state for the tapped row, then
									// refreshes the list so the change shows before the exchange
									// screen opens.
									adapter.modifyStates(position);
							        adapter.notifyDataSetChanged();
							        adapter.getView(position, view, gwkListView);
									// The intent is built from the context held in
									// Factory.userActivity, so that reference must be set before
									// any row is tapped, and the prize id is read from the same
									// mList the adapter displays.
									Intent intent=new Intent(Factory.userActivity.mContext,ExchangeGwk.class);
									Bundle b=new Bundle();
									b.putInt("prize_id",mList.get(position).getId());
									intent.putExtras(b);
									startActivity(intent);
								}
							});
							
						}
					}
				});
			}
		}).start();
	}

}
