/*
 * Lets a manager edit an existing member shop's registration. The form is filled from the
 * VipShopDetailItem passed in the "vipdetail" extra and from the logged-in user, then checked
 * field by field and posted to the update endpoint. Business scope, province/city/county and
 * street are picked in bottom PopupWindows that dim the window. Each picker writes the chosen name
 * into a TextView and the chosen code into a field or into that view's tag. The license photo
 * comes from the camera or gallery and is uploaded on a worker thread, whose result reaches the UI
 * through a Handler; the region tags, jingyingCode, jiedaoCode and imagelist are what modifyData
 * reads at submit time.
 */
package com.zensavan.supermanager.homepage.registvipshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zensavan.common.base.BaseBean;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.common.activity.ImageShowActivity;
import com.zensavan.supermanager.homepage.registvipshop.adapter.JiedaoAdapter;
import com.zensavan.supermanager.homepage.registvipshop.adapter.JingyingfanweiAdapter;
import com.zensavan.supermanager.homepage.registvipshop.bean.JingyingFanwei;
import com.zensavan.supermanager.homepage.registvipshop.bean.JingyingFanweiListBean;
import com.zensavan.common.bean.MyAddressAreaDataBean;
import com.zensavan.common.bean.MyAddressAreaDataItem;
import com.zensavan.supermanager.homepage.registvipshop.bean.VipShopDetailItem;
import com.zensavan.supermanager.url.Urls;
import com.zensavan.supermanager.util.MyCountTimer;
import com.zensavan.supermanager.util.WheelView;
import com.zensavan.supermanager.util.WheelView.OnSelectListener;
import com.zensavan.supermanager.util.uploadimage.GetPathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/***
 * 修改会员店信息界面
 */
public class ModifyinfoActivity extends BaseManagerActivity implements OnClickListener {
	// 图片请求码
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	/**
	 * Both request codes are passed to startActivityForResult and matched again in
	 * onActivityResult to choose between the camera branch and the gallery branch.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

	/**
	 * The province, city and county TextViews also carry the selected region id as an Integer tag;
	 * a null tag or -1 means nothing is chosen, and modifyData and the street lookup test for
	 * both.
	 */
	private TextView tv_guishuplatcompany, tv_guishukehujingli, tv_getyanzhengma, tv_jingyingfanwei, tv_suozaijiedao,
			modify_yingyezhizhao, tv_submit, tv_suozai_sheng, tv_suozai_shi, tv_suozai_qu, tv_servicetiaokuan;
	private RelativeLayout rl_jingyingfanwei, rl_suozaijiedao;
	private LinearLayout ll_select_address;
	private ImageView iv_uploadyingyezhizhao;
	private EditText et_farenname, et_gongsiname, et_detailaddress, et_inputyanzhengma, et_yingyezhizhaonum;
	/**
	 * Prefix joined to the uploaded object key to build the image URL that is stored, previewed
	 * and submitted.
	 */
	private String domainname = "http://static.shop.example/";
	/**
	 * Null until a license image exists, then a one-element list whose element 0 is displayed,
	 * previewed and submitted; each successful upload replaces the whole list.
	 */
	private ArrayList<String> imagelist;
	private TextView tv_farentel;
	private Header header;
	/**
	 * Camera output file, kept in a field so the upload thread started in onActivityResult can
	 * read it.
	 */
	File file;
	/**
	 * Directory for camera shots; the capture file name is formed as path + fileName both when the
	 * camera is launched and when its result is read, so the two must match.
	 */
	private String path = Environment.getExternalStorageDirectory() + "//shangchuan//image";
	/**
	 * Set when the camera is launched and read again when the result comes back, so it must
	 * survive between those two calls.
	 */
	private String fileName;
	/**
	 * Reassigned from the area popup's layout each time that popup opens; getArea and the confirm
	 * button read whichever wheels were bound last.
	 */
	private WheelView wv_myaddress_sheng;
	private WheelView wv_myaddress_shi;
	private WheelView wv_myaddress_qu;
	private CheckBox ck_customer_agree;

