/*
 * Shows and edits one member store's record, picked by the wl_code intent extra. The screen loads
 * the record from the server, fills four tabbed form sections, and lets the user edit them through
 * text fields, pop-up option dialogs and a grid of up to six images. Coded fields travel as
 * 1-based indexes. setHydDate turns each index into a label from one of the option arrays, and
 * saveShopDetail turns the label back into an index with searchIndex plus one. A save first runs
 * uploadImgToService on a worker thread, which fills imgUrlList and moves the imgOrder and
 * lastImage counters. When the counters meet, it messages the main-thread handler, which then
 * calls saveShopDetail.
 */
package com.zensavan.supermanager.homepage.memberdevelop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.memberdevelop.adapter.ImagePickerAdapter;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBaseBean;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetBeanItem;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HydSetImage;
import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.supermanager.homepage.memberdevelop.view.SetDialog;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.uploadimage.CompressUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The activity fills the base activity's getLayoutId, initView, setListener and initData hooks. It
 * is also the single click listener for both the page views and the views inside every dialog it
 * builds, so onClick tells them apart only by view id.
 */
public class MemberShopDetail extends BaseManagerActivity implements View.OnClickListener {

	/**
	 * The three arrays are parallel, one slot per tab, in the order mdxx, jyxx, dzxx, qtxx set up
	 * in initView. setTextColor loops over exactly four slots, so a fifth tab would need all three
	 * arrays and that loop to grow together.
	 */
	private LinearLayout[] viewchild = new LinearLayout[4];
	private TextView[] viewTextColor = new TextView[4];
	private ImageView[] viewImageColor = new ImageView[4];
	private LinearLayout left_btn_hydxq;
	private LinearLayout right_btn_hydxq;
	
	private TextView tv_hyd_name;
	private TextView tv_member_state;
	private TextView tv_connect_adress;
	private TextView tv_connect_phone;
	private ImageView iv_phone;
	
	private RecyclerView rv_wd_image_set;
	
	private ScrollView sv_hyd_detail;
	
	private LinearLayout ll_set_mdxx;//门店信息布局view
	private EditText et_mddx;
	private EditText et_ygrs;
	private EditText et_jynx;
	
	private LinearLayout ll_set_jyxx;//经营信息布局view
	private LinearLayout ll_set_jyxz;
	private TextView tv_jyxz_content;
	private EditText et_jygm;
	private EditText et_jypp;
	private EditText et_jypl;
	
	/**
	 * A label's position plus one is the code stored in wa_xingzhi. For example "批发" sits at index
	 * 1 and is saved as 2, and a loaded 3 shows "工程". Reordering this array changes what every
	 * stored code means.
	 */
	private String[] jyxzDatas = {"零售","批发","工程"};
	
	private LinearLayout ll_set_dzxx;//店长信息布局view
	private LinearLayout ll_dzxx_age;
	private LinearLayout ll_dzxx_sex;
	private LinearLayout ll_dzxx_education;
	private LinearLayout ll_dzxx_marry;
	private LinearLayout ll_dzxx_hynx;
	private TextView tv_dzxx_age_content;
	private TextView tv_dzxx_sex_content;
	private TextView tv_dzxx_education_content;
	private TextView tv_dzxx_marry_content;
	private TextView tv_dzxx_hynx_content;
	private TextView tv_dzxx_education_gz;
	private TextView tv_dzxx_education_dz;
	private TextView tv_dzxx_education_bk;
	private TextView tv_dzxx_education_ss;
	private TextView tv_dzxx_marry_yh;
	private TextView tv_dzxx_marry_wh;
	private TextView tv_dzxx_sex_man;
	private TextView tv_dzxx_sex_women;
	private CheckBox cb_dzxx_zf;
	private CheckBox cb_dzxx_sp;
	private CheckBox cb_dzxx_jc;
	private CheckBox cb_dzxx_hc;
	private TextView tv_dzxx_hynx_xy2;
	private TextView tv_dzxx_hynx_2to5;
	private TextView tv_dzxx_hynx_5to10;
	private TextView tv_dzxx_hynx_dy10;
	private SetDialog jyxzDialog;
	private SetDialog ageDialog;
	private SetDialog sexDialog;
	private SetDialog educationDialog;
	private SetDialog marryDialog;
	private SetDialog hynxDialog;
	private SetDialog zczkDialog;
	private TextView tv_dzxx_zczk_cancel;
	private TextView tv_dzxx_zczk_confirm;
	
	/**
	 * The age, sex, education, marry and hynx arrays follow the same position-plus-one coding. The
	 * dialog cases in onClick write literal strings that must match these entries exactly. Any
	 * other text makes searchIndex return -1, which is then saved as code 0.
	 */
	private String[] dzxxAgeDatas = {"<30","30-40","40-50",">50"};
	private String[] dzxxSexDatas = {"男","女"};
	private String[] dzxxEduDatas = {"高中及以下","大专","本科","硕士及以上"};
	private String[] dzxxMarDatas = {"已婚","未婚"};
	private String[] dzxxHynxDatas = {"<2","2-5","5-10",">10"};
	
	/**
	 * wa_zichan holds several of these codes at once as a comma list. For example "1,3" shows as "
	 * 住房 轿车", with a leading space before each label.
	 */
	private String[] dzxxZczkDatas = {"住房","商铺","轿车","货车"};
	
	private LinearLayout ll_set_qtxx;//其它信息布局view
	private LinearLayout ll_dzxx_zczk;
	private TextView tv_dzxx_zczk_content;
	private LinearLayout ll_dzxx_psnl;
	private LinearLayout ll_dzxx_shnl;
	private TextView tv_dzxx_psnl_content;
	private TextView tv_dzxx_shnl_content;
	/**
	 * The one array serves both wa_peisong and wa_shouhou, so the psnl and shnl dialogs must offer
	 * the same three labels in the same order.
	 */
	private String[] dzxxPsnlDatas = {"自有","外包","无"};
	private SetDialog shnlDialog;
	private SetDialog psnlDialog;
	
	
	/**
	 * wl_code is taken from the launching intent and sent with both the load and the save request.
	 * iscomplete is compared with "0" only when the screen closes.
	 */
	private String wl_code;
	private String iscomplete;
	
	private StringBuffer buffer;
	private Header header;
	
	
	/**
	 * This sets the picker's first selection limit. Each time the add cell is tapped, the limit is
	 * replaced with maxImgCount minus the images already chosen.
	 */
	private int MAX_COMMODITY_NAME = 6;
	
	/**
	 * Passed to the adapter as the grid's cap. For example, with 2 images already listed the
	 * picker is allowed 6 - 2 = 4 more.
	 */
	private int maxImgCount = 6;//允许选择图片最大数
	private ArrayList<ImageItem> selImageList; //当前选择的所有图片  
	/**
	 * onItemClick treats position -1 as the add cell and opens the picker. Any other position
	 * opens the preview at that index.
	 */
	public static final int IMAGE_ITEM_ADD = -1;
	public static final int IMAGE_MENTOU_ADD = -2;
	/**
	 * onActivityResult accepts picker results only for REQUEST_CODE_SELECT and preview results
	 * only for REQUEST_CODE_PREVIEW.
	 */
	public static final int REQUEST_CODE_SELECT = 100;
	public static final int REQUEST_CODE_PREVIEW = 101;
	public static final int REQUEST_CODE_SELECT_MENTOU = 102;
	public static final int REQUEST_CODE_PREVIEW_MENTOU = 104;
	private ImagePicker imagePicker;
	private ImagePickerAdapter adapter;
	
