/*
 * Loads one member store's profile from the server by wl_code, shows it in four tabbed sections,
 * lets the user change values through popup dialogs and an image grid, and saves the result back.
 * Startup runs in this order: initView finds the views and builds the image grid, setListener
 * wires the clicks, and initData sets the read-only state and requests the details. setHydDate
 * turns the server's numeric codes into labels, and saveShopDetail turns the labels back into
 * codes. Saving starts in saveInfo, which hands the images to a worker thread for upload; the
 * worker then signals handler, which sends the save request. The image steps share selImageList,
 * imgUrlList, loading, imgOrder and lastImage.
 */
package com.zensavan.supermanager.homepage.memberdevelop.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.Header;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.datatable.DataTableActivity;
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
 * Overrides getLayoutId, initView, setListener and initData from BaseFragmentMB. The fragment is
 * also the one click listener for the tab headers, the field rows and every option view inside the
 * dialogs it builds, and onClick tells them apart by view id.
 */
@SuppressLint("ResourceAsColor")
public class JichuziliaoFragment extends BaseFragmentMB implements View.OnClickListener {
	private Header header;
	private String contractCode = "";
	private StringBuffer buffer;
	private String iscomplete;
	private boolean isOrigin = false;
	private ArrayList<String> list = new ArrayList<>();
	
	//待上传图片总数
	private int lastImage;
	//传递进来的物理编码
	private String wl_code;
	//合同状态
	private String contractStatus;
	//合同地址
	private String contractUrl;
	/**
	 * Scrolled back to the top when the data is first loaded and on every tab switch.
	 */
	private ScrollView sv_hyd_detail;
	//门店大小
	private EditText et_mddx;
	private TextView tv_mddx_unit;
	//员工人数
	private EditText et_ygrs;
	private TextView tv_ygrs_unit;
	//配送品牌数
	private EditText et_jypp;
	//配送品类数
	private EditText et_jypl;
	//经营年限
	private EditText et_jynx;
	private TextView tv_jynx_unit;
	//经营规模
	private EditText et_jygm; 
	private TextView tv_jygm_unit;
	//初始拿到所有的控件
	private LinearLayout ll_set_mdxx;
	private LinearLayout ll_set_jyxx;
	private LinearLayout ll_set_jyxz;
	private LinearLayout ll_set_dzxx;
	private LinearLayout ll_set_qtxx;
	/******弹出框控件****/
	private TextView tv_jyxz_content;
	private ImageView iv_arrow_jyxz;
	//经营性质对应的选择框;
	private CheckBox cb_jyxz_ls;
	private CheckBox cb_jyxz_pf;
	private CheckBox cb_jyxz_gc;
	private TextView tv_jyxz_cancel;
	private TextView tv_jyxz_confirm;
	/**对的弹出框控件住址信息*/
	private LinearLayout ll_dzxx_age;
	private ImageView iv_arrow_age;
	private LinearLayout ll_dzxx_sex;
	private ImageView iv_arrow_sex;
	private LinearLayout ll_dzxx_education;
	private ImageView iv_arrow_education;
	private LinearLayout ll_dzxx_marry;
	private ImageView iv_arrow_marry;
	private LinearLayout ll_dzxx_hynx;
	private ImageView iv_arrow_hynx;
	
	private LinearLayout ll_dzxx_zczk;
	private ImageView iv_arrow_zczk;
	private LinearLayout ll_dzxx_psnl;
	private ImageView iv_arrow_psnl;
	private LinearLayout ll_dzxx_shnl;
	private ImageView iv_arrow_shnl;
	
	
	//对应的年龄内容
	private TextView tv_dzxx_age_content;
	//对应的性别内容
	private TextView tv_dzxx_sex_content;
	//对应的学历内容
	private TextView tv_dzxx_education_content;
	//对应的婚姻内容
	private TextView tv_dzxx_marry_content;
	//对应的行业内容
	private TextView tv_dzxx_hynx_content;
	//其他信息里面的资产状况
	private TextView tv_dzxx_zczk_content;
	//其他信息里面的配送能力
	private TextView tv_dzxx_psnl_content;
	//其他信息里面的售后能力
	private TextView tv_dzxx_shnl_content;
	private ImageView iv_phone;
	/***********弹出框******************/
	//对应的年龄弹出框
	private SetDialog ageDialog;
	//对应的性别弹出框
	private SetDialog sexDialog;
	//对应的学历弹出框
	private SetDialog educationDialog;
	//对应的婚姻弹出框
	private SetDialog marryDialog;
	//对应的行业弹出框
	private SetDialog hynxDialog;
	//对应的资产状况弹出框
	private SetDialog zczkDialog;
	//对应的配送能力弹出框
	private SetDialog psnlDialog;
	//对应的售后能力弹出框
	private SetDialog shnlDialog;
	private SetDialog jyxzDialog;
	
	private TextView tv_dzxx_sex_man;
	private TextView tv_dzxx_sex_women;
	
	//对应的学历
	private TextView tv_dzxx_education_gz;
	private TextView tv_dzxx_education_dz;
	private TextView tv_dzxx_education_bk;
	private TextView tv_dzxx_education_ss;
	//对应的婚姻
	private TextView tv_dzxx_marry_yh;
	private TextView tv_dzxx_marry_wh;
	private TextView tv_dzxx_hynx_xy2;
	private TextView tv_dzxx_hynx_2to5;
	private TextView tv_dzxx_hynx_5to10;
	private TextView tv_dzxx_hynx_dy10;
	//对应的资产弹出框
	private CheckBox cb_dzxx_zf;
	private CheckBox cb_dzxx_sp;
	private CheckBox cb_dzxx_jc;
	private CheckBox cb_dzxx_hc;
	private TextView tv_dzxx_zczk_cancel;
	private TextView tv_dzxx_zczk_confirm;
	/*********获取底部最上面控件**********/
	private LinearLayout[] viewchild = new LinearLayout[4];
	/**
	 * These arrays are indexed like viewchild: 0 is store info, 1 is business info, 2 is owner
	 * info and 3 is other info. setTextColor walks exactly these four slots, so all of them must
	 * be filled before it is first called.
	 */
	private TextView[] viewTextColor = new TextView[4];
	private ImageView[] viewImageColor = new ImageView[4];
	private LinearLayout ll_constract;//合同协议
	private TextView tv_kuangjia_xieyu;
	private TextView tv_chakan;//查看合同
	private ImageView iv_chakan;//查看合同
	private TextView tv_hyd_name;//会员店名称
	private TextView tv_member_state;//会员状态
	private TextView tv_connect_adress;//联系地址
	private TextView tv_connect_phone;//联系电话
	
	
	//经营性质的数据
	private String[] jyxzDatas = {"零售","批发","工程"};
	//年龄的数据
	private String[] dzxxAgeDatas = {"<30","30-40","40-50","50-60",">60"};
	//性别的数据
	private String[] dzxxSexDatas = {"男","女"};
	//学历的数据
	private String[] dzxxEduDatas = {"高中及以下","大专","本科","硕士及以上"};
	//婚姻的数据
	private String[] dzxxMarDatas = {"未婚","已婚"};
	//行业年限的数据
	private String[] dzxxHynxDatas = {"<2","2-5","5-10",">10"};
	//住址信息企业资产的数据
	private String[] dzxxZczkDatas = {"住房","商铺","轿车","货车"};
	//住址信息企业配送的数据
	private String[] dzxxPsnlDatas = {"自有","外包","无"};

	/**
	 * Used only as the picker's first select limit in initImagePicker. The add-tile click replaces
	 * it with the number of free slots left out of maxImgCount.
	 */
	private int MAX_COMMODITY_NAME = 6;

	/**
	 * With this constructor the fields stay unset until initData reads wl_code from the arguments.
	 * If there are no arguments, the detail request goes out with wl_code unset.
	 */
	public JichuziliaoFragment(){
		
	}