	/**
	 * Cached after the first successful fetch, so later taps on the business scope row open the
	 * popup without a network call.
	 */
	private ArrayList<JingyingFanwei> jyfwList;// 经营范围信息
	private ArrayList<MyAddressAreaDataItem> jiedaoList;// 街道数据
	private VipShopDetailItem detail;// 会员店详细信息
	/**
	 * Code submitted as businessScope; empty until prefilled from the detail or chosen in the
	 * popup, while the TextView shows only the readable name.
	 */
	private String jingyingCode = "";
	/**
	 * Street code submitted as locationTown; when it is empty the key is left out of the update
	 * request.
	 */
	private String jiedaoCode = "";

	/**
	 * Built as a field while the activity is created on the main thread, so messages sent from the
	 * upload thread are handled where views may be changed. Code 1 is a finished upload, 2 a
	 * ClientException and 3 a ServiceException; every case hides the progress bar.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(ModifyinfoActivity.this, "营业执照上传成功", 2000).show();
				// The query string asks the image service for a padded 200 by 200 rendition for
				// the preview, while imagelist keeps the plain URL for submission.
				ImageLoader.getInstance().displayImage(imagelist.get(0) + "?x-oss-process=image/resize,m_pad,w_200,h_200",
						iv_uploadyingyezhizhao);
				// The modify control is shown only after a successful upload here, letting the
				// user replace the picture.
				modify_yingyezhizhao.setVisibility(View.VISIBLE);
				hideProgressBar();
				break;
			case 2:
				Toast.makeText(ModifyinfoActivity.this, "营业执照上传失败", 2000).show();
				hideProgressBar();
				break;
			case 3:
				Toast.makeText(ModifyinfoActivity.this, "营业执照上传失败", 2000).show();
				hideProgressBar();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBar("修改会员店注册信息");
		et_farenname = (EditText) findViewById(R.id.et_farenname);
		tv_farentel = (TextView) findViewById(R.id.tv_farentel);
		et_inputyanzhengma = (EditText) findViewById(R.id.et_inputyanzhengma);
		et_gongsiname = (EditText) findViewById(R.id.et_gongsiname);
		et_detailaddress = (EditText) findViewById(R.id.et_detailaddress);
		et_yingyezhizhaonum = (EditText) findViewById(R.id.et_yingyezhizhaonum);
		iv_uploadyingyezhizhao = (ImageView) findViewById(R.id.iv_uploadyingyezhizhao);
		tv_guishuplatcompany = (TextView) findViewById(R.id.tv_guishuplatcompany);
		tv_guishukehujingli = (TextView) findViewById(R.id.tv_guishukehujingli);
		tv_getyanzhengma = (TextView) findViewById(R.id.tv_getyanzhengma);
		tv_jingyingfanwei = (TextView) findViewById(R.id.tv_jingyingfanwei);
		tv_suozaijiedao = (TextView) findViewById(R.id.tv_suozaijiedao);
		modify_yingyezhizhao = (TextView) findViewById(R.id.modify_yingyezhizhao);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		rl_jingyingfanwei = (RelativeLayout) findViewById(R.id.rl_jingyingfanwei);
		ll_select_address = (LinearLayout) findViewById(R.id.ll_select_address);
		rl_suozaijiedao = (RelativeLayout) findViewById(R.id.rl_suozaijiedao);
		tv_suozai_sheng = (TextView) findViewById(R.id.tv_suozai_sheng);
		tv_suozai_shi = (TextView) findViewById(R.id.tv_suozai_shi);
		tv_suozai_qu = (TextView) findViewById(R.id.tv_suozai_qu);
		ck_customer_agree = (CheckBox) findViewById(R.id.ck_customer_agree);
		tv_servicetiaokuan = (TextView) findViewById(R.id.tv_servicetiaokuan);
		// The detail extra is optional; without it only the login-derived fields are filled in
		// initData.
		if (getIntent().getSerializableExtra("vipdetail") != null) {
			detail = (VipShopDetailItem) getIntent().getSerializableExtra("vipdetail");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modifyvipinfo;
	}

	@Override
	protected void setListener() {
		iv_uploadyingyezhizhao.setOnClickListener(this);
		rl_jingyingfanwei.setOnClickListener(this);
		ll_select_address.setOnClickListener(this);
		rl_suozaijiedao.setOnClickListener(this);
		tv_getyanzhengma.setOnClickListener(this);
		modify_yingyezhizhao.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_servicetiaokuan.setOnClickListener(this);
		// Losing focus with a non-empty company name triggers a server check, so a duplicate name
		// is reported before submit.
		et_gongsiname.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					if (et_gongsiname.getText().toString().trim().equals("")) {
						ShowUtil.showToast(ModifyinfoActivity.this, "请输入公司名称");
					} else {
						// 请求公司名称是否已经存在
						checkTelAndCompanyName("", et_gongsiname.getText().toString().trim());
					}

				}
			}
		});
	}

	/**
	 * Posts the mobile number and company name to the check endpoint. Only a failed reply has a
	 * visible effect, showing the server's message; a null or successful reply does nothing.
	 */
	public void checkTelAndCompanyName(final String tel, final String companyname) {
		new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("artificialPersonMobile", tel);
				values.put("companyName", companyname);
				return httpNetRequest.connects(Urls.url_main + "/organizationRegister/check",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}

			@Override
			public void showData(BaseBean t) {
				if (t == null) {
					return;
				}
				if (!t.isok()) {
					ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					return;
				}

			}

		}, BaseBean.class);
	}

	@Override
	protected void initData() {
		// loginUser may be null, so each field is set only when both the user and the value exist.
		if (ManagerApplication.loginUser != null && ManagerApplication.loginUser.empCompanyName != null)
			tv_guishuplatcompany.setText(ManagerApplication.loginUser.empCompanyName);
		if (ManagerApplication.loginUser != null && ManagerApplication.loginUser.uname != null)
			tv_guishukehujingli.setText(ManagerApplication.loginUser.uname);
		if (detail != null) {
			if (detail.getCompanyName() != null && (!"".equals(detail.getCompanyName().trim())))
				et_gongsiname.setText(detail.getCompanyName().trim());
			if (detail.getArtificialPersonName() != null && (!"".equals(detail.getArtificialPersonName().trim())))
				et_farenname.setText(detail.getArtificialPersonName().trim());
			if (detail.getArtificialPersonMobile() != null && (!"".equals(detail.getArtificialPersonMobile().trim())))
				tv_farentel.setText(detail.getArtificialPersonMobile().trim());
			// The field shows the readable scope value while jingyingCode keeps the matching code
			// from getBusinessScope, which is what gets submitted.
			if (detail.getBusinessScopeValue() != null && (!"".equals(detail.getBusinessScopeValue().trim()))) {
				tv_jingyingfanwei.setText(detail.getBusinessScopeValue().trim().trim());
				jingyingCode = detail.getBusinessScope();
			}
			if (detail.getLocationProvinceName() != null && (!"".equals(detail.getLocationProvinceName().trim()))) {
				tv_suozai_sheng.setText(detail.getLocationProvinceName().trim());
				// The region id becomes an Integer tag that getArea uses as the wheel default and
				// modifyData submits. Whenever a province name is present, getLocationProvince
				// must parse as an int or parseInt throws; the city and county lines below follow
				// the same rule.
				tv_suozai_sheng.setTag(Integer.parseInt(detail.getLocationProvince()));
			}
			if (detail.getLocationCityName() != null && (!"".equals(detail.getLocationCityName().trim()))) {
				tv_suozai_shi.setText(detail.getLocationCityName().trim());
				tv_suozai_shi.setTag(Integer.parseInt(detail.getLocationCity()));
			}
			if (detail.getLocationCountyName() != null && (!"".equals(detail.getLocationCountyName().trim()))) {
				tv_suozai_qu.setText(detail.getLocationCountyName().trim());
				tv_suozai_qu.setTag(Integer.parseInt(detail.getLocationCounty()));
			}
			if (detail.getLocationTownName() != null && (!"".equals(detail.getLocationTownName().trim()))) {
				tv_suozaijiedao.setText(detail.getLocationTownName().trim());
				// The street code goes straight into jiedaoCode, so resubmitting without reopening
				// the street popup keeps the stored street.
				jiedaoCode = detail.getLocationTown();
			}
			if (detail.getLocationDetail() != null && (!"".equals(detail.getLocationDetail().trim())))
				et_detailaddress.setText(detail.getLocationDetail().trim());
			// A stored license picture is put into imagelist, so it can be previewed and is sent
			// again on submit even when no new photo is uploaded.
			if (detail.getBusinessLicensePicSrc() != null && (!"".equals(detail.getBusinessLicensePicSrc().trim()))) {
				com.example.estewardslib.util.imageload.ImageLoader.getinstence(this)
						.DisplayImage(detail.getBusinessLicensePicSrc().trim(), iv_uploadyingyezhizhao, false);
				imagelist = new ArrayList<String>();
				imagelist.add(detail.getBusinessLicensePicSrc().trim());
			}
			if (detail.getBusinessLicenseId() != null && (!"".equals(detail.getBusinessLicenseId().trim()))) {
				et_yingyezhizhaonum.setText(detail.getBusinessLicenseId().trim());

			}
		}
	}

	/**
	 * 
	 * @description 上传照片的popwindow
	 */
	public void showphotopopwindow() {
		// The first child of the content frame serves only as the anchor view that showAtLocation
		// needs.
		View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.my_setimage, null);
		final TextView tv_photo = (TextView) popView.findViewById(R.id.tv_photo);
		final TextView tv_myphoto = (TextView) popView.findViewById(R.id.tv_myphoto);
		final Button btn_cancle = (Button) popView.findViewById(R.id.btn__cancel);
		final PopupWindow popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Restoring alpha in onDismiss covers every way the popup closes: an item tap, cancel, or
		// a system dismissal.
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		tv_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture directory is created on demand so the camera app has somewhere to
				// write.
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to this file, so the result
				// branch reads the file from path + fileName instead of the returned Intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path + fileName)));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);// 用户点击了从照相机获取
				popWindow.dismiss();
			}
		});
		tv_myphoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_PICK on the external images URI lets the user choose an existing picture;
				// the chosen content Uri arrives in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				intent.putExtra("return-data", true);
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);// 打开相册
				popWindow.dismiss();
			}
		});
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		// A fully transparent background is set, so the popup's own layout decides what is
		// visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to 40% opacity while the popup is up; the dismiss
		// listener sets it back to 1.
		lp.alpha = (float) 0.4; // 0.0-1.0
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 
	 * @description 选择经营范围
	 */
	public void showjingyingfanweipopwindow() {
		View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.pop_jingyingfanwei, null);
		ListView lv_jingyingfanwei = (ListView) popView.findViewById(R.id.lv_jinyingfanwei);
		TextView tv_cancle_jingyingfanwei = (TextView) popView.findViewById(R.id.tv_cancle_jingyingfanwei);
		final PopupWindow popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// With no data the list stays without an adapter; getJingingListData opens this popup only
		// after storing a non-empty list.
		if (jyfwList != null && jyfwList.size() > 0) {
			JingyingfanweiAdapter adapter = new JingyingfanweiAdapter(this, jyfwList);
			lv_jingyingfanwei.setAdapter(adapter);
		}
		lv_jingyingfanwei.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes jyfwList directly because the adapter was built over the
				// same list.
				tv_jingyingfanwei.setText(jyfwList.get(position).getName());
				jingyingCode = jyfwList.get(position).getValue();
				popWindow.dismiss();
			}
		});

		tv_cancle_jingyingfanwei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.4; // 0.0-1.0
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 
	 * @description 选择所在街道（地区）
	 */
	public void showsuozaijiedaopopwindow() {
		View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.pop_suozaijiedao, null);
		ListView lv_suozaijiedao = (ListView) popView.findViewById(R.id.lv_suozaijiedao);
		TextView tv_cancle_suozaijiedao = (TextView) popView.findViewById(R.id.tv_cancle_suozaijiedao);
		final PopupWindow popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		if (jiedaoList != null && jiedaoList.size() > 0) {
			JiedaoAdapter adapter = new JiedaoAdapter(this, jiedaoList);
			lv_suozaijiedao.setAdapter(adapter);
		}
		lv_suozaijiedao.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_suozaijiedao.setText(jiedaoList.get(position).name);
				// The numeric street code is stored as a string so it can be tested against "" in
				// modifyData.
				jiedaoCode = "" + jiedaoList.get(position).code;
				popWindow.dismiss();
			}
		});

		tv_cancle_suozaijiedao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.4; // 0.0-1.0
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/***
	 * 照片处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera file is uploaded only when the capture succeeded and a network is
			// available; otherwise the shot stays on disk unused.
			if (resultCode == RESULT_OK && Util.isNet(this)) {
				showProgressBar();
				file = new File(path + fileName);
				if (file != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							uploadtoaliyun(file.getPath());
						}
					}).start();

				}
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			// A cancelled pick returns null data, so nothing is uploaded.
			if (data != null) {
				Uri selectedImage = data.getData();
				// The gallery result is resolved to a file path by GetPathUtil, because the
				// uploader takes a local path.
				final String picturePath = GetPathUtil.getRealPathFromURI(context, selectedImage);
				if (picturePath != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							uploadtoaliyun(picturePath);
						}
					}).start();

				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***
	 * 利用阿里云接口上传照片
	 */
	public void uploadtoaliyun(String path) {
		// Object key made from GetNewFileName plus ".jpg", so each upload gets a fresh key.
		String key = GetNewFileName() + ".jpg";
		// Request built from bucket name, object key and the local file path to upload.
		PutObjectRequest put = new PutObjectRequest("zeustest", key, path);
		Message msg = new Message();
		try {
			// putObject does its work in the calling thread, which is why both callers wrap this
			// method in a new Thread.
			PutObjectResult putResult = ManagerApplication.getApplication().initAliyunZhongtai().putObject(put);
			// Only a non-empty ETag counts as success; imagelist is replaced before the message is
			// sent so the handler shows the new URL.
			if (!TextUtils.isEmpty(putResult.getETag())) {
				imagelist = new ArrayList<String>();
				imagelist.add(domainname + key);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		} catch (ClientException e) {
			e.printStackTrace();
			// A client-side failure such as a network error is reported to the handler as code 2.
			msg.what = 2;
			handler.sendMessage(msg);
		} catch (ServiceException e) {
			// A service-side error is reported as code 3; the user sees the same failure toast for
			// both codes.
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Builds a name from the local time to the second (14 digits), an underscore and a random
	 * number from 0 to 9999, so two uploads in the same second clash only if the random parts
	 * match.
	 */
	public static String GetNewFileName() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String newfilename = df.format(new Date()) + "_" + new Random().nextInt(10000);// new
																						// Date()为获取当前系统时间
		return newfilename;
	}

	/**
	 * PNG is lossless, so the quality argument 100 does not change the output bytes.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/***
	 * 获取经营范围列表数据
	 */
	public void getJingingListData() {
		// Fetches the business scope list; on a non-empty result it caches the list and opens the
		// picker, on an empty one it shows a toast, and on an error reply it shows the server
		// message.
		new OptData<JingyingFanweiListBean>(this).readData(new QueryData<JingyingFanweiListBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				return httpNetRequest.connects(Urls.url_main + "/organizationRegister/businessScope",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}

			@Override
			public void showData(JingyingFanweiListBean t) {
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null && t.getData().size() > 0) {
							jyfwList = t.getData();
							showjingyingfanweipopwindow();
						} else {
							ShowUtil.showToast(ModifyinfoActivity.this, "亲,暂无经营范围数据");
						}

					} else {
						ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					}

				}
			}
		}, JingyingFanweiListBean.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getyanzhengma:
			// A verification code is requested only when the legal person's phone is filled in.
			if (tv_farentel.getText().toString().equals("")) {
				ShowUtil.showToast(this, "手机号码不能为空");
			} else {
				getYanZhengMa();
			}
			break;
		case R.id.rl_jingyingfanwei:
			// Uses the cached scope list when there is one; otherwise it fetches first, and the
			// fetch opens the popup.
			if (jyfwList != null && jyfwList.size() > 0) {
				showjingyingfanweipopwindow();
			} else {
				getJingingListData();
			}
			break;
		case R.id.ll_select_address:
			showsuozaidiqupopwindow();
			break;
		case R.id.rl_suozaijiedao:
			// The street list is keyed by county code, so a missing tag or -1 stops here with a
			// prompt to choose the area first.
			if (tv_suozai_qu.getTag() == null || (int) tv_suozai_qu.getTag() == -1) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请选择所在地区");
			} else {
				getJiedaoData((int) tv_suozai_qu.getTag());
			}
			break;
		case R.id.iv_uploadyingyezhizhao:
			// The viewer opens only when a license image exists, starting at position 0 of
			// imagelist.
			if (imagelist != null && imagelist.size() > 0) {
				Intent intent = new Intent(context, ImageShowActivity.class);
				intent.putStringArrayListExtra("ImageArrayList", imagelist);
				intent.putExtra("ImagePositionForImageShow", 0);
				intent.putExtra("status", "1");
				startActivity(intent);
			}
			break;
		case R.id.modify_yingyezhizhao:
			showphotopopwindow();
			break;
		case R.id.tv_servicetiaokuan:
			Intent intent = new Intent(ModifyinfoActivity.this, ServiceTiaoKuanActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_submit:
			// The checks run in screen order, and the first empty field shows its toast and
			// returns; modifyData runs only when all pass and the terms box is ticked.
			if (tv_guishuplatcompany.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "归属平台公司不能为空");
				return;
			} else if (tv_guishukehujingli.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "归属客户经理不能为空");
				return;
			} else if (et_farenname.getText().toString().trim().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请输入法人代表姓名");
				return;
			} else if (tv_farentel.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "法人代表电话不能为空");
				return;
			} else if (et_inputyanzhengma.getText().toString().trim().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请输入验证码");
				return;
			} else if (et_gongsiname.getText().toString().trim().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请输入公司名称");
				return;
			} else if (tv_jingyingfanwei.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请选择经营范围");
				return;
			} else if (tv_suozai_shi.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请选择所在地区");
				return;
			} else if (tv_suozaijiedao.getText().toString().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请选择所在街道");
				return;
			} else if (et_detailaddress.getText().toString().trim().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请输入详细地址");
				return;
			} else if (et_yingyezhizhaonum.getText().toString().trim().equals("")) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请输入营业执照号码");
				return;
			} else if (!ck_customer_agree.isChecked()) {
				ShowUtil.showToast(ModifyinfoActivity.this, "请先阅读并同意服务条款");
				return;
			} else {
				modifyData();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * @description 选择所在地区
	 */
	public void showsuozaidiqupopwindow() {
		// Opens the province/city/county wheels. The popup is shown first and the wheels are
		// filled as each getArea reply arrives. Confirm copies all three selections, text and
		// region id, into the form; close leaves the form as it was.
		View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.pop_suozaidiqu, null);
		final PopupWindow popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		/** 设置弹窗动画 */
		popWindow.setAnimationStyle(R.style.AnimBottom);
		/** 进入即自动获取焦点 */
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.4; // 0.0-1.0
		getWindow().setAttributes(lp);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		/*** 以下初始化数据 ****/
		wv_myaddress_sheng = (WheelView) popView.findViewById(R.id.wv_myaddress_sheng);
		wv_myaddress_shi = (WheelView) popView.findViewById(R.id.wv_myaddress_shi);
		wv_myaddress_qu = (WheelView) popView.findViewById(R.id.wv_myaddress_qu);
		// The tags set here are the region ids that modifyData submits and that the street lookup
		// uses.
		popView.findViewById(R.id.tv_myaddress_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_suozai_sheng.setText(wv_myaddress_sheng.getSelectedText());
				tv_suozai_sheng.setTag(wv_myaddress_sheng.getSelectedRegionid());
				tv_suozai_shi.setText(wv_myaddress_shi.getSelectedText());
				tv_suozai_shi.setTag(wv_myaddress_shi.getSelectedRegionid());
				tv_suozai_qu.setText(wv_myaddress_qu.getSelectedText());
				tv_suozai_qu.setTag(wv_myaddress_qu.getSelectedRegionid());
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});

		popView.findViewById(R.id.tv_myaddress_close).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		// Each level defaults to the id already in its TextView tag, or to the wheel's current
		// selection when the tag is null. A parent id of 1 makes getArea request the top-level
		// list.
		getArea(1, R.id.wv_myaddress_sheng,
				(tv_suozai_sheng.getTag() != null) ? ((int) tv_suozai_sheng.getTag()) : wv_myaddress_sheng.getSelectedRegionid());
		getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
				(tv_suozai_shi.getTag() != null) ? ((int) tv_suozai_shi.getTag()) : wv_myaddress_shi.getSelectedRegionid());
		getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu,
				(tv_suozai_qu.getTag() != null) ? ((int) tv_suozai_qu.getTag()) : wv_myaddress_qu.getSelectedRegionid());

		wv_myaddress_sheng.setOnSelectListener(new OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				Log.i("Myadddress edit ->", "id :" + id + " text :" + text);
				// A finished scroll leaves the province tag alone until the user confirms. The city
				// wheel is reloaded under the new province, keeping its current selection as the default.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi, wv_myaddress_shi.getSelectedRegionid());
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		wv_myaddress_shi.setOnSelectListener(new OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// Finishing a city scroll reloads the county wheel under the new city and keeps
				// the current county selection as its default.
				ModifyinfoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu, wv_myaddress_qu.getSelectedRegionid());
					}
				});
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	/**
	 * 
	 * @description 获取地址 省市区信息
	 * @param pid
	 *            父id
	 * @param rId
	 *            刷新区域ID
	 * @param areaId
	 *            地区Id
	 */
	public void getArea(final Integer pid, final int rId, final Integer areaId) {
		// Loads one level of the area hierarchy into the wheel named by rId and preselects areaId.
		// A loaded province list then loads cities, and cities then load counties, so one call
		// fills every level below it.
		showProgressBar();
		new OptData<MyAddressAreaDataBean>(this).readData(new QueryData<MyAddressAreaDataBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// A pid of 1 or -1 omits the code parameter, which asks the endpoint for the
				// top-level list; any other pid asks for that parent's children.
				if (pid != 1 && pid != -1) {
					values.put("code", pid);
				}
				return httpNetRequest.connects(Urls.url_main + "/organizationRegister/baseAddress",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}

			@Override
			public void showData(MyAddressAreaDataBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null) {
							ArrayList<MyAddressAreaDataItem> itemList = t.getData();
							if (itemList != null && itemList.size() > 0) {
								// rId picks the target wheel; an empty or missing list leaves
								// every wheel untouched.
								switch (rId) {
								case R.id.wv_myaddress_sheng:
									wv_myaddress_sheng.setData(itemList);
									if (areaId != null)
										wv_myaddress_sheng.setDefaultRegionid(areaId);
									for (MyAddressAreaDataItem it : itemList) {
										System.out.println(it.code);
										System.out.println(areaId);
										// When the default id is in the loaded list, the
										// TextView's name and tag are refreshed from the server
										// item, so the form matches the data that was loaded.
										if (it.code.equals(areaId)) {
											System.out.println(areaId);
											tv_suozai_sheng.setText(it.name);
											tv_suozai_sheng.setTag(it.code);
										}
									}
									// After provinces load, the city level is fetched under the
									// province now selected on the wheel, with the saved city tag
									// as its default.
									ModifyinfoActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
													(tv_suozai_shi.getTag() != null) ? ((int) tv_suozai_shi.getTag()) : wv_myaddress_shi.getSelectedRegionid());
										}
									});
									break;
								case R.id.wv_myaddress_shi:
									wv_myaddress_shi.setData(itemList);
									if (areaId != null)
										wv_myaddress_shi.setDefaultRegionid(areaId);

									for (MyAddressAreaDataItem it : itemList) {
										if (it.code.equals(areaId)) {
											System.out.println(areaId);
											tv_suozai_shi.setText(it.name);
											tv_suozai_shi.setTag(it.code);
										}
									}
									// After cities load, the county level follows in the same way;
									// the county case ends the chain.
									ModifyinfoActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu,
													(tv_suozai_qu.getTag() != null) ? ((int) tv_suozai_qu.getTag()) : wv_myaddress_qu.getSelectedRegionid());
										}
									});
									break;
								case R.id.wv_myaddress_qu:
									wv_myaddress_qu.setData(itemList);
									if (areaId != null)
										wv_myaddress_qu.setDefaultRegionid(areaId);

									for (MyAddressAreaDataItem it : itemList) {
										if (it.code.equals(areaId)) {
											System.out.println(areaId);
											tv_suozai_qu.setText(it.name);
											tv_suozai_qu.setTag(it.code);
										}
									}
									break;
								default:
									break;
								}
							}

						}
					} else {
						ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					}
				}
			}
		}, MyAddressAreaDataBean.class);
	}

	/**
	 * 
	 * @description 获取所在街道
	 * @param quCode
	 *            所在区的Code
	 */
	public void getJiedaoData(final int quCode) {
		// Uses the same address endpoint as getArea, but with the county code, to get its streets.
		// An empty list opens no popup and shows no message.
		new OptData<MyAddressAreaDataBean>(this).readData(new QueryData<MyAddressAreaDataBean>() {

			@Override
			public void showData(MyAddressAreaDataBean t) {
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null && t.getData().size() > 0) {
							jiedaoList = t.getData();
							showsuozaijiedaopopwindow();
						}
					} else {
						ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("code", quCode);
				return httpNetRequest.connects(Urls.url_main + "/organizationRegister/baseAddress",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}
		}, MyAddressAreaDataBean.class);

	}

	/***
	 * 修改会员店信息 网络提交
	 */
	public void modifyData() {
		// Submits the form. On success it closes this screen and the shop info screen if one is
		// still held, then sets REGIST_VIP to "1".
		showProgressBar();
		new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

			@Override
			public void showData(BaseBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						ShowUtil.showToast(ModifyinfoActivity.this, "修改成功");
						finish();
						if (VipshopinfoActivity.vipshopinfoActivity != null) {
							VipshopinfoActivity.vipshopinfoActivity.finish();
						}
						ManagerApplication.REGIST_VIP = "1";
					} else {
						ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					}
				}

			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				// memberId is sent only when the detail carries a non-blank one.
				if (detail != null && detail.getMemberId() != null && !"".equals(detail.getMemberId().trim()))
					values.put("memberId", detail.getMemberId().trim());
				values.put("artificialPersonName", et_farenname.getText().toString().trim());
				values.put("artificialPersonMobile", tv_farentel.getText().toString());
				values.put("verifyCode", et_inputyanzhengma.getText().toString().trim());
				values.put("companyName", et_gongsiname.getText().toString().trim());
				values.put("businessScope", jingyingCode);
				// Region tags that are null or -1 are left out of the request rather than sent as
				// -1.
				if (tv_suozai_sheng.getTag() != null && (int) tv_suozai_sheng.getTag() != -1)
					values.put("locationProvince", tv_suozai_sheng.getTag());
				if (tv_suozai_shi.getTag() != null && (int) tv_suozai_shi.getTag() != -1)
					values.put("locationCity", tv_suozai_shi.getTag());
				if (tv_suozai_qu.getTag() != null && (int) tv_suozai_qu.getTag() != -1)
					values.put("locationCounty", tv_suozai_qu.getTag());
				if (!jiedaoCode.equals(""))
					values.put("locationTown", jiedaoCode);
				values.put("locationDetail", et_detailaddress.getText().toString().trim());
				values.put("businessLicenseId", et_yingyezhizhaonum.getText().toString().trim());
				// The first image URL, uploaded or prefilled, is sent as the license picture; with
				// no image the key is omitted.
				if (imagelist != null && imagelist.size() > 0) {
					values.put("businessLicensePicSrc", imagelist.get(0));
				}
				return httpNetRequest.connects(Urls.url_main + "/organizationRegister/update",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}

		}, BaseBean.class);

	}

	/**
	 * 
	 * @description 验证码有效获取验证码时间
	 */
	public void getYanZhengMa() {
		// Requests an SMS code for the phone shown in tv_farentel; on success it starts a
		// countdown on the request button, on failure it shows the server message.
		new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {

			@Override
			public void showData(BaseBean t) {
				if (t != null) {
					if (t.isok()) {
						// 60000 ms total with a 1000 ms tick gives a 60-step, one-minute countdown
						// on tv_getyanzhengma.
						MyCountTimer mc = new MyCountTimer(60000, 1000, tv_getyanzhengma, ModifyinfoActivity.this);
						mc.start();
					} else {
						ShowUtil.showToast(ModifyinfoActivity.this, t.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("mobile", tv_farentel.getText().toString());
				return httpNetRequest.connects(Urls.url_main + "/verifyCode/sendVerifyCode",
						Urls.setdatas(values, ModifyinfoActivity.this));
			}
		}, BaseBean.class);
	}

}
