/*
 * Turns a flat product list into rows of up to eight products, each row being a four-column
 * GridView backed by a GridsAdapter. The constructor calls init, which builds the pages and sets
 * the row count p. Tapping a grid cell starts ExcpertActivity with that product's id under the
 * "id" extra.
 */
package com.pr.zpzkhd.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.pr.zpzkhd.ExcpertActivity;
import com.pr.zpzkhd.R;
import com.pr.zpzkhd.modle.ProductDetailClass;

import java.util.ArrayList;
import java.util.List;

public class DetailListAdapter extends BaseAdapter {

	private List<List<ProductDetailClass>> mList=new ArrayList<List<ProductDetailClass>>();
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ProductDetailClass> mList2;
	int p;
	public DetailListAdapter(Context context,List<ProductDetailClass> list) {
		mContext=context;
		mInflater=LayoutInflater.from(context);
		mList2=list;
		init();
	}
	/**
	 * Appends pages to mList without clearing it and recomputes p, so each further call adds
	 * another copy of the pages.
	 */
	public void init(){
		// Rounds the page count up: 20 products give 20/8 = 2 plus 1 = 3 pages (8, 8 and 4); an
		// empty list gives 0 pages and no rows.
		if(mList2.size()%8==0){
			p=mList2.size()/8;
		}else{
			p=mList2.size()/8+1;
		}
		for(int i=0;i<p;i++){
			List<ProductDetailClass> ls=new ArrayList<ProductDetailClass>();
			for(int h=0;h<8;h++){
				// The bound check lets the last page hold fewer than eight products.
				if(i*8+h<mList2.size()){
					ls.add(mList2.get(i*8+h));
				}
			}
			mList.add(ls);
		}
	}
	@Override
	public int getCount() {
		return p;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {//listview的item嵌套gridview
		ViewHolder holder;
		if(converView==null){
			holder=new ViewHolder();
			converView = mInflater.inflate(R.layout.special_item,null);
			holder.mGridView = (GridView) converView.findViewById(R.id.special_grid);
			converView.setTag(holder);
		}else{
			holder=(ViewHolder) converView.getTag();
		}
		holder.mGridView.requestFocus(); 
		holder.mGridView.setNumColumns(4);//设置GridView列的数目
		holder.mGridView.setHorizontalSpacing(10); 
		holder.mGridView.setVerticalSpacing(10); 
		// Final so the click listener keeps this row's page; the cell index arg2 is an index
		// within the page, so on page 2 (position 2) cell 3 is product 2*8+3 = 19 of the flat
		// list.
		final List<ProductDetailClass> mClasses = mList.get(position);
	    // A new GridsAdapter and listener are set on every bind, so a reused grid always shows the
	    // page of its current position.
	    holder.mGridView.setAdapter(new GridsAdapter(mContext,mClasses));
	    holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent i = new Intent(mContext,ExcpertActivity.class);
				Bundle nn = new Bundle();
				nn.putString("id", mClasses.get(arg2).getId());
				i.putExtras(nn);
				mContext.startActivity(i);
			}
		});
		return converView;
	}
	class ViewHolder{
		GridView mGridView;
	}

}