	/**
	 * The system recreates fragments through the empty constructor, so these four values are set
	 * only when this constructor is used directly. wl_code is kept in the arguments too, from which
	 * initData takes it back.
	 */
	@SuppressLint("ValidFragment")
	public JichuziliaoFragment(String wl_code,String contractStatus,String contractCode,String contractUrl){
		this.wl_code = wl_code;
		this.contractStatus = contractStatus;
		this.contractCode = contractCode;
		this.contractUrl = contractUrl;
		Bundle args = new Bundle();
		args.putString("wl_code", wl_code);
		setArguments(args);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_jichuziliao;
	}

	@Override
	protected void initView(View view) {
		// Each id found here must exist in fragment_jichuziliao, because the fields are used later
		// with no null checks.
		ll_constract = (LinearLayout) view.findViewById(R.id.ll_constract);
		tv_kuangjia_xieyu = (TextView) view.findViewById(R.id.tv_kuangjia_xieyu);
		tv_chakan = (TextView) view.findViewById(R.id.tv_chakan);
		iv_chakan = (ImageView) view.findViewById(R.id.iv_chakan);
		tv_hyd_name = (TextView) view.findViewById(R.id.tv_hyd_name);
		tv_member_state = (TextView) view.findViewById(R.id.tv_member_state);
		tv_connect_adress = (TextView) view.findViewById(R.id.tv_connect_adress);
		tv_connect_phone = (TextView) view.findViewById(R.id.tv_connect_phone);
		viewchild[0] = (LinearLayout) view.findViewById(R.id.ll_type_mdxx);
		viewchild[1] = (LinearLayout) view.findViewById(R.id.ll_type_jyxx);
		viewchild[2] = (LinearLayout) view.findViewById(R.id.ll_type_dzxx);
		viewchild[3] = (LinearLayout) view.findViewById(R.id.ll_type_qtxx);
		//字体的颜色变化
		viewTextColor[0] = (TextView) view.findViewById(R.id.tv_type_mdxx);
		viewTextColor[1] = (TextView) view.findViewById(R.id.tv_type_jyxx);
		viewTextColor[2] = (TextView) view.findViewById(R.id.tv_type_dzxx);
		viewTextColor[3] = (TextView) view.findViewById(R.id.tv_type_qtxx);
		
		viewImageColor[0] = (ImageView) view.findViewById(R.id.iv_type_mdxx);
		viewImageColor[1] = (ImageView) view.findViewById(R.id.iv_type_jyxx);
		viewImageColor[2] = (ImageView) view.findViewById(R.id.iv_type_dzxx);
		viewImageColor[3] = (ImageView) view.findViewById(R.id.iv_type_qtxx);
		// setTextColor(0) highlights the first tab and sets the other indicators to GONE. The
		// three lines after it switch them to INVISIBLE, so the hidden indicators still take up
		// their space in the header.
		setTextColor(0);
		//底部导航键下面的图标显示
		viewImageColor[1].setVisibility(View.INVISIBLE);
		viewImageColor[2].setVisibility(View.INVISIBLE);
		viewImageColor[3].setVisibility(View.INVISIBLE);
		
	
		iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
		// This must be set before initWidget runs at the end of initView, because initWidget
		// attaches the grid adapter to it.
		rv_wd_image_set = (RecyclerView) view.findViewById(R.id.rv_wd_image_set);
		sv_hyd_detail=(ScrollView) view.findViewById(R.id.sv_hyd_detail);
		//门店信息
		ll_set_mdxx = (LinearLayout) view.findViewById(R.id.ll_set_mdxx);
		//门店大小
		et_mddx = (EditText) view.findViewById(R.id.et_mddx);
		tv_mddx_unit = (TextView) view.findViewById(R.id.tv_mdxx_unit);
		//员工人数
		et_ygrs = (EditText) view.findViewById(R.id.et_ygrs);
		tv_ygrs_unit = (TextView) view.findViewById(R.id.tv_ygrs_unit);
		//经营年限
		et_jynx = (EditText) view.findViewById(R.id.et_jynx);
		tv_jynx_unit = (TextView) view.findViewById(R.id.tv_jynx_unit);
		//经营信息
		ll_set_jyxx = (LinearLayout) view.findViewById(R.id.ll_set_jyxx);
		//选择经营性质
		ll_set_jyxz = (LinearLayout) view.findViewById(R.id.ll_set_jyxz);
		//经营性质的内容
		tv_jyxz_content = (TextView) view.findViewById(R.id.tv_jyxz_content);
		//经营性质的箭头
		iv_arrow_jyxz = (ImageView) view.findViewById(R.id.iv_arrow_jyxz);
		//经营规模
		et_jygm = (EditText) view.findViewById(R.id.et_jygm);
		tv_jygm_unit = (TextView) view.findViewById(R.id.tv_jygm_unit);
		//配送品牌数
		et_jypp = (EditText) view.findViewById(R.id.et_jypp);
		//配送品类数
		et_jypl = (EditText) view.findViewById(R.id.et_jypl);
		//商户信息
		ll_set_dzxx = (LinearLayout) view.findViewById(R.id.ll_set_dzxx);
		//商户信息的年龄的布局
		ll_dzxx_age = (LinearLayout) view.findViewById(R.id.ll_dzxx_age);
		//年龄的箭头
		iv_arrow_age = (ImageView) view.findViewById(R.id.iv_arrow_age);
		//商户信息的性别布局
		ll_dzxx_sex = (LinearLayout) view.findViewById(R.id.ll_dzxx_sex);
		//性别的箭头
		iv_arrow_sex = (ImageView) view.findViewById(R.id.iv_arrow_sex);
		//学历的布局
		ll_dzxx_education = (LinearLayout) view.findViewById(R.id.ll_dzxx_education);
		//学历的箭头
		iv_arrow_education = (ImageView) view.findViewById(R.id.iv_arrow_education);
		//婚姻的布局
		ll_dzxx_marry = (LinearLayout) view.findViewById(R.id.ll_dzxx_marry);
		//婚姻的箭头
		iv_arrow_marry = (ImageView) view.findViewById(R.id.iv_arrow_marry);	
		//行业的内容
		ll_dzxx_hynx = (LinearLayout) view.findViewById(R.id.ll_dzxx_hynx);
		//行业的箭头
		iv_arrow_hynx = (ImageView) view.findViewById(R.id.iv_arrow_hynx);
		
		//对应的年龄内容
		tv_dzxx_age_content = (TextView) view.findViewById(R.id.tv_dzxx_age_content);
		//对应的性别内容
		tv_dzxx_sex_content = (TextView) view.findViewById(R.id.tv_dzxx_sex_content);
		//对应的学历内容
		tv_dzxx_education_content = (TextView) view.findViewById(R.id.tv_dzxx_education_content);
		//对应的婚姻内容
		tv_dzxx_marry_content = (TextView) view.findViewById(R.id.tv_dzxx_marry_content);
		//对应的行业内容
		tv_dzxx_hynx_content = (TextView) view.findViewById(R.id.tv_dzxx_hynx_content);
		ll_set_qtxx = (LinearLayout) view.findViewById(R.id.ll_set_qtxx);
		
	
		//其他信息的
		ll_dzxx_zczk = (LinearLayout) view.findViewById(R.id.ll_dzxx_zczk);
		tv_dzxx_zczk_content = (TextView) view.findViewById(R.id.tv_dzxx_zczk_content);
		iv_arrow_zczk = (ImageView) view.findViewById(R.id.iv_arrow_zczk);
		//配送能力的
		ll_dzxx_psnl = (LinearLayout) view.findViewById(R.id.ll_dzxx_psnl);
		iv_arrow_psnl = (ImageView) view.findViewById(R.id.iv_arrow_psnl);
		//售后能力的
		ll_dzxx_shnl = (LinearLayout) view.findViewById(R.id.ll_dzxx_shnl);
		iv_arrow_shnl = (ImageView) view.findViewById(R.id.iv_arrow_shnl);
		tv_dzxx_psnl_content = (TextView) view.findViewById(R.id.tv_dzxx_psnl_content);
		tv_dzxx_shnl_content = (TextView) view.findViewById(R.id.tv_dzxx_shnl_content);
		//初始化图片选择器
		initImagePicker();
		// Creates selImageList and the adapter. setHydDate and onActivityResult both add to that
		// list, so it must exist before either of them runs.
		initWidget(view);
		
	}