	private boolean isOrigin = false;
	
	/**
	 * A path that contains this prefix counts as already stored. uploadImgToService passes such a
	 * path through unchanged, and gives each new upload this prefix followed by its key.
	 */
	private String domainname1 = "http://hsm-formal.oss-cn-hangzhou.aliyuncs.com/";
	/**
	 * Nothing in this class reads or writes this list.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Stays null until a preview returns or a non-empty upload runs. saveShopDetail sends no
	 * imgurl while it is null, and otherwise joins its entries with commas.
	 */
	private List<String> imgUrlList;
	/**
	 * Blocks a second save press while an upload or save is running. Every upload outcome clears
	 * it, and a return from the preview screen clears it too.
	 */
	private boolean loading = false;
	/**
	 * lastImage is the number of images in the current upload. imgOrder counts how many images
	 * have been taken up so far, and the save fires once imgOrder is at least lastImage.
	 */
	private int lastImage  ;
	private int imgOrder = 0;
	
	/**
	 * This handler is created with the activity on the main thread, so handleMessage runs there
	 * and can show the progress bar and start the save. The save starts only once the upload
	 * counter has reached the image count. With an empty image list both counters are first reset
	 * to 0.
	 */
	private Handler handler = new Handler(){
		// The message content is ignored; only the arrival matters, since the worker always sends
		// an empty message 0.
		@Override
		public void handleMessage(Message msg) {
			// Example: with 3 images, imgOrder becomes 3 while the third is handled, and only that
			// message passes this check. With an empty list both values are 0, so the check passes
			// at once.
			if (imgOrder == lastImage || imgOrder > lastImage) {
				// loading is cleared before the request starts. The progress bar that
				// saveShopDetail shows then covers the time until its reply.
				loading = false;
				saveShopDetail();
			}
		}
	};

	@Override
	protected void initView() {
		left_btn_hydxq = (LinearLayout) findViewById(R.id.left_btn_hydxq);
		right_btn_hydxq = (LinearLayout) findViewById(R.id.right_btn_hydxq);
		tv_hyd_name = (TextView) findViewById(R.id.tv_hyd_name);
		tv_member_state = (TextView) findViewById(R.id.tv_member_state);
		tv_connect_adress = (TextView) findViewById(R.id.tv_connect_adress);
		tv_connect_phone = (TextView) findViewById(R.id.tv_connect_phone);
		
		viewchild[0] = (LinearLayout) findViewById(R.id.ll_type_mdxx);
		viewchild[1] = (LinearLayout) findViewById(R.id.ll_type_jyxx);
		viewchild[2] = (LinearLayout) findViewById(R.id.ll_type_dzxx);
		viewchild[3] = (LinearLayout) findViewById(R.id.ll_type_qtxx);
		
		viewTextColor[0] = (TextView) findViewById(R.id.tv_type_mdxx);
		viewTextColor[1] = (TextView) findViewById(R.id.tv_type_jyxx);
		viewTextColor[2] = (TextView) findViewById(R.id.tv_type_dzxx);
		viewTextColor[3] = (TextView) findViewById(R.id.tv_type_qtxx);
		
		viewImageColor[0] = (ImageView) findViewById(R.id.iv_type_mdxx);
		viewImageColor[1] = (ImageView) findViewById(R.id.iv_type_jyxx);
		viewImageColor[2] = (ImageView) findViewById(R.id.iv_type_dzxx);
		viewImageColor[3] = (ImageView) findViewById(R.id.iv_type_qtxx);
		
		// setTextColor(0) marks the first tab and sets the other indicators to GONE. The next
		// three lines switch them to INVISIBLE so they keep their layout space.
		setTextColor(0);
		viewImageColor[1].setVisibility(View.INVISIBLE);
		viewImageColor[2].setVisibility(View.INVISIBLE);
		viewImageColor[3].setVisibility(View.INVISIBLE);
		
		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		
		rv_wd_image_set = (RecyclerView) findViewById(R.id.rv_wd_image_set);
		
		sv_hyd_detail = (ScrollView) findViewById(R.id.sv_hyd_detail);
		
		ll_set_mdxx = (LinearLayout) findViewById(R.id.ll_set_mdxx);
		et_mddx = (EditText) findViewById(R.id.et_mddx);
		et_ygrs = (EditText) findViewById(R.id.et_ygrs);
		et_jynx = (EditText) findViewById(R.id.et_jynx);
		
		ll_set_jyxx = (LinearLayout) findViewById(R.id.ll_set_jyxx);
		ll_set_jyxz = (LinearLayout) findViewById(R.id.ll_set_jyxz);
		tv_jyxz_content = (TextView) findViewById(R.id.tv_jyxz_content);
		et_jygm = (EditText) findViewById(R.id.et_jygm);
		et_jypp = (EditText) findViewById(R.id.et_jypp);
		et_jypl = (EditText) findViewById(R.id.et_jypl);
		
		ll_set_dzxx = (LinearLayout) findViewById(R.id.ll_set_dzxx);
		ll_dzxx_age = (LinearLayout) findViewById(R.id.ll_dzxx_age);
		ll_dzxx_sex = (LinearLayout) findViewById(R.id.ll_dzxx_sex);
		ll_dzxx_education = (LinearLayout) findViewById(R.id.ll_dzxx_education);
		ll_dzxx_marry = (LinearLayout) findViewById(R.id.ll_dzxx_marry);
		ll_dzxx_hynx = (LinearLayout) findViewById(R.id.ll_dzxx_hynx);
		tv_dzxx_age_content = (TextView) findViewById(R.id.tv_dzxx_age_content);
		tv_dzxx_sex_content = (TextView) findViewById(R.id.tv_dzxx_sex_content);
		tv_dzxx_education_content = (TextView) findViewById(R.id.tv_dzxx_education_content);
		tv_dzxx_marry_content = (TextView) findViewById(R.id.tv_dzxx_marry_content);
		tv_dzxx_hynx_content = (TextView) findViewById(R.id.tv_dzxx_hynx_content);
	
		ll_set_qtxx = (LinearLayout) findViewById(R.id.ll_set_qtxx);
		ll_dzxx_zczk = (LinearLayout) findViewById(R.id.ll_dzxx_zczk);
		tv_dzxx_zczk_content = (TextView) findViewById(R.id.tv_dzxx_zczk_content);
		ll_dzxx_psnl = (LinearLayout) findViewById(R.id.ll_dzxx_psnl);
		ll_dzxx_shnl = (LinearLayout) findViewById(R.id.ll_dzxx_shnl);
		tv_dzxx_psnl_content = (TextView) findViewById(R.id.tv_dzxx_psnl_content);
		tv_dzxx_shnl_content = (TextView) findViewById(R.id.tv_dzxx_shnl_content);
		
		// initWidget creates selImageList and the adapter. setHydDate and onActivityResult both
		// use them, so these calls must stay in initView, ahead of any loaded data.
		initImagePicker();
		initWidget();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.homepage_activity_member_shop_detail;
	}

