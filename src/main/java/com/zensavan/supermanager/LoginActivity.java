/*
 * Signs a user in: restores any previously saved user from the "user" preferences into
 * ManagerApplication.loginUser and prefills both fields, checks the fields when the button is
 * tapped, then posts username, password and the device's Wi-Fi IPv4 address to the login endpoint
 * through OptData and QueryData. On success, saveLoginUser builds a fresh UserModel from the
 * response and flattens the menu function list into a JSON array string. It sets loginFlag by
 * comparing the returned userid with the stored one, and saveSharedPreferences then persists every
 * field, opens HomeActivity and finishes. On failure, the server message is shown, and both input
 * rows shake when the message reports bad credentials. A global-layout listener scrolls the root
 * so the login button stays above the soft keyboard.
 */
package com.zensavan.supermanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.estewardslib.util.OptData;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.url.Urls;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseManagerActivity implements View.OnClickListener {
	private Button login_btn;
	private EditText login_name, login_password;
	private LinearLayout ll_loginname,ll_loginpass;
	/**
	 * Set once in initView from the Wi-Fi connection and sent as ipaddr with every login request;
	 * if the lookup threw, it holds the error text instead of an address.
	 */
	private String ip = "";
	/**
	 * Each successful saveLoginUser call appends one name/symbol/displayOrder map per menu
	 * function; nothing in this class clears the list.
	 */
	private ArrayList<HashMap<String, String>> functionlist = new ArrayList<HashMap<String,String>>();
	private RelativeLayout mRoot;

	@Override
	protected void initView() {
		login_btn = (Button) findViewById(R.id.login_btn);
		login_name = (EditText) findViewById(R.id.login_name);
		login_password = (EditText) findViewById(R.id.login_password);
		ll_loginname = (LinearLayout) findViewById(R.id.ll_loginname);
		ll_loginpass = (LinearLayout) findViewById(R.id.ll_loginpass);
		mRoot = (RelativeLayout) findViewById(R.id.root);
		// Keeps login_btn visible while the soft keyboard is open; see controlKeyboardLayout.
		controlKeyboardLayout(mRoot, login_btn);
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// A non-empty stored userid is the only test for a saved session; when one exists, every
		// stored field is copied into a new global UserModel, with missing keys falling back to
		// empty strings or false.
		if(!TextUtils.isEmpty(sp.getString("userid", ""))){
			ManagerApplication.loginUser = new UserModel();
			ManagerApplication.loginUser.uname = sp.getString("uname","");
			ManagerApplication.loginUser.loginname = sp.getString("loginname","");
			ManagerApplication.loginUser.password = sp.getString("password","");
			ManagerApplication.loginUser.avatar = sp.getString("avatar","");
			ManagerApplication.loginUser.biBranchName = sp.getString("biBranchName","");
			ManagerApplication.loginUser.empCompanyName = sp.getString("empCompanyName","");
			ManagerApplication.loginUser.cusCompanyId = sp.getString("cusCompanyId","");
			ManagerApplication.loginUser.cusErpCode = sp.getString("cusErpCode","");
			ManagerApplication.loginUser.email = sp.getString("email","");
			ManagerApplication.loginUser.empCompanyId = sp.getString("empCompanyId","");
			ManagerApplication.loginUser.empCompanyType = sp.getString("empCompanyType","");
			ManagerApplication.loginUser.empCompanyTypeEnum = sp.getString("empCompanyTypeEnum","");
			ManagerApplication.loginUser.empNo = sp.getString("empNo","");
			ManagerApplication.loginUser.isCustomerManager = sp.getBoolean("isCustomerManager",false);
			ManagerApplication.loginUser.orgUpdateFlag = sp.getString("orgUpdateFlag","");
			ManagerApplication.loginUser.mobile = sp.getString("mobile","");
			ManagerApplication.loginUser.nickname = sp.getString("nickname","");
			ManagerApplication.loginUser.token = sp.getString("token","");
			ManagerApplication.loginUser.userid = sp.getString("userid","");
			ManagerApplication.loginUser.json = sp.getString("json","");
			ManagerApplication.loginUser.gradeid = sp.getString("gradeid", "");
			// Prefilling both fields lets a returning user just tap the button, because onClick's
			// empty checks then pass.
			login_name.setText(sp.getString("loginname",""));
			login_password.setText(sp.getString("password",""));
		}
		// Looked up only here, so a network change while this screen stays open is not reflected
		// in later requests.
		ip = getLocalIpAddress(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void setListener() {
		login_btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Shows the progress bar, then lets OptData call callData for the response string and pass the
	 * LoginBean parsed from it to showData, which hides the progress bar before it looks at the
	 * result.
	 */
	public void login() {
		showProgressBar();
		new OptData<LoginBean>(this).readData(new QueryData<LoginBean>() {

			@Override
			public String callData() {
				// The field text is sent untrimmed here, while saveLoginUser stores the trimmed
				// text; Urls.setdatas builds the request body from the three values below.
				HttpNetRequest httpNetRequest = new HttpNetRequest(LoginActivity.this.context);
				Map<String, Object> datas=new HashMap<String, Object>();
				datas.put("username", login_name.getText().toString());
				datas.put("password", login_password.getText().toString());
				datas.put("ipaddr", ip);
				System.out.println("登录"+"https://op.manager.example/hsm/login/login");
				return httpNetRequest.connects("https://op.manager.example/hsm/login/login",Urls.setdatas(datas, LoginActivity.this));
			}

			@Override
			public void showData(LoginBean bean) {
				hideProgressBar();
				// A null bean only hides the progress bar and shows no message.
				if (bean != null) {
					// Success needs both isok() and a non-null data payload; an ok response
					// without data goes to the error branch and shows its message.
					if (bean.isok() && bean.getData() != null) {
						saveLoginUser(bean);
					} else {
						ShowUtil.showToast(LoginActivity.this,bean.getMsg());
						// Only the credential-failure message triggers the shake; other errors
						// just show the toast. One Animation instance drives both rows.
						if(bean.getMsg().contains("用户名或密码")){
							Animation shakeAnim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.shake_x);
							ll_loginname.startAnimation(shakeAnim);
							ll_loginpass.startAnimation(shakeAnim);
						}
					}
				}
			}
		}, LoginBean.class);
	}

	/**
	 * Replaces the global user with a new UserModel built from the trimmed field text and the
	 * response data, then passes it to saveSharedPreferences, which also leaves this screen.
	 */
	public void saveLoginUser(LoginBean bean) {
		ManagerApplication.loginUser = new UserModel();
		ManagerApplication.loginUser.loginname = login_name.getText().toString().trim();
		ManagerApplication.loginUser.password = login_password.getText().toString().trim();
		ManagerApplication.loginUser.uname = bean.getData().getUname();
		ManagerApplication.loginUser.avatar = bean.getData().getAvatar();
		ManagerApplication.loginUser.biBranchName= bean.getData().getBiBranchName();
		ManagerApplication.loginUser.cusCompanyId= bean.getData().getCusCompanyId();
		ManagerApplication.loginUser.empCompanyName=bean.getData().getEmpCompanyName();
		ManagerApplication.loginUser.cusErpCode= bean.getData().getCusErpCode();
		ManagerApplication.loginUser.email= bean.getData().getEmail();
		ManagerApplication.loginUser.empCompanyId= bean.getData().getEmpCompanyId();
		ManagerApplication.loginUser.empCompanyType= bean.getData().getEmpCompanyType();
		ManagerApplication.loginUser.empCompanyTypeEnum= bean.getData().getEmpCompanyTypeEnum();
		ManagerApplication.loginUser.empNo= bean.getData().getEmpNo();
		// Each Function becomes a three-key map in functionlist, in list order; if the list is
		// empty and nothing was added earlier, json ends up as "[]".
		ArrayList<Function> maplist = bean.getData().getMenuFunctionList();
		if(maplist.size()>0){
			for(int i=0;i<maplist.size();i++){
				HashMap<String, String> map=new HashMap<String, String>();
                map.put("name",maplist.get(i).name);
                map.put("symbol",maplist.get(i).symbol);
                map.put("displayOrder",maplist.get(i).displayOrder);
                functionlist.add(map);
			}
		}
		// Example: one function with name A, symbol s and displayOrder 1 gives a one-element array
		// whose object has keys name, symbol and displayOrder; key order inside each object
		// follows HashMap iteration.
		ManagerApplication.loginUser.json = listToJson(functionlist).toString();
		System.out.println("json="+listToJson(functionlist).toString());
		ManagerApplication.loginUser.isCustomerManager= bean.getData().isCustomerManager;
		ManagerApplication.loginUser.orgUpdateFlag= bean.getData().orgUpdateFlag;
		ManagerApplication.loginUser.mobile= bean.getData().getMobile();
		ManagerApplication.loginUser.nickname= bean.getData().getNickname();
		ManagerApplication.loginUser.token= bean.getData().getToken();
		ManagerApplication.loginUser.gradeid= bean.getData().getGradeid();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		// The stored id is read before the new one is saved: loginFlag is "simple" when the same
		// user logs in again and "unsimple" for a different user or when no id was stored.
		String loginuserid = sp.getString("userid", "");
		if(bean.getData().getUserid().equals(loginuserid)){
			ManagerApplication.getApplication();
			ManagerApplication.loginFlag = "simple";
		}else{
			ManagerApplication.getApplication();
			ManagerApplication.loginFlag = "unsimple";
		}
		// Assigned after the comparison; the preferences keep the previous id until
		// saveSharedPreferences commits.
		ManagerApplication.loginUser.userid = bean.getData().getUserid();
		saveSharedPreferences(ManagerApplication.loginUser);
	}
	
	/**
	 * Writes every field under the same keys initView reads, so the next launch can rebuild the
	 * user; commit() writes synchronously, so the values are stored before HomeActivity starts.
	 */
	public void saveSharedPreferences(UserModel user){
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("loginname", user.loginname);
		editor.putString("password", user.password);
		editor.putString("uname", user.uname);
		editor.putString("avatar", user.avatar);
		editor.putString("biBranchName", user.biBranchName);
		editor.putString("empCompanyName", user.empCompanyName);
		editor.putString("cusCompanyId", user.cusCompanyId);
		editor.putString("cusErpCode", user.cusErpCode);
		editor.putString("email", user.email);
		editor.putString("empCompanyId", user.empCompanyId);
		editor.putString("empCompanyType", user.empCompanyType);
		editor.putString("empCompanyTypeEnum", user.empCompanyTypeEnum);
		editor.putString("empNo", user.empNo);
		editor.putBoolean("isCustomerManager", user.isCustomerManager);
		editor.putString("orgUpdateFlag", user.orgUpdateFlag);
		editor.putString("mobile", user.mobile);
		editor.putString("nickname", user.nickname);
		editor.putString("token", user.token);
		editor.putString("userid", user.userid);
		editor.putString("gradeid", user.gradeid);
		editor.putString("json", user.json);
		editor.commit();
		// Because finish() follows, this login screen leaves the back stack and Back from
		// HomeActivity does not return here.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 将集合转换为json格式数据
	 */
	public JSONArray listToJson(ArrayList<HashMap<String, String>> datas) {
		// Each map becomes one JSONObject holding its entries as string members, and the array
		// keeps the list's order; a null value passed to JSONObject.put removes that key instead
		// of storing it.
		JSONArray mJsonArray = new JSONArray();
		for(int i = 0; i < datas.size(); i++) {
			HashMap<String, String> itemMap = datas.get(i);
			Iterator<Map.Entry<String, String>> iterator = itemMap.entrySet().iterator();
			JSONObject object = new JSONObject();
			while(iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				try {
					object.put(entry.getKey(), entry.getValue());
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
			mJsonArray.put(object);
		}
		return mJsonArray;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Both checks trim, so whitespace-only input counts as empty; a request is sent only
			// when both checks pass.
			if(login_name.getText().toString().trim().equals("")){
				ShowUtil.showToast(this, "请输入用户名");
			}else if(login_password.getText().toString().trim().equals("")){
				ShowUtil.showToast(this, "请输入密码");
			}else{
				login();
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * Reads the current Wi-Fi connection's IPv4 address as an int and formats it with int2ip; any
	 * exception returns a readable error message in place of the address. With no Wi-Fi
	 * connection, the int is 0 and the result is 0.0.0.0.
	 */
	public static String getLocalIpAddress(Context context) {
		String ipaddress = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiinfo.getIpAddress();
			ipaddress = int2ip(ipAddress);

		} catch (Exception ex) {

			ipaddress = " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}
		return ipaddress;
	}
	/**
	 * 将ip的整数形式转换成ip形式
	 */
	public static String int2ip(int ipInt) {
		// The int holds the first octet in its lowest byte. Example: 0x0100A8C0 gives 192.168.0.1.
		// The & 0xFF mask keeps each octet in 0..255 even though >> sign-extends when the top bit
		// is set.
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the calls in onPause, so the analytics agent can time this page between
		// resume and pause.
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * @Title: controlKeyboardLayout
	 * @Description: 键盘将输入按钮顶出
	 * @param root 最外层布局，需要调整的布局
	 * @param scrollToView 被键盘遮挡的scrollToView，滚动root,使scrollToView在root可视区域的底部
	 */
	public void controlKeyboardLayout(final View root, final View scrollToView) {
		// Runs on every layout pass of root, not only on keyboard changes, and this listener is
		// never removed; each pass recomputes the scroll from scratch, so repeated passes give the
		// same position.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);
						// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
						int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							// 获取scrollToView在窗体的坐标
							scrollToView.getLocationInWindow(location);
							// 计算root滚动高度，使scrollToView在可见区域的底部
							int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
							root.scrollTo(0, srollHeight);
						} else {
							// 键盘隐藏
							root.scrollTo(0, 0);
						}
					}
				});
	}
}
