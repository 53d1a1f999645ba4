/*
 * Shows product details for the id passed in the starting Intent. rep() checks the connection,
 * loads the details on a worker thread behind a progress dialog and fills the header on the UI
 * thread. Colour entries without a picture are dropped, and the rest feed the colour grid. Picking
 * a colour swaps the big image and rebuilds the size grid through repSize. Picking a colour or
 * size rebuilds the shop list through repShoping. Colorposition and sizePosition are the shared
 * selection, and repShoping lists each mall shop that has a sku matching both.
 */
package com.pr.zpzkhd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pr.zpzkhd.adpter.ColorAdapter;
import com.pr.zpzkhd.adpter.ImageShowAdapter;
import com.pr.zpzkhd.adpter.ShopingListAdapter;
import com.pr.zpzkhd.adpter.SizeAdapter;
import com.pr.zpzkhd.modle.ColorClass;
import com.pr.zpzkhd.modle.ColorSizeShop;
import com.pr.zpzkhd.modle.DetailClass;
import com.pr.zpzkhd.modle.ProductDetailClass;
import com.pr.zpzkhd.modle.ShopingClass;
import com.pr.zpzkhd.util.DialogUtil;
import com.pr.zpzkhd.util.HttpFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExcpertActivity extends BaseActivity {
	Context mContext;
	private ListView shops_list;
	ShopingListAdapter mShopingListAdapter;
	ImageShowAdapter mImageShowAdapter;
	private ImageView big_show_image;
	private DetailClass mDetailClass=new DetailClass();
	//商品
	private List<ShopingClass> mall;
	//尺码颜色
	private List<ColorClass> color_size_map;
	//商品描述
	private ProductDetailClass productDetailClasses=new ProductDetailClass();
	/**
	 * Holds the picture URLs of the colours kept after filtering, in the same order as
	 * color_size_map, so one grid position indexes both lists.
	 */
	private List<String> urlStrings = new ArrayList<String>();
	//可选的店铺
	private List<ShopingClass> shops;
	//商品描述、title、折扣、销量、现价、原价
	private TextView goods_content, detail_title, goods_discount, sales, first_price, second_price;
	private GridView color_grid, size_grid;
	/**
	 * This is the size string repShoping compares with each sku's size_no; repSize resets it to
	 * the first size of the chosen colour.
	 */
	private String sizePosition="";
	/**
	 * Index of the selected colour in color_size_map and urlStrings. It starts at 0, the first
	 * kept colour.
	 */
	private int Colorposition;
	private List<String> sizeStrings;
	SizeAdapter sizeAdapter;
	private String id;
	ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spcial_deatail);
		MobclickAgent.onEvent(getApplicationContext(), "youxuan_detail");
		mContext=this;
		Bundle bundle=getIntent().getExtras();
		// finish() does not return, so the return keeps init() and the network load from running with a null id.
		if(bundle==null){
			Toast.makeText(mContext, "与服务器失去连接，请重试", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}else {
			id=bundle.getString("id");
		}
		init();
	}
	public void init() {
		big_show_image=(ImageView) findViewById(R.id.big_show_image);
		goods_content=(TextView) findViewById(R.id.goods_content);
		detail_title=(TextView) findViewById(R.id.detail_title);
		shops_list=(ListView) findViewById(R.id.shops_list);
		first_price=(TextView) findViewById(R.id.first_price);
		second_price=(TextView) findViewById(R.id.second_price);
		sales=(TextView) findViewById(R.id.sales);
		goods_discount=(TextView) findViewById(R.id.goods_discount);
		color_grid=(GridView) findViewById(R.id.color_grid);
		size_grid=(GridView) findViewById(R.id.size_grid);
		rep();
	}
	public void rep() {
		// Offline, the dialog's retry calls rep() again instead of loading.
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			new AlertDialog.Builder(mContext).setMessage("与服务器失去连接，请重试")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							rep();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).create().show();
			return;
		}
		// The UI-thread block below dismisses and clears this dialog before handling any result.
		mProgressDialog=DialogUtil.getProgressDialog(mContext, "正在努力加载。。。");
		new Thread(new Runnable() {
			@Override
			public void run() {
				mDetailClass=HttpFactory.getInstance().getDetails(mContext,id);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(mProgressDialog!=null){
							mProgressDialog.dismiss();
							mProgressDialog=null;
						}
						// If the user left while the request ran, all view work is skipped.
						if(isFinishing()==false){
							if(mDetailClass==null){
								Toast.makeText(mContext, "与服务器失去连接，请重试", Toast.LENGTH_SHORT).show();
							}else {
								mall=mDetailClass.getMall();
								color_size_map=mDetailClass.getColor_size_map();
								productDetailClasses=mDetailClass.getProduct_info();
								// Both the shop list and the colour map must be non-empty;
								// otherwise the product counts as sold out and the screen closes.
								if(mall!=null&&mall.size()!=0&&color_size_map!=null&&color_size_map.size()!=0){
									detail_title.setText(productDetailClasses.getBrand().getName()+"  "+productDetailClasses.getIdf());
									goods_content.setText(productDetailClasses.getName());
									loadBigImage(productDetailClasses.getPic_url());
									first_price.setText("￥ "+productDetailClasses.getPrice());
									sales.setText(productDetailClasses.getScore());
									goods_discount.setText(productDetailClasses.getDiscount()+"");
									if(productDetailClasses.getFull_price()!=null){
										second_price.setText(productDetailClasses.getFull_price());
										second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
									}
									if (color_size_map!= null) {
										// Example with entries [A(url), B(no url), C(url)]: at
										// i=1, B is removed and i steps back to 1, so C is checked
										// there next. urlStrings ends as [A's url, C's url].
										for (int i = 0; i < color_size_map.size(); i++) {
											if(color_size_map.get(i).getPic_url()==null||color_size_map.get(i).getPic_url().equals("")){
												color_size_map.remove(i);
												// stay on the same index, the next entry has shifted into it
												i--;
											}else{
												urlStrings.add(color_size_map.get(i).getPic_url());
											}
										}
										// If every colour lacked a picture, the product is treated
										// as sold out.
										if(urlStrings.size()==0){
											toastMsg(mContext, "该商品已售完，请查看其他产品");
											finish();
											return;
										}
										sizePosition=urlStrings.get(0);
									}else{
										Toast.makeText(mContext, "该款鞋子已卖空，去看看其他款吧", Toast.LENGTH_SHORT).show();
									}
									// The order matters: repSize needs Colorposition, and
									// repShoping then needs the sizePosition that repSize has just
									// set.
									repColor();
									repSize();
									repShoping();
								}else {
									if (color_size_map != null) {
										System.out.println(color_size_map.size());
									}
									toastMsg(mContext, "该商品已售完，请查看其他产品");
									finish();
								}
							}
						}
					}
				});
			}
		}).start();
	}
	public void back(View view) {
		finish();
	}
	private void repColor() {
		colorAdapter=new ColorAdapter(mContext, urlStrings);
		color_grid.setAdapter(colorAdapter);
		color_grid.setNumColumns(8);
		color_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped colour becomes the selection. The big image shows its picture, and
				// the size grid and shop list are rebuilt, with the size reset to that colour's
				// first.
				colorAdapter.modifyStatus(position);
				loadBigImage(urlStrings.get(position));
				Colorposition=position;
				repSize();
				repShoping();
			}
											  
		});
	}
	ColorAdapter colorAdapter;
	public void loadBigImage(String url){
		ImageLoader.getInstance().displayImage(url, big_show_image);
	}
	private void repSize() {
		// Precondition: the selected colour has at least one size, and the first one becomes the
		// default selection.
		sizeStrings = color_size_map.get(Colorposition).getSize();
		sizePosition=sizeStrings.get(0);
		sizeAdapter=new SizeAdapter(mContext, sizeStrings);
		size_grid.setAdapter(sizeAdapter);
		size_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sizeAdapter.modifyStatus(position);
				sizePosition = sizeStrings.get(position);
				repShoping();
			}
		});
	}
	private void repShoping() {
		shops=null;
		shops=new ArrayList<ShopingClass>();
		if (mShopingListAdapter!=null) {
			mShopingListAdapter=null;
		}
		// For each shop, the first sku whose color_no matches the selected colour and whose
		// size_no matches sizePosition decides the entry. The break then stops the inner loop, so
		// each shop is listed at most once.
		for (int i = 0; i < mall.size(); i++) {
			ShopingClass shopingClass=mall.get(i);
			List<ColorSizeShop> mClassShops=shopingClass.getSku();
			for (int y= 0; y <mClassShops.size(); y++) {
				ColorSizeShop mColorSizeShop=mClassShops.get(y);
				if (mColorSizeShop.getColor_no().equals(color_size_map.get(Colorposition).getColor_no())&&mColorSizeShop.getSize_no().equals(sizePosition)) {
					// The redirect url and picture are written into the ShopingClass objects held
					// in mall, so every reselection overwrites them.
					shopingClass.setRedirec_url(mColorSizeShop.getUrl());
					shopingClass.setPic_url(productDetailClasses.getPic_url());
					shops.add(shopingClass);
					break;
				}
			}
		}
		// When nothing matches, the list is emptied.
		if (shops!=null&&shops.size()!=0) {
			mShopingListAdapter=new ShopingListAdapter(mContext, shops);
			shops_list.setAdapter(mShopingListAdapter);
		}else {
			shops_list.setAdapter(null);
		}
	}
}