	@Override
	protected void setListener() {
		// Only views that exist in the page layout are wired here. Option views inside the dialogs
		// get this listener when each dialog is built.
		left_btn_hydxq.setOnClickListener(this);
		right_btn_hydxq.setOnClickListener(this);
		viewchild[0].setOnClickListener(this);
		viewchild[1].setOnClickListener(this);
		viewchild[2].setOnClickListener(this);
		viewchild[3].setOnClickListener(this);
		iv_phone.setOnClickListener(this);
		ll_set_jyxz.setOnClickListener(this);
		ll_dzxx_age.setOnClickListener(this);
		ll_dzxx_sex.setOnClickListener(this);
		ll_dzxx_education.setOnClickListener(this);
		ll_dzxx_marry.setOnClickListener(this);
		ll_dzxx_hynx.setOnClickListener(this);
		ll_dzxx_zczk.setOnClickListener(this);
		ll_dzxx_shnl.setOnClickListener(this);
		ll_dzxx_psnl.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Scrolls to the top so the first section is in view when the screen opens.
		sv_hyd_detail.smoothScrollTo(0, 0);
		
		Intent intent = getIntent();
		// Without extras, or without the named strings, wl_code and iscomplete stay null. The load
		// request then sends a null wl_code value.
		if (intent.getExtras() != null) {
			if (intent.getExtras().getString("wl_code") != null) {
				wl_code = intent.getExtras().getString("wl_code");
			}
			
			if (intent.getExtras().getString("iscomplete") != null) {
				iscomplete = intent.getExtras().getString("iscomplete");
			}
		}
		requestHydDetail();
		
	}
	