	@Override
	protected void setListener() {
		// Only the tab headers, the phone icon and the field rows are wired here. The option views
		// inside each dialog get this listener when that dialog is built.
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
		// The value from the arguments replaces the one set by the constructor. This keeps the
		// store code when the system recreates the fragment through the empty constructor.
		if(getArguments()!=null){
			wl_code = getArguments().getString("wl_code");
		}
		sv_hyd_detail.smoothScrollTo(0,0);
		// An orgUpdateFlag that is null, "0" or "" means read-only, so every text input and picker
		// row is disabled. Any other value leaves them editable. setHydDate repeats the same test
		// to decide whether an empty field shows the no-data hint, while the image grid's add tile
		// asks for exactly "1".
		if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
			//设置全部不可点
			//门店信息
				//门店大小
				et_mddx.setEnabled(false);
				//员工人数
				et_ygrs.setEnabled(false);
				//经营年限
				et_jynx.setEnabled(false);
			//经营信息
			
				//选择经营性质
				ll_set_jyxz.setEnabled(false);
				//经营规模
				et_jygm.setEnabled(false);
				
				//配送品牌数
				et_jypp.setEnabled(false);
				//配送品类数
				et_jypl.setEnabled(false);
			//商户信息
				//商户信息的年龄的布局
				ll_dzxx_age.setEnabled(false);
				//商户信息的性别布局
				ll_dzxx_sex.setEnabled(false);
				//学历的布局
				ll_dzxx_education.setEnabled(false);
				//婚姻的布局
				ll_dzxx_marry.setEnabled(false);	
				//行业的内容
				ll_dzxx_hynx.setEnabled(false);
				//其他信息的
				ll_dzxx_zczk.setEnabled(false);
				//配送能力的
				ll_dzxx_psnl.setEnabled(false);
				//售后能力的
				ll_dzxx_shnl.setEnabled(false);
		}
		// Sent after the enabled state is set, so setHydDate fills views whose editability is
		// already fixed.
		requestHydDetail();
	}
	//初始化会员店的详情
	private void requestHydDetail(){
		// readData gets two callbacks: callData builds and sends the request and returns the
		// response text, and showData receives the result as a HydSetBaseBean, the class passed at
		// the end. The progress bar shown here is hidden at the start of showData in every branch.
		showProgressBar();
		new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>(){
			@Override
			public void showData(HydSetBaseBean t) {
				hideProgressBar();
				// A null result means the request or parsing failed, so a generic toast is shown.
				// Status "1" fills the views when data is present. Any other status shows the
				// server's message, or the generic toast when there is none.
				if(t==null){
					ShowUtil.showToast(getActivity(), "会员店详情请求数据失败");
				}else if(t.getStatus().equals("1")){
					if(t.getData()!=null)
						setHydDate(t.getData());
				}else if(t.getMsg()!=null){
					ShowUtil.showToast(getActivity(), t.getMsg());
				}else{
					ShowUtil.showToast(getActivity(), "会员店详情请求数据失败");
				}
			}
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String,Object> values = new HashMap<String,Object>();
				// wl_code is the only parameter set here, and Urls.setdatas builds the final
				// parameter map from it.
				values.put("wl_code",wl_code);
				// Prints the debug form of the request parameters to standard output before the
				// call.
				System.out.println("基础资料详情https://api.example/hsm/organizationMaintain/queryOrganizationById"
						+ Urls.setdatasForDebug(values, getActivity()));
				Map<String, Object> str = Urls.setdatas(values, getActivity());
				// The endpoint path is appended to Urls.url_main. The returned text is what
				// readData turns into the HydSetBaseBean that showData receives.
				return httpNetRequest.connects(Urls.url_main + "/organizationMaintain/queryOrganizationById",str);
			}
		},HydSetBaseBean.class);
	}
	
	@SuppressLint("NewApi")
	protected void setHydDate(final HydSetBeanItem data) {
		// Every field below follows the same pattern. A non-empty server value is shown.
		// Otherwise, only in read-only mode, a 暂无数据 hint is set and the input's background, unit
		// label or arrow is hidden. In editable mode an empty value leaves the view as the layout
		// made it.
		if(data!=null){
			if(data.wl_name!=null&&!"".equals(data.wl_name)){
				tv_hyd_name.setText(data.wl_name);
			}
			if(data.jh_flag!=null&&!"".equals(data.jh_flag)){
				// jh_flag "1" shows 激活, and any other non-empty value shows 未激活. An empty flag
				// leaves the layout's text.
				if("1".equals(data.jh_flag)){
					tv_member_state.setText("激活");
				}else{
					tv_member_state.setText("未激活");
				}
			}
			if(data.wl_chaddress!=null&&!"".equals(data.wl_chaddress)){
				tv_connect_adress.setText(data.wl_chaddress);
			}
			if(data.wl_conphone!=null&&!"".equals(data.wl_conphone)){
				tv_connect_phone.setText(data.wl_conphone);
			}
			// Only contractStatus "1" shows the contract code and the view link. The click handler
			// captures this response's data, so it opens DataTableActivity with this contractUrl,
			// and only when that URL is non-empty.
			if(data.contractStatus!=null&&"1".equals(data.contractStatus)){
				tv_kuangjia_xieyu.setText("编号"+data.contractCode);
				tv_chakan.setVisibility(View.VISIBLE);
				iv_chakan.setVisibility(View.VISIBLE);
				// The listener is attached only in this branch. The unsigned branch greys the text
				// and hides the link, and adds no listener.
				ll_constract.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(data.contractUrl!=null&&!"".equals(data.contractUrl)){
							Intent intent = new Intent(getActivity(),
									DataTableActivity.class);
							//添加携带的数据
							intent.putExtra("url", data.contractUrl);
							intent.putExtra("copy", "0");
							//由当前界面跳转到另外一个界面
							startActivity(intent);
						}
					}
					
				});
			}else{
				tv_kuangjia_xieyu.setText("未签订");
				tv_kuangjia_xieyu.setTextColor(Color.parseColor("#BBBBBB"));
				tv_chakan.setVisibility(View.GONE);
				iv_chakan.setVisibility(View.GONE);
			}
			//门店大小
			if(data.wa_stsizenew!=null&&!"".equals(data.wa_stsizenew)){
				et_mddx.setText(data.wa_stsizenew);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_mddx.setHint("暂无数据");
				et_mddx.setBackground(null);
				tv_mddx_unit.setVisibility(View.INVISIBLE);
			}
//			员工人数
			if(data.wa_usercountnew!=null&&!"".equals(data.wa_usercountnew)){
				et_ygrs.setText(data.wa_usercountnew);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_ygrs.setHint("暂无数据");
				et_ygrs.setBackground(null);
				tv_ygrs_unit.setVisibility(View.INVISIBLE);
			}
//			经营年限
			if(data.wa_yearsnew!=null&&!"".equals(data.wa_yearsnew)){
				et_jynx.setText(data.wa_yearsnew);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_jynx.setHint("暂无数据");
				et_jynx.setBackground(null);
				tv_jynx_unit.setVisibility(View.INVISIBLE);
			}
