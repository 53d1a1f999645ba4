/*
 * Signs the user in, either with a typed name and password or through OAuth on a social platform
 * via the Umeng social service, then stores the returned account data in the "UserInfo"
 * preferences and closes the activity. For password login, login_in checks the network and the
 * fields, calls HttpFactory on a worker thread and handles the result on the UI thread. For social
 * login, to_tecent, to_qq or to_sina start authorisation; on success getSNSInfo fetches the
 * platform profile and snsLogin sends it to the server with a platform tag. onActivityResult
 * passes SSO results to the handler registered in the shared mController config, such as the one
 * to_qq installs.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pr.zpzkhd.modle.LoginClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity{
	EditText loginname,loginpwd;
	/**
	 * Trimmed input copied here on the UI thread so the worker thread in login_in reads the values
	 * as they were at click time.
	 */
	String nameString,pwdString;
	/**
	 * One social service per activity instance; to_qq changes its config and onActivityResult
	 * reads handlers back from that same config.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login",RequestType.SOCIAL);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is inherited from BaseActivity and must be set before any handler uses it for
		// toasts, intents or HTTP calls.
		mContext=LoginActivity.this;
		setContentView(R.layout.loginview);
		loginname=(EditText)findViewById(R.id.loginname);
		loginpwd=(EditText)findViewById(R.id.loginpwd);
	}
	/**
	 * Finishing after starting registration removes this screen from the back stack.
	 */
	public void to_register(View view){
		startActivity(new Intent(mContext,RegisterActivity.class));
		finish();
	}
	/**
	 * Takes a View so it can serve as a click handler; the checks run in order: network first,
	 * then empty fields, then the request.
	 */
	public void login_in(View v){
		if (!HttpFactory.getInstance().isNetworkConnected(mContext)) {
			Toast.makeText(mContext,"网络出现点问题，重试一下吧",Toast.LENGTH_SHORT).show();
			return;
		}
		// Whitespace-only input counts as empty, since "   " trims to "".
		if(loginname.getText().toString().trim().equals("")||
				loginpwd.getText().toString().trim().equals("")){
			toastMsg(mContext, "请先输入用户名和密码");
			return;
		}
		nameString=loginname.getText().toString().trim();
		pwdString=loginpwd.getText().toString().trim();
		// The request runs on a worker thread and every view change is posted back with
		// runOnUiThread, because views may only be touched from the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LoginClass loginClass=HttpFactory.getInstance().getLoginClass(mContext, nameString, pwdString);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null result only shows a connection-failure toast; otherwise the
						// server's notice is shown whether the login succeeded or not.
						if(loginClass==null){
							toastMsg(mContext,"无法连接到服务器");
						}else{
							toastMsg(mContext,loginClass.getNotice());
							if(loginClass.isFlag()){
								// Each value goes through its own edit() and synchronous commit();
								// the seven keys match those snsLogin writes, so both login paths
								// leave the same stored profile.
								SharedPreferences userinfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
								userinfo.edit()
										.putString("username", loginClass.getWeb_user().getName()).commit();
								userinfo.edit()
										.putInt("user_id", loginClass.getWeb_user().getId()).commit();
								userinfo.edit()
										.putInt("orders", loginClass.getOrders()).commit();
								userinfo.edit()
										.putInt("collect_activities", loginClass.getCollect_activities()).commit();
								userinfo.edit()
										.putString("icon", loginClass.getWeb_user().getIcon()).commit();
								userinfo.edit()
										.putString("email", loginClass.getWeb_user().getEmail()).commit();
								userinfo.edit()
										.putInt("integral", loginClass.getWeb_user().getIntegral()).commit();
								
								// The push alias is the decimal string of the user id, for example
								// 42 becomes "42"; tags are passed as null.
								JPushInterface.setAliasAndTags(getApplicationContext(), ZPZKUtil.getUserId(mContext)+"", null);
								finish();
							}else{
								// On a failed login both fields are cleared and the activity stays
								// open for another try.
								loginname.setText("");
								loginpwd.setText("");
							}
						}
					}
				});
			}
		}).start();
	}
	/**
	 * Tencent OAuth; a successful authorisation leaves the window hidden and continues in
	 * getSNSInfo, whose result decides whether the window comes back.
	 */
	public void to_tecent(View v){
		mController.doOauthVerify(mContext, SHARE_MEDIA.TENCENT, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA arg0) {
				// The whole window is hidden as soon as authorisation starts and shows again when
				// authorisation is cancelled or fails.
				getWindow().getDecorView().setVisibility(View.GONE);
			}
			@Override
			public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
				toastMsg(mContext, "授权失败");
			}
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// Success needs a non-null bundle with a non-empty "uid"; anything else is treated
				// like an error and the window is shown again.
				if(value!=null && !TextUtils.isEmpty(value.getString("uid"))){
					toastMsg(mContext, "授权成功");
					getSNSInfo(SHARE_MEDIA.TENCENT);
				}else{
					getWindow().getDecorView().setVisibility(View.VISIBLE);
					toastMsg(mContext, "授权失败");
				}
			}
			@Override
			public void onCancel(SHARE_MEDIA arg0) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Same flow as to_tecent for QZONE, except that a QZoneSsoHandler is first installed in the
	 * shared config so onActivityResult can find it by request code.
	 */
	public void to_qq(View v){
		// 添加QQ对平台的支持
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		mController.doOauthVerify(mContext, SHARE_MEDIA.QZONE, new SocializeListeners.UMAuthListener() {	
			@Override
			public void onStart(SHARE_MEDIA arg0) {
				getWindow().getDecorView().setVisibility(View.GONE);
			}
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if(value!=null && !TextUtils.isEmpty(value.getString("uid"))){
					Toast.makeText(mContext, "授权成功.", Toast.LENGTH_SHORT).show();
					
					getSNSInfo(SHARE_MEDIA.QZONE);
				}else{
					getWindow().getDecorView().setVisibility(View.VISIBLE);
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Same flow as to_tecent for SINA, with no SSO handler installed.
	 */
	public void to_sina(View v){
		mController.doOauthVerify(mContext, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {	
			@Override
			public void onStart(SHARE_MEDIA arg0) {
				getWindow().getDecorView().setVisibility(View.GONE);
			}
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if(value!=null && !TextUtils.isEmpty(value.getString("uid"))){
					Toast.makeText(mContext, "授权成功.", Toast.LENGTH_SHORT).show();
					
					getSNSInfo(SHARE_MEDIA.SINA);
				}else{
					getWindow().getDecorView().setVisibility(View.VISIBLE);
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				getWindow().getDecorView().setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * The platform is final so the listener can map it to the tag snsLogin sends.
	 */
	public void getSNSInfo(final SHARE_MEDIA platform){
		mController.getPlatformInfo(getApplicationContext(),
				platform, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {
				Toast.makeText(mContext, "获取平台数据开始...",
						Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				// Any status other than 200, or a null map, is logged and shows the window again; no
				// login is tried.
				if (status == 200 && info != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = info.keySet();
					// only the keys are logged, the values may hold access tokens
					for (String key : keys) {
						sb.append(key + "\r\n");
					}
					Log.d("TestData", sb.toString());
					// SINA becomes "sina", QZONE "qq" and TENCENT "qqblog"; any other platform
					// leaves the tag as the empty string.
					String type="";
					if(platform==SHARE_MEDIA.SINA){
						type="sina";
					}else if(platform==SHARE_MEDIA.QZONE){
						type="qq";
					}else if((platform==SHARE_MEDIA.TENCENT)){
						type="qqblog";
					}
					snsLogin(info,type);
				} else {
					getWindow().getDecorView().setVisibility(View.VISIBLE);
					Log.d("TestData", "发生错误："+ status);
				}
			}
		});
	}
	/**
	 * Sends the platform profile map and tag to the server on a worker thread and stores the
	 * account on success.
	 */
	public void snsLogin(final Map<String, Object> value,final String type){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LoginClass parser=HttpFactory.getInstance().snsLogin(mContext, value, type);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Unlike login_in, every outcome finishes the activity, which also removes
						// the window hidden since authorisation began.
						if(parser==null){
							toastMsg(mContext, "无法连接到服务器，请重试");
							finish();
							return;
						}
						if(!parser.isFlag()){
							toastMsg(mContext, "登录失败");
							finish();
							return;
						}else{
							toastMsg(mContext, "登录成功");
						}
						// Same keys as in login_in, but no push alias is registered on this path.
						SharedPreferences userInfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
						userInfo.edit()
								.putString("username", parser.getWeb_user().getName()).commit();
						userInfo.edit()
								.putInt("user_id", parser.getWeb_user().getId()).commit();
						userInfo.edit()
								.putInt("orders", parser.getOrders()).commit();
						userInfo.edit()
								.putInt("collect_activities", parser.getCollect_activities()).commit();
						userInfo.edit()
								.putString("icon", parser.getWeb_user().getIcon()).commit();
						userInfo.edit()
								.putString("email", parser.getWeb_user().getEmail()).commit();
						userInfo.edit()
								.putInt("integral", parser.getWeb_user().getIntegral()).commit();
						finish();
					}
				});
			}
		}).start();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * SSO flows report back through this callback; the handler is looked up by request code and
	 * skipped when none matches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
