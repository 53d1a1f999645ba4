/*
 * Registers a new account from the name and password fields. A worker thread calls
 * HttpFactory.toregister, and the UI thread then shows the server's notice. On success it stores
 * the returned user fields in the "UserInfo" preferences, sets the push alias from
 * ZPZKUtil.getUserId and closes the activity.
 */
package com.pr.zpzkhd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.pr.zpzkhd.modle.LoginClass;
import com.pr.zpzkhd.util.HttpFactory;
import com.pr.zpzkhd.util.ZPZKUtil;

public class RegisterActivity extends BaseActivity {

	private EditText name;
	private EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.register);
		name = (EditText) findViewById(R.id.registername);
		pwd = (EditText) findViewById(R.id.registerpwd);
	}

	public void to_login(View view) {
		startActivity(new Intent(mContext, LoginActivity.class));
		finish();
	}

	public void register_in(View view) {
		// Both fields are trimmed before the check, so whitespace-only input counts as empty and
		// no request is sent.
		if (name.getText().toString().trim().equals("") || pwd.getText().toString().trim().equals("")) {
			toastMsg(mContext, "请输入用户名和密码");
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The fields are read again here on the worker thread, and the same trimmed
					// values are sent.
					final LoginClass loginClass = HttpFactory.getInstance().toregister(mContext,
							name.getText().toString().trim(), pwd.getText().toString().trim());
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A null result is treated as a connection failure, and nothing is
							// stored.
							if (loginClass == null) {
								toastMsg(mContext, "无法连接数据库");
							} else {
								// The notice is shown whether or not registration succeeded; only
								// a true flag leads to storing and closing.
								toastMsg(mContext, loginClass.getNotice());
								if (loginClass.isFlag()) {
									// Each value is committed on its own, and all of them are
									// written before the push alias is set and the activity
									// finishes.
									SharedPreferences userinfo = getSharedPreferences("UserInfo", MODE_PRIVATE);
									userinfo.edit().putString("username", loginClass.getWeb_user().getName()).commit();
									userinfo.edit().putInt("user_id", loginClass.getWeb_user().getId()).commit();
									userinfo.edit().putInt("orders", loginClass.getOrders()).commit();
									userinfo.edit().putInt("collect_activities", loginClass.getCollect_activities())
											.commit();
									userinfo.edit().putString("icon", loginClass.getWeb_user().getIcon()).commit();
									userinfo.edit().putString("email", loginClass.getWeb_user().getEmail()).commit();
									userinfo.edit().putInt("integral", loginClass.getWeb_user().getIntegral()).commit();
									JPushInterface.setAliasAndTags(mContext, ZPZKUtil.getUserId(mContext) + "", null);
									finish();
								}
							}
						}
					});
				}
			}).start();

		}
	}
}
