/*
 * Shows Factory's hot brand list in a grid and opens BrandSpecialActivity with the tapped brand's
 * id. The adapter is created on the first pre-draw pass, once the grid has a measured width,
 * because BrandsAdapter is given that width. onResume hides the tab host's sort bar and sets the
 * grid up again if the grid or its adapter is missing.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pr.zpzkhd.adpter.BrandsAdapter;

public class BrandsActivity extends BaseActivity {

	private GridView mGridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brands_activity);
		
		mContext = this;
		
		mGridView = (GridView) findViewById(R.id.gridView);
		
		setGridAdapter();
		
		setOnItemClickListener();
		
	}
	
	private void setOnItemClickListener(){
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(mContext,BrandSpecialActivity.class);
				// Position indexes Factory.hotBrandList, the same list the adapter was built from.
				intent.putExtra("brand_id", Factory.hotBrandList.get(position).getId());
				startActivity(intent);
				
			}
			
			private void initBackButton() {
				
				Factory.tabHomeActivity.backButton.setVisibility(View.VISIBLE);
				Factory.tabHomeActivity.backButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Factory.tabHomeActivity.tabHost.setCurrentTabByTag("tabItem4");
						Factory.tabHomeActivity.ppBox.setChecked(true);
						Factory.tabHomeActivity.backButton.setVisibility(View.GONE);
					}
				});
				
				
			}
		});
	}
	
	/**
	 * Stops the pre-draw listener from building a new adapter on every frame; it is set once the
	 * first adapter is in place.
	 */
	private boolean hasMeasured;
	private void setGridAdapter(){

		ViewTreeObserver vto = mGridView.getViewTreeObserver(); 
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {  
  
            public boolean onPreDraw() {  
                // Measured size is valid by the first pre-draw, so the adapter is made here with
                // the grid's width; returning true lets the draw continue.
                if (!hasMeasured) {  
                	
                	int height = mGridView.getMeasuredHeight(); //gridView的高
                	int width = mGridView.getMeasuredWidth();
                	
                	mGridView.setAdapter(new BrandsAdapter(mContext,Factory.hotBrandList,width));
                    hasMeasured = true;  
                }  
                return true;  
            }  
        });  
		

	}

	@Override
	protected void onResume() {
		
		super.onResume();
		Factory.tabHomeActivity.rank.setVisibility(View.GONE);
		
		// Rebinds the grid when the reference or its adapter is absent, repeating the lookup,
		// adapter setup and click wiring from onCreate.
		if( mGridView==null ){
			mGridView = (GridView) findViewById(R.id.gridView);
			setGridAdapter();
			setOnItemClickListener();
		}
			
		if( mGridView.getAdapter()==null ){
			mGridView = (GridView) findViewById(R.id.gridView);
			setGridAdapter();
			setOnItemClickListener();
		}
			
		
	}
	
	
}