	/**
	 * callData posts wl_code to queryOrganizationById and returns the response string. showData
	 * receives a HydSetBaseBean of the class passed as the last argument, and it hides the
	 * progress bar shown here before doing anything else.
	 */
	private void requestHydDetail() {
		showProgressBar();
		new OptData(this).readData(new QueryData<HydSetBaseBean>() {
			
			@Override
			public void showData(HydSetBaseBean t) {
				hideProgressBar();
				// A null bean gets the generic load-failed toast, and the form stays empty.
				if (t == null) {
					ShowUtil.showToast(MemberShopDetail.this,
							"会员店详情请求数据失败");
					return;
				}

				// Only status "1" counts as success, and data is applied only if present. Any
				// other status shows the server's msg when there is one, else the generic failure
				// text.
				if (t.getStatus().equals("1")) {
					if (t.getData() != null) {
						setHydDate(t.getData());
					}
				} else if(t.getMsg() != null){
					ShowUtil.showToast(MemberShopDetail.this, t.getMsg());
				} else {
					ShowUtil.showToast(MemberShopDetail.this,
							"会员店详情请求数据失败");
				}
			}
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("wl_code", wl_code);
				return httpNetRequest
						.connects(
								Urls.url_main + "/organizationMaintain/queryOrganizationById",
								Urls.setdatas(values, MemberShopDetail.this));
			}
		}, HydSetBaseBean.class);
	}
	
	/**
	 * Each field overwrites its view only when the value is non-null and non-empty, so missing
	 * fields keep the layout's default text. Coded fields are parsed as ints and checked against
	 * the array size before use. Out-of-range or non-numeric codes are logged and leave the view
	 * unchanged. Example: wa_skage "3" gives dzxxAgeDatas[2], which is "40-50".
	 */
	protected void setHydDate(HydSetBeanItem data) {
		if (data != null) {
			if (data.wl_name != null && !"".equals(data.wl_name)) {
				tv_hyd_name.setText(data.wl_name);
			}
			if (data.jh_flag != null && !"".equals(data.jh_flag)) {
				// "1" shows the activated label; any other non-empty flag shows the not-activated
				// label.
				if ("1".equals(data.jh_flag)) {
					tv_member_state.setText("激活");
				} else {
					tv_member_state.setText("未激活");
				}
			}
			if (data.wl_chaddress != null && !"".equals(data.wl_chaddress)) {
				tv_connect_adress.setText(data.wl_chaddress);
			}
			if (data.wl_conphone != null && !"".equals(data.wl_conphone)) {
				tv_connect_phone.setText(data.wl_conphone);
			}
			if (data.wa_stsizenew != null && !"".equals(data.wa_stsizenew)) {
				et_mddx.setText(data.wa_stsizenew);
			}
			if (data.wa_usercountnew != null && !"".equals(data.wa_usercountnew)) {
				et_ygrs.setText(data.wa_usercountnew);
			}
			if (data.wa_yearsnew != null && !"".equals(data.wa_yearsnew)) {
				et_jynx.setText(data.wa_yearsnew);
			}
			
			if (data.wa_xingzhi != null && !"".equals(data.wa_xingzhi)) {
				// Only single-character codes are looked at. A value such as "12" is skipped
				// before it is parsed.
				if (data.wa_xingzhi.length() < 2) {
					try {
						int index = Integer.parseInt(data.wa_xingzhi);
						// Accepts 1 to 3, the size of jyxzDatas. A 0 or a 4 would otherwise index
						// outside the array after the minus one.
						if (index < 4 && index > 0) {
							tv_jyxz_content.setText(jyxzDatas[index - 1]);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			if (data.wa_bscalenew != null && !"".equals(data.wa_bscalenew)) {
				et_jygm.setText(data.wa_bscalenew);//经营规模
			}
			if (data.wl_custbusipp != null && !"".equals(data.wl_custbusipp)) {
				et_jypp.setText(data.wl_custbusipp);
			}
			if (data.wl_custbusipl != null && !"".equals(data.wl_custbusipl)) {
				et_jypl.setText(data.wl_custbusipl);
			}
			
			if (data.wa_skage != null && !"".equals(data.wa_skage)) {
				try {
					int index = Integer.parseInt(data.wa_skage);
					if (index < 5 && index > 0) {
						tv_dzxx_age_content.setText(dzxxAgeDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (data.wa_sksex != null && !"".equals(data.wa_sksex)) {
				try {
					int index = Integer.parseInt(data.wa_sksex);
					if (index < 3 && index > 0) {
						tv_dzxx_sex_content.setText(dzxxSexDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (data.wa_xueli != null && !"".equals(data.wa_xueli)) {
				try {
					int index = Integer.parseInt(data.wa_xueli);
					if (index < 5 && index > 0) {
						tv_dzxx_education_content.setText(dzxxEduDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (data.wa_hunyin != null && !"".equals(data.wa_hunyin)) {
				try {
					int index = Integer.parseInt(data.wa_hunyin);
					if (index < 3 && index > 0) {
						tv_dzxx_marry_content.setText(dzxxMarDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (data.wa_skindustryy != null && !"".equals(data.wa_skindustryy)) {
				try {
					int index = Integer.parseInt(data.wa_skindustryy);
					if (index < 5 && index > 0) {
						tv_dzxx_hynx_content.setText(dzxxHynxDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			if (data.wa_zichan != null && !"".equals(data.wa_zichan)) {
				String content = "";
				// The whole value is trimmed, split on commas, and each piece trimmed again.
				// Example: "2, 4" becomes " 商铺 货车". Invalid pieces are skipped on their own, so
				// "2,x,9" shows only " 商铺".
				String[] indexs = data.wa_zichan.trim().split(",");
				for (int i = 0; i < indexs.length; i++) {
					try {
						int index = Integer.parseInt(indexs[i].trim());
						if (index < 5 && index > 0) {
							// 与资产状况弹框一致：每项前加空格，保存时按空格拆分并跳过首个空串
							content = content + " " + dzxxZczkDatas[index - 1];
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// This runs even when no piece was valid, so the view is then cleared to an empty
				// string.
				tv_dzxx_zczk_content.setText(content);
			}
			if (data.wa_peisong != null && !"".equals(data.wa_peisong)) {
				try {
					int index = Integer.parseInt(data.wa_peisong);
					if (index < 4 && index > 0) {
						tv_dzxx_psnl_content.setText(dzxxPsnlDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (data.wa_shouhou != null && !"".equals(data.wa_shouhou)) {
				try {
					int index = Integer.parseInt(data.wa_shouhou);
					if (index < 4 && index > 0) {
						// Uses the same label array as wa_peisong, because both fields share one
						// 1-to-3 code set.
						tv_dzxx_shnl_content.setText(dzxxPsnlDatas[index - 1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			// Images are shown only when the list has 1 to 6 entries, the grid's cap. Any other
			// size leaves the grid as it is.
			if (data.imgList != null && data.imgList.size() > 0 && data.imgList.size() < 7) {
				List<HydSetImage> imagehyd = data.imgList;
				for (int i = 0; i < imagehyd.size(); i++) {
					ImageItem imgItem = new ImageItem();
					// Entries with a null or empty imgurl are dropped. The remaining server paths
					// are appended to selImageList, and on save uploadImgToService passes them
					// through if they contain domainname1.
					if (imagehyd.get(i) != null && imagehyd.get(i).imgurl != null && !"".equals(imagehyd.get(i).imgurl)) {
						imgItem.path = imagehyd.get(i).imgurl;
						selImageList.add(imgItem);
					}
				}
				adapter.setImages(selImageList);
			}
		}
	}
	
	/**
	 * num must be 0 to 3. The chosen tab gets the blue text colour and a visible indicator, and
	 * every other tab gets black text and a GONE indicator.
	 */
	private void setTextColor(int num) {
		for (int i = 0; i < 4; i++) {
			if (i == num) {
				viewTextColor[i].setTextColor(getResources().getColor(R.color.college_blue_color));
				viewImageColor[i].setVisibility(View.VISIBLE);
			} else {
				viewTextColor[i].setTextColor(getResources().getColor(R.color.college_black_color));
				viewImageColor[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// All clicks on the page and in the dialogs arrive here, and cases that belong to a dialog
		// close their own dialog before writing a label.
		switch (v.getId()) {
		case R.id.iv_phone://打电话
			// ACTION_CALL places the call directly instead of opening the dialer, and the platform
			// requires the CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL);
			if(tv_connect_phone.getText() != null){
				String phoneNumber = (String) tv_connect_phone.getText();
				Uri data = Uri.parse("tel:" + phoneNumber);
				intent.setData(data);
				startActivity(intent);
			}
			break;
		case R.id.ll_type_mdxx://门店信息
			// Each tab case scrolls to the top, marks its tab, and shows only its own section; the
			// other three sections become GONE.
			sv_hyd_detail.smoothScrollTo(0, 0);
			setTextColor(0);
			viewImageColor[0].setVisibility(View.VISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			ll_set_mdxx.setVisibility(View.VISIBLE);
			ll_set_jyxx.setVisibility(View.GONE);
			ll_set_dzxx.setVisibility(View.GONE);
			ll_set_qtxx.setVisibility(View.GONE);
			break;
		case R.id.ll_type_jyxx://经营信息
			sv_hyd_detail.smoothScrollTo(0, 0);
			setTextColor(1);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.VISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			ll_set_mdxx.setVisibility(View.GONE);
			ll_set_jyxx.setVisibility(View.VISIBLE);
			ll_set_dzxx.setVisibility(View.GONE);
			ll_set_qtxx.setVisibility(View.GONE);
			break;
		case R.id.ll_type_dzxx://店长信息
			sv_hyd_detail.smoothScrollTo(0, 0);
			setTextColor(2);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.VISIBLE);
			viewImageColor[3].setVisibility(View.INVISIBLE);
			ll_set_mdxx.setVisibility(View.GONE);
			ll_set_jyxx.setVisibility(View.GONE);
			ll_set_dzxx.setVisibility(View.VISIBLE);
			ll_set_qtxx.setVisibility(View.GONE);
			break;
		case R.id.ll_type_qtxx://其它信息
			sv_hyd_detail.smoothScrollTo(0, 0);
			setTextColor(3);
			viewImageColor[0].setVisibility(View.INVISIBLE);
			viewImageColor[1].setVisibility(View.INVISIBLE);
			viewImageColor[2].setVisibility(View.INVISIBLE);
			viewImageColor[3].setVisibility(View.VISIBLE);
			
			ll_set_mdxx.setVisibility(View.GONE);
			ll_set_jyxx.setVisibility(View.GONE);
			ll_set_dzxx.setVisibility(View.GONE);
			ll_set_qtxx.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_set_jyxz:
			//显示经营性质弹框
			showJyxzDialog();
			break;
		case R.id.ll_dzxx_age:
			showAgeDialog();
			break;
		case R.id.ll_dzxx_sex:
			showSexDialog();
			break;
		case R.id.ll_dzxx_education:
			showEducationDialog();
			break;
		case R.id.ll_dzxx_marry:
			showMarryDialog();
			break;
		case R.id.ll_dzxx_hynx:
			showHynxDialog();
			break;
		case R.id.ll_dzxx_zczk:
			showZczkDialog();
			// The text is cleared right after the dialog opens. Confirm therefore rebuilds it only
			// from the boxes ticked now, and cancel leaves it empty.
			tv_dzxx_zczk_content.setText("");
			break;
		case R.id.ll_dzxx_psnl:
			showPsnlDialog();
			break;
		case R.id.ll_dzxx_shnl:
			showShnlDialog();
			break;
		case R.id.left_btn_hydxq://关闭
			Intent intent2 = new Intent();
			// The caller gets "entity" only when the screen was opened with iscomplete "0" and
			// getIsComplete finds every form field filled. Otherwise it gets "unentity". Both
			// cases use RESULT_OK, so the caller must read the extra.
			if ("0".equals(iscomplete) && getIsComplete()) {
				intent2.putExtra("result", "entity");
				setResult(RESULT_OK,intent2);
			} else {
				intent2.putExtra("result", "unentity");
				setResult(RESULT_OK,intent2);
			}
			finish();
			break;
		case R.id.right_btn_hydxq://保存
			// A save starts only when none is running and Util.isNet reports a network; loading is
			// set before the worker starts so a quick second tap is ignored. If the guard fails,
			// the progress bar is hidden and nothing is sent.
			if (!loading && Util.isNet(this)) {
				loading = true;
				uploadImgToService(selImageList);
				break;
			}
			hideProgressBar();
			break;
			
		// The dialog cases write labels that must equal the array entries character for character,
		// because saveShopDetail matches them back with searchIndex.
		case R.id.tv_dzxx_age_xy30:
			ageDialog.dismiss();
			tv_dzxx_age_content.setText("<30");
			break;
		case R.id.tv_dzxx_age_30to40:
			ageDialog.dismiss();
			tv_dzxx_age_content.setText("30-40");
			break;
		case R.id.tv_dzxx_age_40to50:
			ageDialog.dismiss();
			tv_dzxx_age_content.setText("40-50");
			break;
		case R.id.tv_dzxx_age_dy50:
			ageDialog.dismiss();
			tv_dzxx_age_content.setText(">50");
			break;
		case R.id.tv_dzxx_education_gz:
			educationDialog.dismiss();
			tv_dzxx_education_content.setText("高中及以下");
			break;
		case R.id.tv_dzxx_education_dz:
			educationDialog.dismiss();
			tv_dzxx_education_content.setText("大专");
			break;
		case R.id.tv_dzxx_education_bk:
			educationDialog.dismiss();
			tv_dzxx_education_content.setText("本科");
			break;
		case R.id.tv_dzxx_education_ss:
			educationDialog.dismiss();
			tv_dzxx_education_content.setText("硕士及以上");
			break;
			
		case R.id.tv_dzxx_hynx_xy2:
			hynxDialog.dismiss();
			tv_dzxx_hynx_content.setText("<2");
			break;
		case R.id.tv_dzxx_hynx_2to5:
			hynxDialog.dismiss();
			tv_dzxx_hynx_content.setText("2-5");
			break;
		case R.id.tv_dzxx_hynx_5to10:
			hynxDialog.dismiss();
			tv_dzxx_hynx_content.setText("5-10");
			break;
		case R.id.tv_dzxx_hynx_dy10:
			hynxDialog.dismiss();
			tv_dzxx_hynx_content.setText(">10");
			break;
		case R.id.tv_dzxx_marry_yh:
			marryDialog.dismiss();
			tv_dzxx_marry_content.setText("已婚");
			break;
		case R.id.tv_dzxx_marry_wh:
			marryDialog.dismiss();
			tv_dzxx_marry_content.setText("未婚");
			break;
			
		case R.id.tv_dzxx_self:
			psnlDialog.dismiss();
			tv_dzxx_psnl_content.setText("自有");
			break;
		case R.id.tv_dzxx_out:
			psnlDialog.dismiss();
			tv_dzxx_psnl_content.setText("外包");
			break;
		case R.id.tv_dzxx_dont_have:
			psnlDialog.dismiss();
			tv_dzxx_psnl_content.setText("无");
			break;
		case R.id.tv_dzxx_sex_man:
			sexDialog.dismiss();
			tv_dzxx_sex_content.setText("男");
			break;
		case R.id.tv_dzxx_sex_women:
			sexDialog.dismiss();
			tv_dzxx_sex_content.setText("女");
			break;
		case R.id.tv_dzxx_self_sh:
			shnlDialog.dismiss();
			tv_dzxx_shnl_content.setText("自有");
			break;
		case R.id.tv_dzxx_out_sh:
			shnlDialog.dismiss();
			tv_dzxx_shnl_content.setText("外包");
			break;
		case R.id.tv_dzxx_dont_have_sh:
			shnlDialog.dismiss();
			tv_dzxx_shnl_content.setText("无");
			break;
		case R.id.tv_dzxx_zczk_cancel:
			zczkDialog.dismiss();
			break;
		// Each ticked box appends a space and its label, in the fixed order 住房, 商铺, 轿车, 货车, and
		// the contains check skips a label already present. Example: ticking the first and third
		// gives " 住房 轿车", which saveShopDetail sends as "1,3".
		case R.id.tv_dzxx_zczk_confirm:
			zczkDialog.dismiss();
			if (cb_dzxx_zf.isChecked()) {
				if (!tv_dzxx_zczk_content.getText().toString().contains("住房")) {
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText() + " 住房");
				}
			}
			if (cb_dzxx_sp.isChecked()) {
				if (!tv_dzxx_zczk_content.getText().toString().contains("商铺")) {
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText() + " 商铺");
				}
			}
			if (cb_dzxx_jc.isChecked()) {
				if (!tv_dzxx_zczk_content.getText().toString().contains("轿车")) {
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText() + " 轿车");
				}
			}
			if (cb_dzxx_hc.isChecked()) {
				if (!tv_dzxx_zczk_content.getText().toString().contains("货车")) {
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText() + " 货车");
				}
			}
			break;
		case R.id.tv_jyxz_ls:
			jyxzDialog.dismiss();
			tv_jyxz_content.setText("零售");
			break;
		case R.id.tv_jyxz_pf:
			jyxzDialog.dismiss();
			tv_jyxz_content.setText("批发");
			break;
		case R.id.tv_jyxz_gc:
			jyxzDialog.dismiss();
			tv_jyxz_content.setText("工程");
			break;
		default:
			break;
		}
	}

	/**
	 * Every call inflates a fresh layout and replaces shnlDialog, so onClick always dismisses the
	 * most recent dialog. Its three option views route their clicks back to onClick.
	 */
	private void showShnlDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_shnl, null);
		shnlDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		shnlDialog.setCanceledOnTouchOutside(true);
		shnlDialog.show();
		TextView tv_dzxx_self_sh = (TextView) view.findViewById(R.id.tv_dzxx_self_sh);
		TextView tv_dzxx_out_sh = (TextView) view.findViewById(R.id.tv_dzxx_out_sh);
		TextView tv_dzxx_dont_have_sh = (TextView) view.findViewById(R.id.tv_dzxx_dont_have_sh);
		
		tv_dzxx_self_sh.setOnClickListener(this);
		tv_dzxx_out_sh.setOnClickListener(this);
		tv_dzxx_dont_have_sh.setOnClickListener(this);
	}

	/**
	 * Builds a new psnl dialog each time it opens. Choosing an option in onClick dismisses the
	 * dialog held in psnlDialog and writes one of the three psnl labels.
	 */
	private void showPsnlDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_psnl, null);
		psnlDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		psnlDialog.setCanceledOnTouchOutside(true);
		psnlDialog.show();
		TextView tv_dzxx_self = (TextView) view.findViewById(R.id.tv_dzxx_self);
		TextView tv_dzxx_out = (TextView) view.findViewById(R.id.tv_dzxx_out);
		TextView tv_dzxx_dont_have = (TextView) view.findViewById(R.id.tv_dzxx_dont_have);
		
		tv_dzxx_self.setOnClickListener(this);
		tv_dzxx_out.setOnClickListener(this);
		tv_dzxx_dont_have.setOnClickListener(this);
	}

	/**
	 * The checkboxes are re-read from the freshly inflated layout on each call, so they start from
	 * the layout's default state. The confirm case reads the fields assigned here, which belong to
	 * the dialog now open.
	 */
	private void showZczkDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_zczk, null);
		zczkDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		zczkDialog.setCanceledOnTouchOutside(true);
		zczkDialog.show();
		cb_dzxx_zf = (CheckBox) view.findViewById(R.id.cb_dzxx_zf);
		cb_dzxx_sp = (CheckBox) view.findViewById(R.id.cb_dzxx_sp);
		cb_dzxx_jc = (CheckBox) view.findViewById(R.id.cb_dzxx_jc);
		cb_dzxx_hc = (CheckBox) view.findViewById(R.id.cb_dzxx_hc);
		tv_dzxx_zczk_cancel = (TextView) view.findViewById(R.id.tv_dzxx_zczk_cancel);
		tv_dzxx_zczk_confirm = (TextView) view.findViewById(R.id.tv_dzxx_zczk_confirm);
		
		tv_dzxx_zczk_cancel.setOnClickListener(this);
		tv_dzxx_zczk_confirm.setOnClickListener(this);
	}

	/**
	 * The four option views are kept in fields only so their listeners can be set; the matching
	 * cases in onClick close hynxDialog and write the label.
	 */
	private void showHynxDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_hynx, null);
		hynxDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		hynxDialog.setCanceledOnTouchOutside(true);
		hynxDialog.show();
		tv_dzxx_hynx_xy2 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_xy2);
		tv_dzxx_hynx_2to5 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_2to5);
		tv_dzxx_hynx_5to10 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_5to10);
		tv_dzxx_hynx_dy10 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_dy10);
		tv_dzxx_hynx_xy2.setOnClickListener(this);
		tv_dzxx_hynx_2to5.setOnClickListener(this);
		tv_dzxx_hynx_5to10.setOnClickListener(this);
		tv_dzxx_hynx_dy10.setOnClickListener(this);
	}

	/**
	 * Builds the two-option marry dialog; its views call back into onClick, which writes the
	 * chosen label.
	 */
	private void showMarryDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_marry, null);
		marryDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		marryDialog.setCanceledOnTouchOutside(true);
		marryDialog.show();
		tv_dzxx_marry_yh = (TextView) view.findViewById(R.id.tv_dzxx_marry_yh);
		tv_dzxx_marry_wh = (TextView) view.findViewById(R.id.tv_dzxx_marry_wh);
		tv_dzxx_marry_yh.setOnClickListener(this);
		tv_dzxx_marry_wh.setOnClickListener(this);
	}

	/**
	 * Builds the four-option education dialog. The labels onClick writes must match dzxxEduDatas
	 * so the save can code them.
	 */
	private void showEducationDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_education, null);
		educationDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		educationDialog.setCanceledOnTouchOutside(true);
		educationDialog.show();
		tv_dzxx_education_gz = (TextView) view.findViewById(R.id.tv_dzxx_education_gz);
		tv_dzxx_education_dz = (TextView) view.findViewById(R.id.tv_dzxx_education_dz);
		tv_dzxx_education_bk = (TextView) view.findViewById(R.id.tv_dzxx_education_bk);
		tv_dzxx_education_ss = (TextView) view.findViewById(R.id.tv_dzxx_education_ss);
		tv_dzxx_education_gz.setOnClickListener(this);
		tv_dzxx_education_dz.setOnClickListener(this);
		tv_dzxx_education_bk.setOnClickListener(this);
		tv_dzxx_education_ss.setOnClickListener(this);
	}

	/**
	 * Builds the two-option sex dialog. The chosen label is later coded 1 or 2 by its place in
	 * dzxxSexDatas.
	 */
	private void showSexDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_sex, null);
		sexDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		sexDialog.setCanceledOnTouchOutside(true);
		sexDialog.show();
		tv_dzxx_sex_man = (TextView) view.findViewById(R.id.tv_dzxx_sex_man);
		tv_dzxx_sex_women = (TextView) view.findViewById(R.id.tv_dzxx_sex_women);
		tv_dzxx_sex_man.setOnClickListener(this);
		tv_dzxx_sex_women.setOnClickListener(this);
	}

	/**
	 * The age options are local variables because nothing but their click listeners refers to them
	 * afterwards.
	 */
	private void showAgeDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_dzxx_age, null);
		ageDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		ageDialog.setCanceledOnTouchOutside(true);
		ageDialog.show();
		TextView tv_dzxx_age_xy30 = (TextView) view.findViewById(R.id.tv_dzxx_age_xy30);
		TextView tv_dzxx_age_30to40 = (TextView) view.findViewById(R.id.tv_dzxx_age_30to40);
		TextView tv_dzxx_age_40to50 = (TextView) view.findViewById(R.id.tv_dzxx_age_40to50);
		TextView tv_dzxx_age_dy50 = (TextView) view.findViewById(R.id.tv_dzxx_age_dy50);
		tv_dzxx_age_xy30.setOnClickListener(this);
		tv_dzxx_age_30to40.setOnClickListener(this);
		tv_dzxx_age_40to50.setOnClickListener(this);
		tv_dzxx_age_dy50.setOnClickListener(this);
	}

	/**
	 * Builds the jyxz dialog whose three options map to jyxzDatas codes 1 to 3.
	 */
	private void showJyxzDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.homepage_dialog_jyxz, null);
		jyxzDialog = new SetDialog(this, view, R.style.dialog,Gravity.CENTER,LayoutParams.WRAP_CONTENT);
		jyxzDialog.setCanceledOnTouchOutside(true);
		jyxzDialog.show();
		
		TextView tv_jyxz_ls = (TextView) view.findViewById(R.id.tv_jyxz_ls);
		TextView tv_jyxz_pf = (TextView) view.findViewById(R.id.tv_jyxz_pf);
		TextView tv_jyxz_gc = (TextView) view.findViewById(R.id.tv_jyxz_gc);
		
		tv_jyxz_ls.setOnClickListener(this);
		tv_jyxz_pf.setOnClickListener(this);
		tv_jyxz_gc.setOnClickListener(this);
	}
	
	/**
	 * ImagePicker.getInstance returns one shared picker, which the picker screens launched later
	 * also use. Settings made here, and the limit changed in initWidget, therefore carry over to
	 * every later pick.
	 */
	private void initImagePicker() {
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
		imagePicker.setShowCamera(true);                      //显示拍照按钮
		imagePicker.setCrop(false);                           //不裁剪
		imagePicker.setSaveRectangle(true);
		imagePicker.setSelectLimit(MAX_COMMODITY_NAME);              //选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
		imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
		imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
	}

	/**
	 * The same selImageList object is handed to the adapter and later passed back through
	 * setImages. Code that replaces this list rather than changing it would also have to pass the
	 * new list to the adapter.
	 */
	private void initWidget() {
		//初始化RecyclerView
		rv_wd_image_set = (RecyclerView) findViewById(R.id.rv_wd_image_set);  
		selImageList = new ArrayList<>();
		adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
		//设置点击事件
		adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				switch (position ) {
					case IMAGE_ITEM_ADD:
						//打开选择,本次允许选择的数量
						ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
						Intent intent = new Intent(MemberShopDetail.this, ImageGridActivity.class);
						startActivityForResult(intent, REQUEST_CODE_SELECT);
						break;
					default:
						//打开预览
						Intent intentPreview = new Intent(MemberShopDetail.this, ImagePreviewDelActivity.class);
						intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
						intentPreview.putExtra("selected_image_position", position);
						startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
						break;
				}
			}
		});  
		// Three columns, so the full six images fill two rows.
		rv_wd_image_set.setLayoutManager(new GridLayoutManager(this, 3));
		rv_wd_image_set.setHasFixedSize(true); 
		rv_wd_image_set.setAdapter(adapter); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are appended to the current images. Preview results replace the whole
		// list, so deletions made in the preview take effect.
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
				selImageList.addAll(images);
				adapter.setImages(selImageList);
			}
		} else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
			if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
				selImageList.clear();
				selImageList.addAll(images);
				adapter.setImages(selImageList);
				
				// The URL list is rebuilt straight from the remaining paths. An empty list becomes
				// a single "", which saveShopDetail joins as "," and then trims to an empty
				// imgurl. An upload of an empty list leaves this list alone, so that empty value
				// is what gets saved.
				imgUrlList = new ArrayList<String>();
				if (selImageList == null || selImageList.size() == 0) {
						imgUrlList.add("");
				} else {
					for (int i = 0; i < selImageList.size(); i++) {
						if (selImageList.get(i) != null && selImageList.get(i).path != null) {
							imgUrlList.add(selImageList.get(i).path);
						}
					}
				}
				// Returning from the preview also clears the save guard.
				loading = false;
			}
		}
	}

	/**
	 * Only non-empty fields go into the request, so a blank field leaves its server value out of
	 * the map. Coded labels are turned back into 1-based codes with searchIndex plus one. A reply
	 * with status "1" shows the success toast and closes the screen. Any other reply keeps the
	 * screen open with an error toast.
	 */
	private void saveShopDetail() {
		showProgressBar();
		new OptData(this).readData(new QueryData<HydSetBaseBean>() {
			
			@Override
			public void showData(HydSetBaseBean t) {
				hideProgressBar();
				if (t == null) {
					ShowUtil.showToast(MemberShopDetail.this,
							"保存失败");
					return;
				}

				if (t.getStatus().equals("1")) {
					ShowUtil.showToast(MemberShopDetail.this, "保存成功");
					finish();
				} else if (t.getMsg() != null){
					ShowUtil.showToast(MemberShopDetail.this, t.getMsg());
				} else {
					ShowUtil.showToast(MemberShopDetail.this,
							"保存失败");
				}
				
			}
			
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// userid is included only when the logged-in user has one.
				if (ManagerApplication.loginUser.userid != null) {
					values.put("userid", ManagerApplication.loginUser.userid);
				}
				values.put("wl_code", wl_code);
				
				String mddx = et_mddx.getText().toString().trim();
				if (mddx != null && !mddx.isEmpty()) {
					values.put("wa_stsizenew", mddx);// 门店大小
				}
				String ygrs = et_ygrs.getText().toString().trim();
				if (ygrs != null && !ygrs.isEmpty()) {
					values.put("wa_usercountnew", ygrs);// 员工人数
				}
				String jynx = et_jynx.getText().toString().trim();
				if (jynx != null && !jynx.isEmpty()) {
					values.put("wa_yearsnew", jynx);// 经营年限
				}
				String jyxz = tv_jyxz_content.getText().toString().trim();
				if (jyxz != null && !jyxz.isEmpty()) {
					// Example: "工程" is found at index 2 and sent as 3. A label missing from the
					// array gives -1 + 1 = 0.
					values.put("wa_xingzhi", searchIndex(jyxzDatas,jyxz) + 1);// 经营性质
				}
				String jygm = et_jygm.getText().toString().trim();
				if (jygm != null && !jygm.isEmpty()) {
					values.put("wa_bscalenew", jygm);// 经营规模
				}
				String jypp = et_jypp.getText().toString().trim();
				if (jypp != null && !jypp.isEmpty()) {
					values.put("wl_custbusipp", jypp);// 经营品牌
				}
				String jypl = et_jypl.getText().toString().trim();
				if (jypl != null && !jypl.isEmpty()) {
					values.put("wl_custbusipl", jypl);// 经营品类
				}
				
				String age = tv_dzxx_age_content.getText().toString().trim();
				if (age != null && !age.isEmpty()) {
					values.put("wa_skage", searchIndex(dzxxAgeDatas,age) + 1);//年龄
				}
				String sex = tv_dzxx_sex_content.getText().toString().trim();
				if (sex != null && !sex.isEmpty()) {
					values.put("wa_sksex", searchIndex(dzxxSexDatas,sex) + 1);//性别
				}
				String education = tv_dzxx_education_content.getText().toString().trim();
				if (education != null && !education.isEmpty()) {
					values.put("wa_xueli", searchIndex(dzxxEduDatas,education) + 1);//学历
				}
				String marry = tv_dzxx_marry_content.getText().toString().trim();
				if (marry != null && !marry.isEmpty()) {
					values.put("wa_hunyin", searchIndex(dzxxMarDatas,marry) + 1);//婚姻
				}
				String hynx = tv_dzxx_hynx_content.getText().toString().trim();
				if (hynx != null && !hynx.isEmpty()) {
					values.put("wa_skindustryy", searchIndex(dzxxHynxDatas,hynx) + 1);//行业年限
				}
				// This value is not trimmed, because the leading space is needed. " 住房 轿车".split("
				// ") gives ["", "住房", "轿车"], and the loop starts at index 1 to skip the empty
				// first element. It builds "1,3,", and the trailing comma is then cut off to give
				// "1,3".
				String zczk = tv_dzxx_zczk_content.getText().toString();
				String zczkindex = "";
				if (zczk != null && !zczk.isEmpty()) {
					String[] zczkArray = zczk.split(" ");
					for (int i = 0; i < zczkArray.length - 1; i++) {
						String zczkItem = zczkArray[i+1];
						int zczkItemIndex = searchIndex(dzxxZczkDatas,zczkItem)+1;
						zczkindex = zczkindex + zczkItemIndex + ",";
					}
					// Text without a space splits into one element, so the loop adds nothing, and
					// the fixed code "1" is sent.
					if (zczkArray.length == 1) {
						zczkindex = "1";
						values.put("wa_zichan", zczkindex);//资产状况
					} else {
						zczkindex = zczkindex.substring(0, zczkindex.length() - 1);
						values.put("wa_zichan", zczkindex);//资产状况
					}
				}
				String psnl = tv_dzxx_psnl_content.getText().toString().trim();
				if (psnl != null && !psnl.isEmpty()) {
					values.put("wa_peisong", searchIndex(dzxxPsnlDatas,psnl) + 1);//配送能力
				}
				String shnl = tv_dzxx_shnl_content.getText().toString().trim();
				if (shnl != null && !shnl.isEmpty()) {
					values.put("wa_shouhou", searchIndex(dzxxPsnlDatas,shnl) + 1);//售后能力
				}
				// A null list sends no imgurl key, and an empty list sends an empty string.
				// Otherwise the entries are joined with commas and the final comma is removed.
				// Example: [a, b] becomes "a,b,", which is cut to "a,b".
				if (imgUrlList == null || imgUrlList.size() == 0) {
					if (imgUrlList != null && imgUrlList.size() == 0) {
						values.put("imgurl", "");
					}
				} else {
					String imgUrl = "";
					for (int i = 0; i < imgUrlList.size(); i++) {
						imgUrl = imgUrl + imgUrlList.get(i) + ",";
					}
					if (',' == imgUrl.charAt(imgUrl.length() - 1)) {
						imgUrl = imgUrl.substring(0, imgUrl.length() - 1);
					}
					values.put("imgurl", imgUrl);
				}
				return httpNetRequest
						.connects(
								Urls.url_main + "/organizationMaintain/saveOrganizationDetail",
								Urls.setdatas(values, MemberShopDetail.this));
			}
		}, HydSetBaseBean.class);
	}
	
	/**
	 * A linear, exact, case-sensitive match that returns the first hit, or -1 when there is none.
	 * value must not be null, because equals is called on it.
	 */
	public int searchIndex(String[] array, String value) {
		int index = -1;
		for (int i = 0; i < array.length; i++) {
			if (value.equals(array[i])) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 照片上传 参数为图片列表
	 * */
	private void uploadImgToService(final ArrayList<ImageItem> imgItemList) {
		// The progress bar is shown here on the main thread, and the uploads then run on a new
		// thread so the network calls stay off it.
		showProgressBar();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// With no images the counters are both set to 0, and the handler's check passes at
				// once, so the form is saved with no upload.
				if (imgItemList == null || imgItemList.size() == 0) {
					imgOrder = 0;
					lastImage = 0;
					handler.sendEmptyMessage(0);
				} else {
					// imgUrlList is rebuilt from scratch for each non-empty run, so earlier paths
					// do not carry over.
					loading = true;
					imgOrder = 0;
					imgUrlList = new ArrayList<String>();
					lastImage = imgItemList.size();
					for (int i = 0; i < imgItemList.size(); i++) {
						// imgOrder goes up before the image is handled, so it equals lastImage
						// exactly while the last image is in progress. That is the point at which
						// each branch below sends the message.
						imgOrder ++;
						ImageItem item = imgItemList.get(i);
						String imgPath = item.path;
						// A path without the domainname1 prefix is treated as a local file to
						// decode and upload. A path that has it is already hosted and is kept as
						// it is.
						if (!imgPath.contains(domainname1)) {
							// The key is a second-resolution timestamp, an underscore and a random
							// number from 0 to 9999, with ".jpg" added.
							String key = GetNewFileName() + ".jpg";
							// inSampleSize 8 decodes at one eighth of each side. For example, a
							// 4000 x 3000 photo becomes 500 x 375, which keeps the upload and the
							// memory use small.
							Bitmap bitmap = BitmapFactory.decodeFile(imgPath, getBitmapOption(8));
							if (bitmap != null) {
								CompressUtils.compressImage(bitmap);
								// The request carries the bucket name, the new key and the bytes
								// that Bitmap2Bytes encodes from the decoded bitmap.
								PutObjectRequest put = new PutObjectRequest("hsm-formal", key, Bitmap2Bytes(bitmap));
								try {
									// putObject blocks this worker thread until the storage
									// service answers, and the images are uploaded one after
									// another.
									PutObjectResult putResult = ManagerApplication.getApplication().initAliyun().putObject(put);
									// Only a non-empty ETag counts as stored. Otherwise a toast is
									// shown and the remaining images and the save are skipped.
									if (!TextUtils.isEmpty(putResult.getETag())) {
										imgUrlList.add(domainname1 + key);
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												hideProgressBar();
												Toast.makeText(MemberShopDetail.this, "图片上传失败", 2000).show();
											}
										});
										loading = false;
										return;
									}
									// The save message is sent only after the last image has been
									// stored successfully.
									if (imgOrder == lastImage) {
										handler.sendEmptyMessage(0);
									}
								} catch (ClientException e) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(MemberShopDetail.this, "图片上传失败", 2000).show();
										}
									});
									hideProgressBar();
									loading = false;
									e.printStackTrace();
									return;
								} catch (ServiceException e) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(MemberShopDetail.this, "图片上传失败", 2000).show();
										}
									});
									hideProgressBar();
									loading = false;
									return;
								}
							} else {
								if (imgOrder == lastImage || imgOrder > lastImage) {
									handler.sendEmptyMessage(0);
								}
							}
						} else {
							// A hosted path keeps its original URL, and only the last image sends
							// the save message.
							imgUrlList.add(imgPath);
							if (imgOrder == lastImage || imgOrder > lastImage) {
								handler.sendEmptyMessage(0);
							}
						}
					}
				}
			}
		}).start();
	}

	/**
	 * A new formatter is made on each call, so no formatter state is shared with the worker thread
	 * that calls this.
	 */
	public static String GetNewFileName() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date()) + "_"
				+ new Random().nextInt(10000);
	}
	
	/** 
	 * Bitmap对象转换成Byte数组 
	 * */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	/**
	 * inPurgeable only has an effect on releases before Lollipop; later releases ignore it. The gc
	 * call is only a request, and the runtime may skip it.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}
	
	/**
	 * Returns true only when all fifteen form fields are non-empty after trimming, from the three
	 * store fields through shnl. Images are not checked, and the first empty field ends the test
	 * with false.
	 */
	private boolean getIsComplete() {
		if (et_mddx.getText().toString().trim() != null 
				&& !"".equals(et_mddx.getText().toString().trim())) {
			if (et_ygrs.getText().toString().trim() != null 
					&& !"".equals(et_ygrs.getText().toString().trim())) {
				if (et_jynx.getText().toString().trim() != null 
						&& !"".equals(et_jynx.getText().toString().trim())) {
					if (tv_jyxz_content.getText().toString().trim() != null 
							&& !"".equals(tv_jyxz_content.getText().toString().trim())) {
						if (et_jygm.getText().toString().trim() != null 
								&& !"".equals(et_jygm.getText().toString().trim())) {
							if (et_jypp.getText().toString().trim() != null 
									&& !"".equals(et_jypp.getText().toString().trim())) {
								if (et_jypl.getText().toString().trim() != null 
										&& !"".equals(et_jypl.getText().toString().trim())) {
									if (tv_dzxx_age_content.getText().toString().trim() != null 
											&& !"".equals(tv_dzxx_age_content.getText().toString().trim())) {
										if (tv_dzxx_sex_content.getText().toString().trim() != null 
												&& !"".equals(tv_dzxx_sex_content.getText().toString().trim())) {
											if (tv_dzxx_education_content.getText().toString().trim() != null 
													&& !"".equals(tv_dzxx_education_content.getText().toString().trim())) {
												if (tv_dzxx_marry_content.getText().toString().trim() != null 
														&& !"".equals(tv_dzxx_marry_content.getText().toString().trim())) {
													if (tv_dzxx_hynx_content.getText().toString().trim() != null 
															&& !"".equals(tv_dzxx_hynx_content.getText().toString().trim())) {
														if (tv_dzxx_zczk_content.getText().toString().trim() != null 
																&& !"".equals(tv_dzxx_zczk_content.getText().toString().trim())) {
															if (tv_dzxx_psnl_content.getText().toString().trim() != null 
																	&& !"".equals(tv_dzxx_psnl_content.getText().toString().trim())) {
																if (tv_dzxx_shnl_content.getText().toString().trim() != null 
																		&& !"".equals(tv_dzxx_shnl_content.getText().toString().trim())) {
																	return true;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
}