//			经营性质
			if(data.wa_xingzhi!=null&&!"".equals(data.wa_xingzhi)){
				String content = "";
				// The server sends 1-based codes separated by commas, and each code picks a label
				// with a leading space, as the confirm handler adds it. Example: "1,3" is shown as
				// " 零售 工程". Codes outside 1 to 3 and parts that are not numbers are skipped.
				String []indexs= data.wa_xingzhi.trim().split(",");
				for (int i =0;i<indexs.length;i++) {
					try {
						int index = Integer.parseInt(indexs[i].trim());
						if(index<4&&index>0){
							content +=" "+jyxzDatas[index-1];
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				tv_jyxz_content.setText(content);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_jyxz_content.setHint("    暂无数据");
				iv_arrow_jyxz.setVisibility(View.GONE);
			}
//			经营规模
			if(data.wa_bscalenew!=null&&!"".equals(data.wa_bscalenew)){
				et_jygm.setText(data.wa_bscalenew);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_jygm.setHint("暂无数据");
				et_jygm.setBackground(null);
				tv_jygm_unit.setVisibility(View.INVISIBLE);
			}
//			配送品牌数
			if(data.wl_custbusipp!=null&&!"".equals(data.wl_custbusipp)){
				et_jypp.setText(data.wl_custbusipp);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_jypp.setHint("暂无数据");
				et_jypp.setBackground(null);
			}
//			配送品类数
			if(data.wl_custbusipl!=null&&!"".equals(data.wl_custbusipl)){
				et_jypl.setText(data.wl_custbusipl);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				et_jypl.setHint("暂无数据");
				et_jypl.setBackground(null);
			}
			//家庭年龄
			if(data.wa_skage!=null&&!"".equals(data.wa_skage)){
				try {
					// Age codes 1 to 5 index dzxxAgeDatas after subtracting 1, so "3" shows
					// "40-50". A number out of range or text that is not a number leaves the view
					// unchanged, and the parse error is only printed.
					int index = Integer.parseInt(data.wa_skage);
					if(index< 6&&index>0){
						tv_dzxx_age_content.setText(dzxxAgeDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_age_content.setHint("暂无数据");
				iv_arrow_age.setVisibility(View.GONE);
			}
//			性别
			if(data.wa_sksex!=null&&!"".equals(data.wa_sksex)){
				try {
					// Sex codes map 1 to 男 and 2 to 女. Any other value leaves the view unchanged.
					int index = Integer.parseInt(data.wa_sksex);
					if(index<3&&index>0){
						tv_dzxx_sex_content.setText(dzxxSexDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_sex_content.setHint("暂无数据");
				iv_arrow_sex.setVisibility(View.GONE);
			}
//			学历
			if(data.wa_xueli!=null&&!"".equals(data.wa_xueli)){
				try {
					// Education codes 1 to 4 map onto dzxxEduDatas, so "4" shows 硕士及以上.
					int index = Integer.parseInt(data.wa_xueli);
					if(index< 5&&index>0){
						tv_dzxx_education_content.setText(dzxxEduDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_education_content.setHint("暂无数据");
				iv_arrow_education.setVisibility(View.GONE);
			}
//			婚姻
			if(data.wa_hunyin!=null&&!"".equals(data.wa_hunyin)){
				try {
					// Marriage code 1 is 未婚 and 2 is 已婚, following the order of dzxxMarDatas.
					// Saving 已婚 finds it at index 1 and sends 2 again.
					int index = Integer.parseInt(data.wa_hunyin);
					if(index< 3&&index>0){
						tv_dzxx_marry_content.setText(dzxxMarDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_marry_content.setHint("暂无数据");
				iv_arrow_marry.setVisibility(View.GONE);
			}
			//行业从业
			if(data.wa_skindustryy!=null&&!"".equals(data.wa_skindustryy)){
				try {
					// Years-in-trade codes 1 to 4 map onto dzxxHynxDatas, so "2" shows "2-5".
					int index = Integer.parseInt(data.wa_skindustryy);
					if(index< 5&&index>0){
						tv_dzxx_hynx_content.setText(dzxxHynxDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_hynx_content.setHint("暂无数据");
				iv_arrow_hynx.setVisibility(View.GONE);
			}
			//资产状况
			if(data.wa_zichan!=null&&!"".equals(data.wa_zichan)){
				String content = "";
				// Same comma format as the business type, checked against the four asset labels.
				// Example: "2,4" is shown as " 商铺 货车".
				String []indexs= data.wa_zichan.trim().split(",");
				for (int i =0;i<indexs.length;i++) {
					try {
						int index = Integer.parseInt(indexs[i].trim());
						if(index<5&&index>0){
							content +=" "+dzxxZczkDatas[index-1];
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				tv_dzxx_zczk_content.setText(content);
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_zczk_content.setHint("暂无数据");
				iv_arrow_zczk.setVisibility(View.GONE);
			}
//			配送信息
			if(data.wa_peisong!=null&&!"".equals(data.wa_peisong)){
				try {
					// Delivery codes 1 to 3 map onto dzxxPsnlDatas: 1 is 自有, 2 is 外包 and 3 is 无.
					int index = Integer.parseInt(data.wa_peisong);
					if(index<4&&index>0){
						tv_dzxx_psnl_content.setText(dzxxPsnlDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_psnl_content.setHint("暂无数据");
				iv_arrow_psnl.setVisibility(View.GONE);
			}
			//售后信息
			if(data.wa_shouhou!=null&&!"".equals(data.wa_shouhou)){
				try {
					int index = Integer.parseInt(data.wa_shouhou);
					if(index<4&&index>0){
						
						// After-sales uses the same dzxxPsnlDatas labels as delivery, so "2" shows
						// 外包 here too. saveShopDetail maps it back with the same array.
						tv_dzxx_shnl_content.setText(dzxxPsnlDatas[index-1]);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else if(ManagerApplication.loginUser.orgUpdateFlag==null||"0".equals(ManagerApplication.loginUser.orgUpdateFlag)||"".equals(ManagerApplication.loginUser.orgUpdateFlag)){
				tv_dzxx_shnl_content.setHint("暂无数据");
				iv_arrow_shnl.setVisibility(View.GONE);
			}
			// Images are loaded only when the list holds 1 to 6 entries, which matches
			// maxImgCount. A list of 7 or more is ignored entirely. Entries with no imgurl are
			// skipped. Each item's path holds the server URL, and uploadImgToService reuses such a
			// path without uploading again when it contains domainname1.
			if(data.imgList!=null&&data.imgList.size()>0&&data.imgList.size()<7){
				List<HydSetImage> imagehyd = data.imgList;
				for (int i = 0; i < imagehyd.size(); i++) {
					ImageItem imgItem = new ImageItem();
					if(imagehyd.get(i)!=null&&imagehyd.get(i).imgurl!=null&&!"".equals(imagehyd.get(i).imgurl)){
						imgItem.path=imagehyd.get(i).imgurl;
						selImageList.add(imgItem);
					}
				}
				// The items are appended to selImageList, and the adapter is given that same list
				// again so the grid redraws.
				adapter.setImages(selImageList);
			}
		}
	}
	
	/**
	 * num is a tab index from 0 to 3. That tab gets the blue text and a visible indicator, and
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
		// The dialog option ids belong to views inside dialogs, so those cases can fire only after
		// the matching show...Dialog method has built its dialog and field.
		switch (v.getId()) {
		case R.id.iv_phone:
			//联系电话
			Intent intent = new Intent(Intent.ACTION_CALL);  
			if(tv_connect_phone.getText()!=null){
			String phoneNumber = (String) tv_connect_phone.getText();
			Uri data = Uri.parse("tel:" + phoneNumber);
			intent.setData(data);
			getActivity().startActivity(intent);
			}
			break;
		case R.id.ll_type_mdxx:
			// Each tab case does the same steps: scroll to the top, highlight the tab through
			// setTextColor, leave only its indicator visible with the others INVISIBLE, and show
			// only its own section layout.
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
		case R.id.ll_type_jyxx:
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
		case R.id.ll_type_dzxx:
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
		case R.id.ll_type_qtxx:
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
			//获得所有的点击事件
		case R.id.ll_set_jyxz:
			// The text is cleared as the dialog opens, so confirm rebuilds it only from the boxes
			// that are checked. Cancel, or dismissing the dialog by touching outside, leaves the
			// field empty, which saveShopDetail then leaves out of the request.
			showJyxzDialog();
			tv_jyxz_content.setText("");
			break;
		case R.id.ll_dzxx_age:
			// Single-choice rows only open their dialog. The chosen option comes back through the
			// option cases below.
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
			// Cleared for the same reason as the business type: confirm rebuilds the asset text
			// from the checked boxes alone.
			tv_dzxx_zczk_content.setText("");
			break;
		case R.id.ll_dzxx_psnl:
			showPsnlDialog();
			break;
		case R.id.ll_dzxx_shnl:
			showShnlDialog();
			break;
			//对应的年龄弹出框
		case R.id.tv_dzxx_age_xy30:
			// Each age option dismisses the dialog and writes a label that must match dzxxAgeDatas
			// exactly, because saveShopDetail looks the text up with searchIndex. For example,
			// "30-40" is found at index 1 and sent as 2. The dy50 option writes "50-60".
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
			tv_dzxx_age_content.setText("50-60");
			break;
		case R.id.tv_dzxx_age_dy60:
			ageDialog.dismiss();
			tv_dzxx_age_content.setText(">60");
			break;
			//对应的学历弹出框
		case R.id.tv_dzxx_education_gz:
			// Education labels must match dzxxEduDatas: 大专 is found at index 1 and saved as code
			// 2.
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
			
			//对应的行业年限的弹出框
		case R.id.tv_dzxx_hynx_xy2:
			// Years-in-trade labels must match dzxxHynxDatas: ">10" is index 3 and saved as 4.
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
			//对应的婚姻的弹出框
		case R.id.tv_dzxx_marry_yh:
			// 已婚 is the second entry of dzxxMarDatas, so it saves as 2. That matches how
			// setHydDate shows code 2.
			marryDialog.dismiss();
			tv_dzxx_marry_content.setText("已婚");
			break;
		case R.id.tv_dzxx_marry_wh:
			marryDialog.dismiss();
			tv_dzxx_marry_content.setText("未婚");
			break;
			//对应的配送能力的弹出款
		case R.id.tv_dzxx_self:
			// Delivery labels must match dzxxPsnlDatas: 外包 is saved as 2.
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
			//对应的性别
		case R.id.tv_dzxx_sex_man:
			// Sex labels must match dzxxSexDatas: 男 is saved as 1 and 女 as 2.
			sexDialog.dismiss();
			tv_dzxx_sex_content.setText("男");
			break;
		case R.id.tv_dzxx_sex_women:
			sexDialog.dismiss();
			tv_dzxx_sex_content.setText("女");
			break;
			//对应的售后能力
		case R.id.tv_dzxx_self_sh:
			// After-sales uses the same three labels and codes as delivery.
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
			//住址信息里面的资产状况
		case R.id.tv_dzxx_zczk_cancel:
			// Cancel only closes the dialog. The text was already cleared when the row was tapped,
			// so the field stays empty.
			zczkDialog.dismiss();
			break;
		case R.id.tv_dzxx_zczk_confirm:
			// Appends a space and a label for each checked box, always in the order 住房, 商铺, 轿车,
			// 货车, and skips a label that is already present. Since the row tap cleared the text,
			// checking 商铺 and 货车 gives " 商铺 货车", the leading-space form that saveShopDetail
			// splits.
			zczkDialog.dismiss();
			//住房
			if(cb_dzxx_zf.isChecked()){
				if(!tv_dzxx_zczk_content.getText().toString().contains("住房")){
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText()+" 住房");
				}
			}
			//商铺
			if(cb_dzxx_sp.isChecked()){
				if(!tv_dzxx_zczk_content.getText().toString().contains("商铺")){
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText()+" 商铺");
				}
			}
			if(cb_dzxx_jc.isChecked()){
				if(!tv_dzxx_zczk_content.getText().toString().contains("轿车")){
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText()+" 轿车");
				}
			}
			if(cb_dzxx_hc.isChecked()){
				if(!tv_dzxx_zczk_content.getText().toString().contains("货车")){
					tv_dzxx_zczk_content.setText(tv_dzxx_zczk_content.getText()+" 货车");
				}
			}
			break;
				//经营性质的弹出框
		case R.id.tv_jyxz_cancel:
			jyxzDialog.dismiss();
			break;
		case R.id.tv_jyxz_confirm:
			// Builds the business type text the same way in the order 零售, 批发, 工程. Checking the
			// first and last boxes gives " 零售 工程".
			jyxzDialog.dismiss();
			//零售
			if(cb_jyxz_ls.isChecked()){
				if(!tv_jyxz_content.getText().toString().contains("零售")){
					tv_jyxz_content.setText(tv_jyxz_content.getText()+" 零售");
				}
			}
			//批发
			if(cb_jyxz_pf.isChecked()){
				if(!tv_jyxz_content.getText().toString().contains("批发")){
					tv_jyxz_content.setText(tv_jyxz_content.getText()+" 批发");
				}
			}
			//工程
			if(cb_jyxz_gc.isChecked()){
				if(!tv_jyxz_content.getText().toString().contains("工程")){
					tv_jyxz_content.setText(tv_jyxz_content.getText()+" 工程");
				}
			}
			break;
		default:
			break;
		}
	}

	//售后能力的弹出框
	private void showShnlDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_shnl, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		shnlDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		shnlDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		shnlDialog.show();

		// 获取选项控件
		TextView tv_dzxx_self_sh = (TextView) view.findViewById(R.id.tv_dzxx_self_sh);
		TextView tv_dzxx_out_sh = (TextView) view.findViewById(R.id.tv_dzxx_out_sh);
		TextView tv_dzxx_dont_have_sh = (TextView) view.findViewById(R.id.tv_dzxx_dont_have_sh);
		
		// 设置事件监听器
		tv_dzxx_self_sh.setOnClickListener(this);
		// Each opening inflates a fresh layout and replaces the shnlDialog field, so onClick
		// always dismisses the newest dialog. No choice is kept in the dialog between openings.
		tv_dzxx_out_sh.setOnClickListener(this);
		tv_dzxx_dont_have_sh.setOnClickListener(this);
	}

	//配送能力的弹出框
	private void showPsnlDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_psnl, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		psnlDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		psnlDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		psnlDialog.show();

		// 获取选项控件
		TextView tv_dzxx_self = (TextView) view.findViewById(R.id.tv_dzxx_self);
		TextView tv_dzxx_out = (TextView) view.findViewById(R.id.tv_dzxx_out);
		TextView tv_dzxx_dont_have = (TextView) view.findViewById(R.id.tv_dzxx_dont_have);
		
		// 设置事件监听器
		tv_dzxx_self.setOnClickListener(this);
		// As with after-sales, every opening builds a new dialog and replaces psnlDialog, which
		// the delivery option cases dismiss.
		tv_dzxx_out.setOnClickListener(this);
		tv_dzxx_dont_have.setOnClickListener(this);
	}

	//资产状况的弹出框
	private void showZczkDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_zczk, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		zczkDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		zczkDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		zczkDialog.show();

		// 获取复选框
		cb_dzxx_zf = (CheckBox) view.findViewById(R.id.cb_dzxx_zf);
		// The checkbox fields are repointed at the new dialog's boxes, which start in the layout's
		// default state, so earlier ticks are not restored. The confirm case reads these fields.
		cb_dzxx_sp = (CheckBox) view.findViewById(R.id.cb_dzxx_sp);
		cb_dzxx_jc = (CheckBox) view.findViewById(R.id.cb_dzxx_jc);
		cb_dzxx_hc = (CheckBox) view.findViewById(R.id.cb_dzxx_hc);
		// 获取放弃布局
		tv_dzxx_zczk_cancel = (TextView) view.findViewById(R.id.tv_dzxx_zczk_cancel);
		// 获取确认布局
		tv_dzxx_zczk_confirm = (TextView) view.findViewById(R.id.tv_dzxx_zczk_confirm);
		// 设置事件监听器
		tv_dzxx_zczk_cancel.setOnClickListener(this);
		// Confirm and cancel come back to onClick, which dismisses zczkDialog, the dialog built
		// here.
		tv_dzxx_zczk_confirm.setOnClickListener(this);

	}
	
	//行业年限的弹出框
	private void showHynxDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_hynx, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		hynxDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		hynxDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		hynxDialog.show();

		// 获取选项控件
		tv_dzxx_hynx_xy2 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_xy2);
		// Option fields are reassigned to this dialog's views on each opening, and hynxDialog is
		// replaced, before the listeners are attached.
		tv_dzxx_hynx_2to5 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_2to5);
		tv_dzxx_hynx_5to10 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_5to10);
		tv_dzxx_hynx_dy10 = (TextView) view.findViewById(R.id.tv_dzxx_hynx_dy10);
		
		// 设置事件监听器
		tv_dzxx_hynx_xy2.setOnClickListener(this);
		tv_dzxx_hynx_2to5.setOnClickListener(this);
		tv_dzxx_hynx_5to10.setOnClickListener(this);
		tv_dzxx_hynx_dy10.setOnClickListener(this);
	}
	//婚姻的弹出框
	private void showMarryDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_marry, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		marryDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		marryDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		marryDialog.show();

		// 获取选项控件
		tv_dzxx_marry_yh = (TextView) view.findViewById(R.id.tv_dzxx_marry_yh);
		// Both marriage options report to onClick, which closes marryDialog and writes the label.
		tv_dzxx_marry_wh = (TextView) view.findViewById(R.id.tv_dzxx_marry_wh);
		
		// 设置事件监听器
		tv_dzxx_marry_yh.setOnClickListener(this);
		tv_dzxx_marry_wh.setOnClickListener(this);
	}
	//学历的弹出框
	private void showEducationDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_education, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		educationDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		educationDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		educationDialog.show();

		// 获取选项控件
		tv_dzxx_education_gz = (TextView) view.findViewById(R.id.tv_dzxx_education_gz);
		// The four education options must be wired after educationDialog is assigned, because
		// their click cases dismiss it.
		tv_dzxx_education_dz = (TextView) view.findViewById(R.id.tv_dzxx_education_dz);
		tv_dzxx_education_bk = (TextView) view.findViewById(R.id.tv_dzxx_education_bk);
		tv_dzxx_education_ss = (TextView) view.findViewById(R.id.tv_dzxx_education_ss);
		
		// 设置事件监听器
		tv_dzxx_education_gz.setOnClickListener(this);
		tv_dzxx_education_dz.setOnClickListener(this);
		tv_dzxx_education_bk.setOnClickListener(this);
		tv_dzxx_education_ss.setOnClickListener(this);
	}
	
	//性别的弹出框
	private void showSexDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_sex, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		sexDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		sexDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		sexDialog.show();

		// 获取选项控件
		tv_dzxx_sex_man = (TextView) view.findViewById(R.id.tv_dzxx_sex_man);
		// The sex option fields point at this dialog's views. The click cases dismiss sexDialog,
		// the dialog built above.
		tv_dzxx_sex_women = (TextView) view.findViewById(R.id.tv_dzxx_sex_women);
		
		// 设置事件监听器
		tv_dzxx_sex_man.setOnClickListener(this);
		tv_dzxx_sex_women.setOnClickListener(this);
	}
	
	//年龄的弹出框
	private void showAgeDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_dzxx_age, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		ageDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		ageDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		ageDialog.show();

		// 获取选项控件
		TextView tv_dzxx_age_xy30 = (TextView) view.findViewById(R.id.tv_dzxx_age_xy30);
		// Local views are enough here, because onClick tells the age options apart by id alone.
		TextView tv_dzxx_age_30to40 = (TextView) view.findViewById(R.id.tv_dzxx_age_30to40);
		TextView tv_dzxx_age_40to50 = (TextView) view.findViewById(R.id.tv_dzxx_age_40to50);
		TextView tv_dzxx_age_dy50 = (TextView) view.findViewById(R.id.tv_dzxx_age_dy50);
		TextView tv_dzxx_age_dy60 = (TextView) view.findViewById(R.id.tv_dzxx_age_dy60);
		
		// 设置事件监听器
		tv_dzxx_age_xy30.setOnClickListener(this);
		tv_dzxx_age_30to40.setOnClickListener(this);
		tv_dzxx_age_40to50.setOnClickListener(this);
		tv_dzxx_age_dy50.setOnClickListener(this);
		tv_dzxx_age_dy60.setOnClickListener(this);
		
	
	}
	//经营性质的弹出框
	private void showJyxzDialog() {
		// 自定义布局
		final View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.homepage_dialog_jyxz, null);
		// 参数：上下文、内部布局、样式、位置、尺寸
		jyxzDialog = new SetDialog(getActivity(), view, R.style.dialog,
				Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT);
		// 点击外部区域可取消对话框
		jyxzDialog.setCanceledOnTouchOutside(true);
		// 设置可见
		jyxzDialog.show();

		// 获取复选框
		cb_jyxz_ls = (CheckBox) view.findViewById(R.id.cb_jyxz_ls);
		// The checkbox fields now refer to this dialog's boxes, which start unchecked unless the
		// layout says otherwise. The confirm case reads them, so it always sees the boxes of the
		// latest opening.
		cb_jyxz_pf = (CheckBox) view.findViewById(R.id.cb_jyxz_pf);
		cb_jyxz_gc = (CheckBox) view.findViewById(R.id.cb_jyxz_gc);
		// 获取放弃布局
		tv_jyxz_cancel = (TextView) view.findViewById(R.id.tv_jyxz_cancel);
		// 获取确认布局
		tv_jyxz_confirm = (TextView) view.findViewById(R.id.tv_jyxz_confirm);
		// 设置事件监听器
		tv_jyxz_cancel.setOnClickListener(this);
		tv_jyxz_confirm.setOnClickListener(this);
		
	}
	
	
	private ImagePicker imagePicker;
	private RecyclerView rv_wd_image_set;


	/** 当前选择的所有图片 */
	private ArrayList<ImageItem> selImageList; // 当前选择的所有图片
	private ImagePickerAdapter adapter;
	/**
	 * Request code for the preview screen. Its result arrives in onActivityResult with
	 * RESULT_CODE_BACK and replaces the whole image list.
	 */
	public static final int REQUEST_CODE_PREVIEW = 101;
	public static final int REQUEST_CODE_PREVIEW_MENTOU=104;
	/**
	 * Grid capacity, passed to the adapter and used to work out how many more images may be
	 * picked.
	 */
	private int maxImgCount = 6;
	private void initImagePicker() {
		// The settings go to the instance from ImagePicker.getInstance, the same instance the
		// add-tile click changes again before launching the grid picker.
		imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader());    //设置图片加载器
		imagePicker.setShowCamera(true);                      //显示拍照按钮
		imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
		imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
		imagePicker.setSelectLimit(MAX_COMMODITY_NAME);              //选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
		imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
		imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
	}

	private void initWidget(View view) {
		// The adapter is given selImageList itself. Later code changes that list and then calls
		// setImages so the grid redraws.
		selImageList = new ArrayList<>();
		adapter = new ImagePickerAdapter(getActivity(), selImageList, maxImgCount);
		adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// IMAGE_ITEM_ADD (-1) is the position the adapter reports for the add tile. Any
				// other position is an index into the image list.
				switch (position) {
					case IMAGE_ITEM_ADD:
						//打开选择,本次允许选择的数量
						if("1".equals(ManagerApplication.loginUser.orgUpdateFlag)){
							ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
							Intent intent = new Intent(getActivity(), ImageGridActivity.class);
							startActivityForResult(intent, REQUEST_CODE_SELECT);
						}
						
						break;
					default:
						//打开预览
						Intent intentPreview = new Intent(getActivity(),ImagePreviewDelActivity.class);
						intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
						intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
						startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
						break;
				}
			}
		});
		// Shows the images in a three-column grid.
		rv_wd_image_set.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		rv_wd_image_set.setHasFixedSize(true);
		rv_wd_image_set.setAdapter(adapter);
	}
	
	
	public static final int IMAGE_ITEM_ADD = -1;
	public static final int IMAGE_MENTOU_ADD = -2;
	public static final int REQUEST_CODE_SELECT = 100;
	public static final int REQUEST_CODE_SELECT_MENTOU=102;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two result paths are handled. The picker's RESULT_CODE_ITEMS for REQUEST_CODE_SELECT
		// appends the newly picked items. The preview's RESULT_CODE_BACK for REQUEST_CODE_PREVIEW
		// replaces the list with the images the user kept.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
				selImageList.addAll(images);
				adapter.setImages(selImageList);
			}
		} else if (resultCode == ImagePicker.RESULT_CODE_BACK) {

			if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
				selImageList.clear();
				selImageList.addAll(images);
				adapter.setImages(selImageList);
				// imgUrlList is rebuilt from the paths that remain. If every image was deleted it
				// holds one "", and because uploadImgToService leaves the list untouched when
				// there are no images, saveShopDetail then sends imgurl "".
				imgUrlList=new ArrayList<>();
				if(selImageList==null||selImageList.size()==0){
					imgUrlList.add("");
				}else{
					for(int i=0;i<selImageList.size();i++){
						if(selImageList.get(i)!=null&&selImageList.get(i).path!=null){
							imgUrlList.add(selImageList.get(i).path);
						}
					}
				}
				
				// Clears the in-progress flag, so a later saveInfo call may start a new upload.
				loading = false;
			}
		}
	}
	
	//保存门店信息
	private void saveShopDetail() {
		// Reads the current view text on the worker side of readData and turns it into request
		// parameters. userid is sent when present and wl_code is always put. Any field whose text
		// is empty after trimming is left out of the map.
		showProgressBar();
		new OptData<HydSetBaseBean>(getActivity()).readData(new QueryData<HydSetBaseBean>(){
			@Override
			public void showData(HydSetBaseBean t) {
				hideProgressBar();
				if(t==null){
					ShowUtil.showToast(getActivity(), "保存失败");
				}else if(t.getStatus().equals("1")){
					ShowUtil.showToast(getActivity(), "保存成功");
				}else if(t.getMsg()!=null){
					ShowUtil.showToast(getActivity(), t.getMsg());
				}else{
					ShowUtil.showToast(getActivity(), "保存失败");
				}
			}
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest(context);
				Map<String,Object> values = new HashMap<String,Object>();
				if(ManagerApplication.loginUser.userid!=null){
					values.put("userid", ManagerApplication.loginUser.userid);
				}
				values.put("wl_code",wl_code);
				
				//门店大小
				String mddx=et_mddx.getText().toString().trim();
				// trim never returns null, so only the emptiness test decides whether the value is
				// sent.
				if(mddx!=null&&!mddx.isEmpty()){
					values.put("wa_stsizenew",mddx);
				}
				//员工人数
				String ygrs=et_ygrs.getText().toString().trim();
				if(ygrs!=null&&!ygrs.isEmpty()){
					values.put("wa_usercountnew",ygrs);
				}
				//经营年限
				String jynx=et_jynx.getText().toString().trim();
				if(jynx!=null&&!jynx.isEmpty()){
					values.put("wa_yearsnew",jynx);
				}
				//经营性质
				String jyxz=tv_jyxz_content.getText().toString();
				String jyxzindex="";
				if(jyxz!=null&&!jyxz.isEmpty()){
					// The text is expected to start with a space, as the confirm handler and the
					// loaded data build it, so split gives an empty first token and the loop reads
					// tokens 1 to n-1.
					// Example: " 零售 批发" splits into ["", "零售", "批发"] and gives "1,2,".
					String []jyxzArray=jyxz.split(" ");
					for (int i = 0; i < jyxzArray.length-1; i++) {
						String  jyxzItem=jyxzArray[i+1];
						int zczkItemIndex=searchIndex(jyxzDatas, jyxzItem)+1;
						jyxzindex+=zczkItemIndex+",";
					}
					// A text with no space splits into a single token, the loop adds nothing, and
					// "1" is sent. Otherwise the trailing comma is cut, so "1,2," becomes "1,2". A
					// token that matches no label becomes 0, because searchIndex returns -1.
					if(jyxzArray.length==1){
						jyxzindex="1";
						values.put("wa_xingzhi",jyxzindex);
					}else{
						jyxzindex=jyxzindex.substring(0,jyxzindex.length()-1);
						values.put("wa_xingzhi",jyxzindex);
					}
				}
				//经营规模:
				String jygm=et_jygm.getText().toString().trim();
				if(jygm!=null&&!jygm.isEmpty()){
					values.put("wa_bscalenew",jygm);
				}
				//配送品牌数
				String jypp=et_jypp.getText().toString().trim();
				if(jypp!=null&&!jypp.isEmpty()){
					values.put("wl_custbusipp",jypp);
				}
				
				//配送品类数
				String jypl=et_jypl.getText().toString().trim();
				if(jypl!=null&&!jypl.isEmpty()){
					values.put("wl_custbusipl",jypl);
				}
				
				//家庭年龄
				String age=tv_dzxx_age_content.getText().toString().trim();
				if(age!=null&&!age.isEmpty()){
					// The code is the label's position plus 1, and it is put as an Integer, not a
					// String like wa_xingzhi. For example, "<30" becomes 1, and text that matches
					// no label becomes 0.
					values.put("wa_skage",searchIndex(dzxxAgeDatas, age)+1);
				}
				//性别
				String sex=tv_dzxx_sex_content.getText().toString().trim();
				if(sex!=null&&!sex.isEmpty()){
					values.put("wa_sksex",searchIndex(dzxxSexDatas, sex)+1);
				}
				//学历
				String education=tv_dzxx_education_content.getText().toString().trim();
				if(education!=null&&!education.isEmpty()){
					values.put("wa_xueli",searchIndex(dzxxEduDatas, education)+1);
				}
				//婚姻
				String marry=tv_dzxx_marry_content.getText().toString().trim();
				if(marry!=null&&!marry.isEmpty()){
					values.put("wa_hunyin",searchIndex(dzxxMarDatas, marry)+1);
				}
				//从业年限
				String hynx=tv_dzxx_hynx_content.getText().toString().trim();
				if(hynx!=null&&!hynx.isEmpty()){
					values.put("wa_skindustryy",searchIndex(dzxxHynxDatas, hynx)+1);
				}
				
				//资产状况
				String zczk=tv_dzxx_zczk_content.getText().toString();
				String zczkindex="";
				if(zczk!=null&&!zczk.isEmpty()){
					// Parsed like the business type, so " 住房 轿车" gives "1,3", and text with no
					// space sends "1".
					String []zczkArray=zczk.split(" ");
					for (int i = 0; i < zczkArray.length-1; i++) {
						String  zczkItem=zczkArray[i+1];
						int zczkItemIndex=searchIndex(dzxxZczkDatas, zczkItem)+1;
						zczkindex+=zczkItemIndex+",";
					}
					if(zczkArray.length==1){
						zczkindex="1";
						values.put("wa_zichan",zczkindex);
					}else{
						zczkindex=zczkindex.substring(0,zczkindex.length()-1);
						values.put("wa_zichan",zczkindex);
					}
				}
				//配送能力:
				String psnl=tv_dzxx_psnl_content.getText().toString().trim();
				if(psnl!=null&&!psnl.isEmpty()){
					values.put("wa_peisong",searchIndex(dzxxPsnlDatas, psnl)+1);
				}
//					wa_shouhou售后能力
				String shnl=tv_dzxx_shnl_content.getText().toString().trim();
				if(shnl!=null&&!shnl.isEmpty()){
					// Looked up in dzxxPsnlDatas, the same array as delivery, so 无 is sent as 3
					// for either field.
					values.put("wa_shouhou",searchIndex(dzxxPsnlDatas, shnl)+1);
				}
				// Joins imgUrlList with commas and drops the last one, so [a, b] gives "a,b" and
				// [""] gives "". An empty list also sends "". When imgUrlList was never set,
				// imgurl is left out.
				if(imgUrlList!=null&&imgUrlList.size()!=0){
					String imgUrl = "";
					for(int i=0;i<imgUrlList.size();i++){
						imgUrl +=imgUrlList.get(i)+",";
					}
					if(',' ==imgUrl.charAt(imgUrl.length()-1)){
						imgUrl = imgUrl.substring(0, imgUrl.length()-1);
					}
					values.put("imgurl",imgUrl);
				}else if(imgUrlList!=null&&imgUrlList.size()==0){
					values.put("imgurl","");
				}
				// Prints the debug form of the save parameters before the request is sent.
				System.out.println("保存会员店资料https://api.example/hsm/organizationMaintain/saveOrganizationDetail"
						+ Urls.setdatasForDebug(values, getActivity()));
				return httpNetRequest.connects(Urls.url_main + "/organizationMaintain/saveOrganizationDetail",
						Urls.setdatas(values, getActivity()));
			}
			
		},HydSetBaseBean.class);
	}
	/**
	 * Linear search with equals that returns the first matching index, or -1 when nothing matches.
	 * cell must not be null; every caller passes trimmed view text or a split token.
	 */
	public int searchIndex(String[] array, String cell) {  

		int index = -1;  
		for (int i = 0; i < array.length; i++) {  
			if (cell.equals(array[i])) {  
				index = i;
				break;
			}  
		}   
		return index;
	}

	/**
	 * Prefix for images already in storage. Paths that contain it are reused as they are, and new
	 * uploads are recorded as this prefix plus the upload key.
	 */
	private String domainname1 = "http://img-bucket.oss.example/";
	/**
	 * Filled by the preview result or by uploadImgToService, and read by saveShopDetail for the
	 * imgurl parameter.
	 */
	private List<String> imgUrlList;
	/**
	 * Set while an upload is in progress, so that saveInfo ignores repeated save requests.
	 */
	private boolean loading = false;
	//根据图片的路径，保存相关的数据
	private void uploadImgToService(final ArrayList<ImageItem> imgItemList) {
		// Works through the images on a new thread, because decoding and uploading block. When the
		// last item is done, a message to handler starts saveShopDetail on the handler's thread.
		showProgressBar();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no images the save still runs. The handler sees imgOrder >= lastImage,
				// because both counters are reset to 0 here.
				if (imgItemList == null || imgItemList.size() == 0) {
					imgOrder = 0;
					lastImage = 0;
					handler.sendEmptyMessage(0);
					return;
				}
				// loading stays true until the handler starts the save or an upload fails.
				// saveInfo ignores new requests while it is set.
				loading = true;
				// imgOrder counts the items handled so far and is raised before each one.
				// lastImage is the total, and handler compares the two to decide whether to save.
				imgOrder = 0;
				//需要保存的Url图片地址
				imgUrlList = new ArrayList<String>();
				lastImage = imgItemList.size();
				for (int i = 0; i < imgItemList.size(); i++) {
					imgOrder++;
					//文件的手机路径
					String imgPath = imgItemList.get(i).path;
					//已上传过的图片直接使用原地址
					if(imgPath.contains(domainname1)){
						imgUrlList.add(imgPath);
						// The test is the same as imgOrder < lastImage, so only the last item
						// sends the save message. With three stored URLs, the message goes out
						// after the third.
						if (imgOrder != lastImage&&imgOrder <= lastImage) {
							continue;
						}
						handler.sendEmptyMessage(0);
					}else{
						// The key is a yyyyMMddHHmmss timestamp, an underscore and a random number
						// from 0 to 9999, with .jpg added. The same key, after domainname1,
						// becomes the stored URL.
						String key = GetNewFileName() + ".jpg";
						// An inSampleSize of 8 decodes the image at one eighth of its width and
						// height, so a 4000×3000 photo loads as 500×375.
						Bitmap bitmap = BitmapFactory.decodeFile(imgPath,getBitmapOption(8));
						if (bitmap != null) {
							CompressUtils.compressImage(bitmap);
							// 第一个参数是后台给的空间名称，第二个参数是图片名称，第三个参数是图片的byte
							PutObjectRequest put = new PutObjectRequest("hsm-formal", key,Bitmap2Bytes(bitmap));
							try {
								// putObject is the synchronous upload call and runs on this worker
								// thread. Images therefore upload one at a time, and imgUrlList
								// keeps the grid's order.
								PutObjectResult putResult = ManagerApplication.getApplication()
										.initAliyun().putObject(put);
								// The URL is kept only when the upload returned an ETag. Otherwise
								// a toast is shown and the remaining images and the save are skipped.
								if (!TextUtils.isEmpty(putResult.getETag())) {
									imgUrlList.add(domainname1 + key);
								} else {
									showUploadFailedToast();
									handler.post(new Runnable() {
										@Override
										public void run() {
											hideProgressBar();
										}
									});
									loading = false;
									return;
								}
								// The save message goes out after the last item.
								if (imgOrder == lastImage) {
									handler.sendEmptyMessage(0);
								}
							} catch (ClientException e) {
								showUploadFailedToast();
								hideProgressBar();
								loading = false;
								e.printStackTrace();
								return;
							} catch (ServiceException e) {
								showUploadFailedToast();
								hideProgressBar();
								loading = false;
								return;
							}
						} else {
							// A file that cannot be decoded adds no URL. If it is the last item
							// the save still runs, and the saved list simply lacks that image.
							if (imgOrder == lastImage||imgOrder > lastImage) {
								handler.sendEmptyMessage(0);
							}
						}
					}
				}
			}
		}).start();
	}

	//在主线程中提示图片上传失败
	private void showUploadFailedToast() {
		// Posted to handler so the toast is shown on the handler's thread rather than the worker
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), "图片上传失败", 2000).show();
			}
		});
	}
	
	
	/**
	 * Shared between the worker thread and handler, with no synchronization.
	 */
	private int imgOrder = 0;
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message content is ignored. Saving starts only when every item has been counted,
			// which also covers the empty-list case where both counters are 0.
			if(imgOrder == lastImage||imgOrder > lastImage){
				loading = false;
				saveShopDetail();
			}
		}
	};

	@SuppressLint("SimpleDateFormat") 
	public static String GetNewFileName() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date()) + "_"
				+ new Random().nextInt(10000);
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect. The bytes are PNG data even
		// though the key ends in .jpg.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * 实现压缩图片,处理图片的压缩
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		// Asks for a garbage collection before the caller decodes. inPurgeable is ignored by the
		// platform from Lollipop onward, so only inSampleSize takes effect there.
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;

		return options;
	}
	
	/**
	 * Returns true only when all 15 input and choice fields have text after trimming. The null
	 * checks always pass, because trim never returns null.
	 */
	private boolean getIsComplete() {
		if( et_mddx.getText().toString().trim()!=null&& !"".equals(et_mddx.getText().toString().trim())
			&& et_ygrs.getText().toString().trim()!=null&&!"".equals(et_ygrs.getText().toString().trim())
			&& et_jynx.getText().toString().trim()!=null&&!"".equals(et_jynx.getText().toString().trim())
			&& tv_jyxz_content.getText().toString().trim()!=null&&!"".equals(tv_jyxz_content.getText().toString().trim())
			&& et_jygm.getText().toString().trim()!=null&&!"".equals(et_jygm.getText().toString().trim())
			&& et_jypp.getText().toString().trim()!=null&&!"".equals(et_jypp.getText().toString().trim())
			&& et_jypl.getText().toString().trim()!=null&&!"".equals(et_jypl.getText().toString().trim())
			&& tv_dzxx_age_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_age_content.getText().toString().trim())
			&& tv_dzxx_sex_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_sex_content.getText().toString().trim())
			&& tv_dzxx_education_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_education_content.getText().toString().trim())
			&& tv_dzxx_marry_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_marry_content.getText().toString().trim())
			&& tv_dzxx_hynx_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_hynx_content.getText().toString().trim())
			&& tv_dzxx_zczk_content.getText().toString().trim()!=null&&!"".equals(tv_dzxx_zczk_content.getText().toString().trim())
			&&  tv_dzxx_psnl_content.getText().toString().trim()!=null&&!"".equals( tv_dzxx_psnl_content.getText().toString().trim())
			&& tv_dzxx_shnl_content.getText().toString().trim()!=null&& !"".equals(tv_dzxx_shnl_content.getText().toString().trim())
			) {
			return true;
		}
		return false;
	}


	/**
	 * Entry point for saving. When no upload is in progress and the network check passes, the
	 * images go to uploadImgToService, which saves afterwards. Otherwise only the progress bar is
	 * hidden and nothing is sent.
	 */
	public void saveInfo() {
		//保存的时候判断图片是否加载完毕
		if(!loading&&Util.isNet(getActivity())){
			uploadImgToService(selImageList);
		}else{
			hideProgressBar();
		}
	}
	
}
