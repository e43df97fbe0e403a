package com.zensavan.supermanager.college.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.constant.Constantkey;
import com.zensavan.common.url.Urls;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.bean.CourseDetailBean;
import com.zensavan.supermanager.college.bean.CourseOfflineBean;
import com.zensavan.supermanager.college.bean.TouTiaoDetailBean;
import com.zensavan.supermanager.college.bean.ZhiShiKuDetailBean;
import com.zensavan.supermanager.college.view.Evalucation;
import com.zensavan.supermanager.college.view.ObservableWebView;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * typeString is set once in setListener from the collegeType extra and selects the content kind
 * everywhere. "1" is a course, with an elective button and study tracking; "3" is a headline item
 * and "4" a knowledge item, both with a collect button. Any other value leaves it empty, so no
 * details are fetched.
 */
@NBSInstrumented
public class CoursesDetailsActivity extends BaseManagerActivity{
	public NBSTraceUnit _nbs_trace;
	private LinearLayout ll_back;
	private TextView tv_title;
	private ProgressBar pb_jindu;
	private ObservableWebView webview;
	private TextView tv_message_count;
	private FrameLayout collection_btn;
	private ImageView iv_shoucang;
	/**
	 * True when the current item is collected (types 3 and 4) or added as an elective (type 1).
	 * The details reply and the postCollectionData reply set it, and it decides whether the next
	 * tap sends flag "0" or "1".
	 */
	private boolean has_collected = false;
	private EditText tv_edit;
	private FrameLayout comment_num_btn;
	private Evalucation evalucation;
	private TextView tv_jiaruzixuanke;
	private RefushDataReciver mRefushDataReciver;
	private String typeString = "";
	private Timer timer = null;
	/**
	 * Study seconds counted by the timer and not yet reported. addProgressData takes them out
	 * while a report is pending, a failed report puts them back, and a successful reply sets this
	 * to 0.
	 */
	private int recLen = 0;
	/**
	 * Reading fraction from 0 to 1, with three decimals, computed from scroll position over page
	 * height; once it reaches 1 it stays at 1.
	 */
	private double progressLengh = 0.0;
	/**
	 * The task currently scheduled on timer. startTimer cancels it before scheduling a new one, so
	 * one timer never runs two counting tasks.
	 */
	TimerTask task = null;
	/**
	 * Set in onPause to whether counting was on, so that onResume restarts counting only in that
	 * case.
	 */
	private boolean timerWasRunning = false;
	private String playper = "0";
	private String courseID;
	private LinearLayout ll_share;
	private String picurl, title;
	private View bottomLayout;
	/**
	 * Share permission from the details reply. "0" hides the share button, and the value is passed
	 * on to the reading page.
	 */
	private String isshare = "";
	private LinearLayout ll_default;
	private TextView tv_default;
	/**
	 * Becomes "1" only when the opener passes map_detail_url "1"; onPause then sets
	 * ManagerApplication.COLLEGE_DETAIL to "1".
	 */
	private String map_detail_url = "0";
	/**
	 * Address of the loaded H5 page, kept for reloads from the broadcast receiver, for the copied
	 * link and for the share target. It is null until a details reply succeeds.
	 */
	private String h5url;
	private int hight;
	private int width;

	/**
	 * Play type from the details reply. When it is "3", onPause sends no progress report, and
	 * addProgressData also sends the fraction as playper.
	 */
	private String playType = "";
	/**
	 * Last non-empty optTypeCode received through the bridge. While it is empty, onResume does not
	 * fetch details, so the first resume after creation does not repeat the fetch made by
	 * initData.
	 */
	private String typeCode = "";
	/**
	 * Receives the timer's message 1 on the thread that created the activity, and only logs
	 * recLen.
	 */
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.d("时间===>",recLen+"");
			}
		}

	};
	/**
	 * Content height in view pixels, as reported by getSource. It is 0 until then, and onScroll
	 * computes no fraction while it is 0.
	 */
	private int webviewheight;
	/**
	 * Callback for the share started in setMessage. Each outcome shows a toast naming the
	 * platform, and a result from WEIXIN_FAVORITE reads as a collect instead of a share.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast toast = Toast.makeText(CoursesDetailsActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);
			} else {
				Toast toast = Toast.makeText(CoursesDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT);
				toast.show();
				VdsAgent.showToast(toast);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast toast = Toast.makeText(CoursesDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast toast = Toast.makeText(CoursesDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.college_courses_detail_activity;
	}

	/**
	 * Binds the views, registers the comment broadcast receiver and reads the courseID and
	 * map_detail_url extras; absent extras leave the defaults in place.
	 */
	@Override
	protected void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		pb_jindu = (ProgressBar) findViewById(R.id.pb_jindu);
		webview = (ObservableWebView) findViewById(R.id.webview);
		bottomLayout = findViewById(R.id.bottomLayout);
		tv_message_count = (TextView) findViewById(R.id.tv_message_count);
		iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
		comment_num_btn = (FrameLayout) findViewById(R.id.comment_num_btn);
		collection_btn = (FrameLayout) findViewById(R.id.collection_btn);
		tv_jiaruzixuanke = (TextView) findViewById(R.id.tv_jiaruzixuanke);
		tv_edit = (EditText) findViewById(R.id.tv_edit);
		ll_default = (LinearLayout) findViewById(R.id.ll_default);
		tv_default = (TextView) findViewById(R.id.tv_default);


		mRefushDataReciver = new RefushDataReciver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("refushCoursesDetailsActivity");
		// The receiver is unregistered in onDestroy. Because it is registered without a handler,
		// it runs on the main thread and touches the views directly.
		registerReceiver(mRefushDataReciver, filter);

		if (getIntent().getStringExtra("map_detail_url") != null) {
			map_detail_url = getIntent().getStringExtra("map_detail_url");
		}
		if (getIntent().getStringExtra("courseID") != null) {
			courseID = getIntent().getStringExtra("courseID");
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		hight = dm.heightPixels;
	}

	/**
	 * Configures the WebView, writes cookies for url and loads it. It is called again on each
	 * details reply and each comment broadcast, so every setting, both clients and the java_obj
	 * interface are applied again to the same WebView each time.
	 */
	@SuppressLint("NewApi") private void initWebView(String url) {
		pb_jindu.setMax(100);
		webview.getSettings().setJavaScriptEnabled(true);

		// Turns the scroll position into progressLengh; kanHight is the page offset of the visible
		// bottom edge. Example: scrollY 1200 and height 1800 give kanHight 3000, and with
		// webviewheight 3600 that is 0.8333, rounded half-up to 0.833. While below 1, the value
		// follows the current position, so scrolling back up lowers it.
		webview.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
			@Override public void onScroll(int dx, int dy) {
				kanHight = webview.getScrollY() + webview.getHeight();
				if (webviewheight != 0) {
					if (progressLengh >= 1) {
						progressLengh = 1;
					} else {
						BigDecimal bigDecimal = new BigDecimal((double) kanHight /
								(double) webviewheight);
						double f1 = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						progressLengh = f1;
					}
				}

			}
		});

		// When loading reaches 100, the progress bar hides and the page is asked for its content
		// height, which comes back through InJavaScriptLocalObj.getSource. Below 100, the bar
		// shows the current percentage.
		WebChromeClient chromeClient = new WebChromeClient() {
			@Override public void onProgressChanged(WebView view, int newProgress) {
				VdsAgent.onProgressChangedStart(view, newProgress);
				super.onProgressChanged(view, newProgress);
				pb_jindu.setProgress(newProgress);
				if (newProgress == 100) {
					pb_jindu.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(pb_jindu, View.GONE);
					// 页面加载完后回传正文高度（去掉评论区和底部留白）
					view.loadUrl(
							("javascript:window.java_obj.getSource(document.body.offsetHeight - document.querySelector('.comment-wrapper').offsetHeight - document.querySelector('.ios-height').offsetHeight)"
							));
					VdsAgent.loadUrl(view,
							"javascript:window.java_obj.getSource(document.body.offsetHeight - document.querySelector('.comment-wrapper').offsetHeight - document.querySelector('.ios-height').offsetHeight)");
				} else {
					pb_jindu.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(pb_jindu, View.VISIBLE);
				}
				VdsAgent.onProgressChangedEnd(view, newProgress);
			}

			@Override public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		webview.setWebChromeClient(chromeClient);
		VdsAgent.setWebChromeClient(webview, chromeClient);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// MIXED_CONTENT_ALWAYS_ALLOW lets http resources load inside https pages. The setter
			// exists only from LOLLIPOP.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webview.getSettings().setLoadWithOverviewMode(true);//解决大屏或者缩放问题及使页面自适应
		webview.getSettings().setSupportZoom(true);//支持原网页比例缩放
		webview.getSettings().setBuiltInZoomControls(true);//放大缩小按钮
		// 设置默认的TextEncoding
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		// Pages are always fetched from the network and not from the cache, so the reload after a
		// comment broadcast asks the server again.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings ws = webview.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLoadsImagesAutomatically(true);//加载图片
		ws.setDomStorageEnabled(true);//启用 DOM Storage API、
		// The name java_obj must match window.java_obj in the script sent from onProgressChanged.
		webview.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
		// Cookies are written before loadUrl, so the first request for the page already carries
		// them.
		WriteCookieUtils.writeCookie(this, url);
		webview.loadUrl(url);
		VdsAgent.loadUrl(webview, url);
		// Intercepts the page's bridge URLs and passes all other URLs to the superclass. Load
		// errors are ignored.
		webview.setWebViewClient(new NBSWebViewClient(){
			 @SuppressLint("DefaultLocale")
			 @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url.toLowerCase().contains("htdjsbridge://")){
						// A URL containing startTimer starts counting study seconds, for courses
						// only. This is checked before optTypeCode, so one URL can both start the
						// timer and carry a code.
						if(url.contains("startTimer")) {
							if("1".equals(typeString)){
								startTimer();
							}
						}
						try{
							// optTypeCode is read as a query parameter. Every non-empty code is
							// kept in typeCode, including codes that no case handles, and from
							// then on onResume fetches the details again.
							String optTypeCode = Uri.parse(url).getQueryParameter("optTypeCode");
							if(!TextUtils.isEmpty(optTypeCode)){
								typeCode = optTypeCode;
								switch (optTypeCode){
									case "8"://知识库普通视频或音频
									case "11"://项目视频或音频
									case "12"://问卷调查
										if(url.split("url=").length>1) {
											Intent intent = new Intent(context, KaoShiActivity.class);
											intent.putExtra("url", url.split("url=")[1]);
											if(TextUtils.equals("8" , optTypeCode))
											intent.putExtra("college_detail", "yes");
											startActivity(intent);
										}
										break;
									case "9"://项目考试标识
										// Progress and seconds studied are reported before leaving
										// for the exam page. The seconds leave recLen as they are
										// sent, so the pause that follows does not report them again.
										addProgressData(progressLengh + "", recLen + "");
									// The target is taken from after "studyUrl="; a URL without it
									// only sends the progress report.
									if(url.split("studyUrl=").length>1){
										Intent intent1 = new Intent(context, KaoShiActivity.class);
										intent1.putExtra("url", url.split("studyUrl=")[1]);
										startActivity(intent1);
										}

										break;
									case "10"://自身的考试标识
										// Same as code 9, but without a progress report.
										if(url.split("studyUrl=").length>1){
												Intent intent3 = new Intent(context, KaoShiActivity.class);
												intent3.putExtra("url", url.split("studyUrl=")[1]);
												startActivity(intent3);
										}

										break;
									case "13"://评论
										// Opens the comment list directly, without the offline
										// check that the comment button makes for courses.
										Intent intent2 = new Intent(context, CommentDetailActivity.class);
										intent2.putExtra("courseID", courseID);
										intent2.putExtra("courseType", typeString);
										startActivity(intent2);//跳转到评论列表页面
										break;
									case "14"://跳转到阅读页面
										if(url.split("url=").length>1){
											Intent intent4 = new Intent(CoursesDetailsActivity.this,CollegeKejianActivity.class);
											intent4.putExtra("url", url.split("url=")[1]);
											intent4.putExtra("isshare", isshare);
											intent4.putExtra("courseID", courseID);
											startActivity(intent4);
										}
										break;
									case "16"://课程已下架
										ShowUtil.showToast(context, "非常抱歉，本课程已下架");
										break;
								}
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						return true;
					}else{
						return super.shouldOverrideUrlLoading(view, url);
					}
			}

			 @Override public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			 }

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The load is cancelled on any certificate error, so such a page is not shown.
				handler.cancel();
			}

		});

	}

	/**
	 * Object exposed to the page as java_obj. The WebView calls its methods on a thread of its own
	 * rather than the main thread, which is why getSource posts its view work to mHandler.
	 */
	final class InJavaScriptLocalObj {
		@JavascriptInterface public void getSource(String html) {
			if (html != null) {
				// The page reports its body height as a string, in CSS pixels, and it is multiplied
				// by the screen density to give view pixels. For example, a reported 1200 gives
				// webviewheight 3600 on a density-3 screen, and kanHight is then compared against that.
				webviewheight = (int) (Integer.parseInt(html) * getResources().getDisplayMetrics().density);
				// The WebView height has to be read on the main thread. If the content fits inside
				// the view, there is nothing to scroll, so the reading counts as complete.
				mHandler.post(new Runnable() {
					@Override public void run() {
						int height = webview.getHeight();
						if (webviewheight <= height) {
							progressLengh = 1;
						}
					}
				});
			}
		}
	}

	/**
	 * Created with the activity on the main thread, and used to run getSource's follow-up step
	 * there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Offset of the visible bottom edge in page pixels, recomputed on each scroll.
	 */
	private int kanHight;

	/**
	 * Sets typeString, the title, and which of the elective and collect buttons shows, all from
	 * collegeType, then wires up the bar. initData reads typeString, so it has to run after this
	 * method.
	 */
	@Override protected void setListener() {
		if (getIntent().getStringExtra("collegeType") != null) {
			if (getIntent().getStringExtra("collegeType").equals("1")) {
				typeString = "1";
				tv_title.setText("课程详情");
				tv_jiaruzixuanke.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tv_jiaruzixuanke, View.VISIBLE);
				collection_btn.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(collection_btn, View.GONE);
			} else if (getIntent().getStringExtra("collegeType").equals("3")) {
				typeString = "3";
				tv_title.setText("头条详情");
				tv_jiaruzixuanke.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_jiaruzixuanke, View.GONE);
				tv_jiaruzixuanke.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_jiaruzixuanke, View.GONE);
				collection_btn.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(collection_btn, View.VISIBLE);
			} else if (getIntent().getStringExtra("collegeType").equals("4")) {
				typeString = "4";
				tv_title.setText("知识详情");
				tv_jiaruzixuanke.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(tv_jiaruzixuanke, View.GONE);
				collection_btn.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(collection_btn, View.VISIBLE);
			}
		}
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// For courses, sharing first asks the server whether the course is offline, through
		// courseOffline(3); other kinds open the share popup at once.
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if(typeString.equals("1")){
					courseOffline(3);
				}else{
					showSharePopWindow();
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Courses go through the offline check with type 1, while headline and knowledge items
		// open the comment list straight away.
		comment_num_btn.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
					if(typeString.equals("1")){
						courseOffline(1);
					}else{
						Intent intent = new Intent(CoursesDetailsActivity.this,CommentDetailActivity.class);
						intent.putExtra("courseID",courseID);
						intent.putExtra("courseType",typeString);
						startActivity(intent);//跳转到评论列表页面
					}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// has_collected picks the flag: "0" removes the item and "1" adds it.
		collection_btn.setOnClickListener(new View.OnClickListener() {//头条/知识的收藏功能
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (has_collected) {
					postCollectionData("0");
				}else{
					postCollectionData("1");
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// The elective toggle always checks first, through courseOffline with type 2, that the
		// course is still online.
		tv_jiaruzixuanke.setOnClickListener(new View.OnClickListener() {//课程的自选课功能
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				courseOffline(2);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Each tap builds a new Evalucation for the tapped view, courseID and typeString,
		// replacing the one held in the field.
		tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {//评论
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				evalucation = new Evalucation(CoursesDetailsActivity.this, v,
						courseID, typeString);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

	}

	/**
	 * Asks /course/qryCourseIsOffline about courseID and runs the chosen action only when
	 * data.status is "1": type 1 opens the comment list, type 2 toggles the elective through
	 * postCollectionData, and any other type opens the share popup. Any other non-empty status
	 * shows the offline toast, and a failed reply that has data shows the server message. A null
	 * reply or null data only hides the progress bar.
	 */
	public void courseOffline(final int type) {
		showProgressBar();
		new OptData<CourseOfflineBean>(this).readData(
				new QueryData<CourseOfflineBean>() {
					@Override
					public String callData() {
						return new HttpNetRequest(context).request(
								Urls.url_main + "/course/qryCourseIsOffline",
								Urls.prepareParams(new Urls.Params().add(
										"id", courseID), context));
					}

					@Override
					public void showData(CourseOfflineBean obj) {
						hideProgressBar();
						if (obj != null && obj.data != null) {
							if (obj.isok()) {
								if(!TextUtils.isEmpty(obj.data.status)){
									if(obj.data.status.equals("1")) {//如果为“1”表示有效
										if(type == 1){
											Intent intent = new Intent(CoursesDetailsActivity.this, CommentDetailActivity.class);
											intent.putExtra("courseID", courseID);
											intent.putExtra("courseType", typeString);
											startActivity(intent);//跳转到评论列表页面
										}else if(type == 2){
											if (has_collected) {
												postCollectionData("0");
											}else{
												postCollectionData("1");
											}
										}else{
											showSharePopWindow();
										}
									}else{
										ShowUtil.showToast(context, "非常抱歉，本课程已下架");
									}
								}
							} else {
								ShowUtil.showToast(context, obj.getMsg());
							}
						}
					}
				}, CourseOfflineBean.class);
	}

	/**
	 * Fetches the details matching typeString once courseID is known, and each successful fetch
	 * loads the H5 page. Nothing is fetched when courseID is missing or typeString is empty.
	 */
	@Override protected void initData() {

		if(!TextUtils.isEmpty(courseID)){
			if(typeString.equals("1")){
				getMyCoursesDetailsData();//获取我在学的课程
			}
			else if(typeString.equals("3")){
				getTrainCoursesDetailsData();//获取头条详情
			}else if(typeString.equals("4")){
				getZhiShiKuDetailsData();
			}
		}
	}

	//添加或取消收藏
	public void postCollectionData(final String flag) {
		// Adds (flag "1") or removes (flag "0") the current item at
		// /collection/addOrCancelCollection. It sends typeString as collectiontype, the item id
		// and the device's Wi-Fi address. On success, the elective text or collect icon,
		// has_collected and the list refresh flags all follow the flag; otherwise the server
		// message shows.
		showProgressBar();
		new OptData<BaseBean>(CoursesDetailsActivity.this).readData(
				new QueryData<BaseBean>() {
					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("collectiontype", typeString);
						datas.put("businessid", courseID);
						datas.put("ip", getLocalIpAddress(CoursesDetailsActivity.this));
						datas.put("flag", flag);
						return request.connects(Urls.url_main +
						"/collection/addOrCancelCollection", Urls.setdatas(datas, CoursesDetailsActivity.this));
					}

					@Override
					public void showData(BaseBean obj) {
						hideProgressBar();
						if (obj != null) {
							if (obj.isok()) {
								if (flag.equals("0")) {
									if (typeString.equals("1")) {
										ShowUtil.showToast(CoursesDetailsActivity.this, "已移出自选课");
										tv_jiaruzixuanke.setText("加入自选课");
									} else {
										ShowUtil.showToast(CoursesDetailsActivity.this, "已取消收藏");
										iv_shoucang.setImageResource(R.drawable.icon_no_shoucang);
									}
									// Removing marks the course or headline collection list as
									// needing a refresh, and adding clears that mark; knowledge
									// items set neither flag.
									has_collected = false;
									if(typeString.equals("1")){
										Constantkey.isUpDataCollegeCollectionList = true;
									}else if(typeString.equals("3")){
										Constantkey.isUpDataTrainCollectionList = true;
									}
								} else if (flag.equals("1")) {
									if (typeString.equals("1")) {
										ShowUtil.showToast(CoursesDetailsActivity.this, "已加入自选课");
										tv_jiaruzixuanke.setText("移出自选课");
									} else {
										ShowUtil.showToast(CoursesDetailsActivity.this, "收藏成功");
										iv_shoucang.setImageResource(R.drawable.icon_shouchang);
									}
									has_collected = true;
									if(typeString.equals("1")){
										Constantkey.isUpDataCollegeCollectionList = false;
									}else if(typeString.equals("3")){
										Constantkey.isUpDataTrainCollectionList = false;
									}
								}
							} else {
								ShowUtil.showToast(CoursesDetailsActivity.this, obj.getMsg());
							}
						}
					}
				}, BaseBean.class);
	}

	/**
	 * 获取我在学课程详情
	 */
	public void getMyCoursesDetailsData() {
		// Loads course details from /course/queryCourseDetail. With status "1" it stores the share
		// and play fields, sets the comment badge, the elective text and the share button, and
		// loads the type=1 page. Any other status shows the offline panel in place of the page and
		// the bottom bar. Unlike types 3 and 4, the page is loaded without a network check.
		showProgressBar();
		new OptData<CourseDetailBean>(CoursesDetailsActivity.this).readData(
				new QueryData<CourseDetailBean>() {
					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("id", courseID);
						return request.connects(Urls.url_main +
						"/course/queryCourseDetail", Urls.setdatas(datas, CoursesDetailsActivity.this));
					}

					@Override
					public void showData(CourseDetailBean obj) {
						hideProgressBar();
						if (obj != null) {
							if (obj.isok()) {
								if(obj.data != null) {//data不为空时显示以下内容
									if(!TextUtils.isEmpty(obj.data.status)){
										if(obj.data.status.equals("1")) {//如果为“1”表示有效
											picurl = obj.data.pirurl;
											title = obj.data.title;
											// playper and playType keep their earlier values when
											// the reply leaves them empty.
											if(!TextUtils.isEmpty(obj.data.playper))
											playper = obj.data.playper;
											isshare = obj.data.isshare;
											if(!TextUtils.isEmpty(obj.data.playtype))
											playType = obj.data.playtype;
											String collectionStatus = obj.data.iscollection;//自选课状态0：未加入  1：已加入
											// comments is turned into text and compared with "0":
											// zero hides the badge, and any other value shows the
											// number.
											String commentCount = obj.data.comments+"";//评论数量
											if (commentCount.equals("0")) {
												tv_message_count.setVisibility(View.GONE);
												VdsAgent.onSetViewVisibility(tv_message_count, View.GONE);
											} else {
												tv_message_count.setVisibility(View.VISIBLE);
												VdsAgent.onSetViewVisibility(tv_message_count, View.VISIBLE);
												tv_message_count.setText(commentCount);
											}
											// iscollection "0" or "1" sets the elective text and
											// has_collected; any other value leaves both
											// unchanged.
											if (collectionStatus.equals("0")) {
												tv_jiaruzixuanke.setText("加入自选课");
												has_collected = false;
											} else if (collectionStatus.equals("1")) {
												tv_jiaruzixuanke.setText("移出自选课");
												has_collected = true;
											}

											if(isshare.equals("0")) {
												ll_share.setVisibility(View.GONE);
												VdsAgent.onSetViewVisibility(ll_share, View.GONE);
											}else{
												ll_share.setVisibility(View.VISIBLE);
												VdsAgent.onSetViewVisibility(ll_share, View.VISIBLE);
											}

												// url and h5url hold the same address; h5url is kept
												// for reloads, copying and sharing.
												String url = Urls.h5_url_main + "/project/project-detail.html?type=1" + "&id="+courseID;
												h5url = Urls.h5_url_main + "/project/project-detail.html?type=1" + "&id=" + courseID;
													initWebView(url);
										}else{
											tv_default.setText("非常抱歉，本课程已下架");
											ll_default.setVisibility(View.VISIBLE);
											VdsAgent.onSetViewVisibility(ll_default, View.VISIBLE);
											webview.setVisibility(View.GONE);
											VdsAgent.onSetViewVisibility(webview, View.GONE);
											pb_jindu.setVisibility(View.GONE);
											VdsAgent.onSetViewVisibility(pb_jindu, View.GONE);
											bottomLayout.setVisibility(View.GONE);
											VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
										}
									}
								}else{
									// A successful reply without data stops the study timer.
									stopTimer();//关闭计时器
								}
							} else {
								ShowUtil.showToast(CoursesDetailsActivity.this, obj.getMsg());
							}
						}
					}
				}, CourseDetailBean.class);
	}

	/**
	 * 获取头条详情
	 */
	public void getTrainCoursesDetailsData() {
		// Loads headline details from /trainnews/queryTrainnewsDetail and fills the bar the same
		// way as the course path, but with the collect icon. The type=3 page loads only when
		// Util.isNet reports a connection.
		showProgressBar();
		new OptData<TouTiaoDetailBean>(CoursesDetailsActivity.this).readData(
				new QueryData<TouTiaoDetailBean>() {
					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("id", courseID);
						return request.connects(Urls.url_main +
								"/trainnews/queryTrainnewsDetail", Urls.setdatas(datas, CoursesDetailsActivity.this));
					}

					@Override
					public void showData(TouTiaoDetailBean obj) {
						hideProgressBar();
						if (obj != null) {
							if (obj.isok()) {
								if(obj.getData() != null) {
									picurl = obj.getData().getPirurl();
									title = obj.getData().getTitle();
									isshare = obj.getData().getIsshare();
									if(obj.getData().getPlaytype() != null && !"".equals(obj.getData().getPlaytype()))
									playType = obj.getData().getPlaytype();
									String collectionStatus = obj.getData().getIscollection();//头条收藏状态0：未收藏  1：已收藏
									String commentCount = obj.getData().getComments()+"";//评论数量
									if (commentCount.equals("0")) {
										tv_message_count.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(tv_message_count, View.GONE);
									} else {
										tv_message_count.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(tv_message_count, View.VISIBLE);
										tv_message_count.setText(commentCount);
									}
									if (collectionStatus.equals("0")) {
										iv_shoucang.setImageResource(R.drawable.icon_no_shoucang);
										has_collected = false;
									} else if (collectionStatus.equals("1")) {
										iv_shoucang.setImageResource(R.drawable.icon_shouchang);
										has_collected = true;
									}

									if(isshare.equals("0")) {
										ll_share.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(ll_share, View.GONE);
									}else{
										ll_share.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(ll_share, View.VISIBLE);
									}
									String url = Urls.h5_url_main + "/project/project-detail.html?type=3" + "&id="+courseID;
									h5url = Urls.h5_url_main + "/project/project-detail.html?type=3" + "&id=" + courseID;
									if(Util.isNet(CoursesDetailsActivity.this)) {
										initWebView(url);
									}
								}
							} else {
								ShowUtil.showToast(CoursesDetailsActivity.this, obj.getMsg());
							}
						}
					}
				}, TouTiaoDetailBean.class);
	}

	/**
	 * 获取知识详情
	 */
	public void getZhiShiKuDetailsData() {
		// Loads knowledge details from /knowledge/queryKnowledgeDetail in the same steps as the
		// headline path, and loads the type=4 page only when online.
		showProgressBar();
		new OptData<ZhiShiKuDetailBean>(CoursesDetailsActivity.this).readData(
				new QueryData<ZhiShiKuDetailBean>() {
					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("id", courseID);
						return request.connects(Urls.url_main +
								"/knowledge/queryKnowledgeDetail", Urls.setdatas(datas, CoursesDetailsActivity.this));
					}

					@Override
					public void showData(ZhiShiKuDetailBean obj) {
						hideProgressBar();
						if (obj != null) {
							if (obj.isok()) {
								if(obj.getData() != null) {
									picurl = obj.getData().getPirurl();
									title = obj.getData().getTitle();
									isshare = obj.getData().getIsshare();
									if(obj.getData().getPlaytype() != null && !"".equals(obj.getData().getPlaytype()))
										playType = obj.getData().getPlaytype();
									String collectionStatus = obj.getData().getIscollection();//收藏状态0：未收藏  1：已收藏
									String commentCount = obj.getData().getComments()+"";//评论数量
									if (commentCount.equals("0")) {
										tv_message_count.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(tv_message_count, View.GONE);
									} else {
										tv_message_count.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(tv_message_count, View.VISIBLE);
										tv_message_count.setText(commentCount);
									}
									if (collectionStatus.equals("0")) {
										iv_shoucang.setImageResource(R.drawable.icon_no_shoucang);
										has_collected = false;
									} else if (collectionStatus.equals("1")) {
										iv_shoucang.setImageResource(R.drawable.icon_shouchang);
										has_collected = true;
									}

									if(isshare.equals("0")) {
										ll_share.setVisibility(View.GONE);
										VdsAgent.onSetViewVisibility(ll_share, View.GONE);
									}else{
										ll_share.setVisibility(View.VISIBLE);
										VdsAgent.onSetViewVisibility(ll_share, View.VISIBLE);
									}
									String url = Urls.h5_url_main + "/project/project-detail.html?type=4" + "&id="+courseID;
									h5url = Urls.h5_url_main + "/project/project-detail.html?type=4" + "&id=" + courseID;
									if(Util.isNet(CoursesDetailsActivity.this)) {
										initWebView(url);
									}
								}
							} else {
								ShowUtil.showToast(CoursesDetailsActivity.this, obj.getMsg());
							}
						}
					}
				}, ZhiShiKuDetailBean.class);
	}

	//添加学习进度
	public void addProgressData(final String progressLengh,final String learnTime) {
		// progressLengh goes in as "process", and also as "playper" when playType is "3".
		// learnTime is sent as "duration" in seconds. Those seconds leave recLen as they are sent,
		// so a pause before the reply does not send them again, and a report that fails puts them
		// back.
		recLen -= Integer.parseInt(learnTime);
		// Sends the report to /history/addHistoryRecord with courseid, process and duration. This
		// method does not show the progress bar, but its reply hides it.
		new OptData<BaseBean>(CoursesDetailsActivity.this).readData(
				new QueryData<BaseBean>() {
					@Override
					public String callData() {
						HttpNetRequest request = new HttpNetRequest(context);
						Map<String, Object> datas = new HashMap<String, Object>();
						datas.put("courseid", courseID);
						datas.put("process", progressLengh);
						if(playType.equals("3")) {
							datas.put("playper", progressLengh);
						}
						datas.put("duration", learnTime);
						return request.connects(Urls.url_main +
								"/history/addHistoryRecord", Urls.setdatas(datas, CoursesDetailsActivity.this));
					}

					@Override
					public void showData(BaseBean obj) {
						hideProgressBar();
						// A null or failed reply adds the sent seconds back. Example: with recLen
						// at 40, all 40 are sent and recLen drops to 0; 5 more seconds tick, and
						// on failure it becomes 45, so the next pause sends all 45. On success
						// recLen is set to 0.
						if (obj == null || !obj.isok()) {
							recLen += Integer.parseInt(learnTime);
						}
						if (obj != null) {
							if (obj.isok()) {
								recLen = 0;
							} else {
								ShowUtil.showToast(CoursesDetailsActivity.this, obj.getMsg());
							}
						}
					}
				}, BaseBean.class);
	}

	/**
	 * Stops the timer and unregisters the receiver that initView registered.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		if(mRefushDataReciver != null) {
			unregisterReceiver(mRefushDataReciver);
		}
	}

	/**
	 * Handles the refushCoursesDetailsActivity broadcast: it shows the comment badge, adds one to
	 * its number, and reloads the H5 page from h5url.
	 */
	class RefushDataReciver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
				tv_message_count.setVisibility(View.VISIBLE);
				VdsAgent.onSetViewVisibility(tv_message_count, View.VISIBLE);
			if(!TextUtils.isEmpty(tv_message_count.getText().toString())) {
				int count = Integer.parseInt(tv_message_count.getText().toString());
				// The count grows only when Util.isNet reports a connection and typeString is 1, 3
				// or 4; offline, the number stays the same. Example: a badge of "4" becomes "5".
				if(Util.isNet(CoursesDetailsActivity.this)) {
					if (typeString.equals("1")) {
						tv_message_count.setText((count + 1) + "");
					} else if (typeString.equals("3")) {
						tv_message_count.setText((count + 1) + "");
					} else if (typeString.equals("4")) {
						tv_message_count.setText((count + 1) + "");
					}
				}
			}else{
				// Empty badge text, as when this code has not yet set a count, starts the count at
				// 1.
				tv_message_count.setText("1");
			}
			// h5url stays null until a details reply has loaded a page; until then the broadcast
			// does not reload anything.
			if(h5url != null){
				initWebView(h5url);
			}
		}
	}

	/*
	 * 开启定时器
	 * */
	public void startTimer() {
		// The timer only runs for courses (typeString "1"). It is started by the page's startTimer
		// bridge call, by onRestart, or by onResume when a pause stopped it.
		if (timer == null) {
			// A timer kept from an earlier call is reused. stopTimer sets it to null, so a new
			// timer is made after a stop.
			timer = new Timer();
		}
		//每隔1秒累加一次学习时长
		if (task == null) task = new TimerTask() {
			@Override
			public void run() {
				recLen++;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		else {
			// A second call while counting, such as onRestart followed by onResume, cancels the
			// old task and schedules a fresh one, so the same second is never counted twice.
			task.cancel();
			task = new TimerTask() {
				@Override
				public void run() {
					recLen++;
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
		}
		// The first tick comes one second after the call and then every second after that. Each
		// tick adds one to recLen on the timer's thread and posts message 1 to handler.
		if (timer != null && task != null) timer.schedule(task, 1000, 1000);
	}
	/**
	 * 停止计时
	 */
	public void stopTimer() {
		// Cancelling the Timer discards its scheduled tasks and ends its thread. Both fields are
		// set to null so that startTimer builds new ones.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		// Coming back to a course restarts counting. onResume runs next and, if counting was on at
		// the pause, calls startTimer again, which only replaces the task.
		if("1".equals(typeString)){
			startTimer();
		}
		NBSAppInstrumentation.activityRestartEndIns();
	}

	/**
	 * Leaving the screen stops counting and reports the seconds accumulated since the last
	 * report, with those of any report that failed.
	 */
	@Override protected void onPause() {
		super.onPause();
		// This is recorded before stopTimer clears timer, because the check is whether timer
		// exists.
		timerWasRunning = timer != null;
		stopTimer();
		if(map_detail_url.equals("1")){
			ManagerApplication.COLLEGE_DETAIL = "1";
		}
		// The fraction is capped at 1 before it is sent.
		if(progressLengh > 1 || progressLengh == 1){
			progressLengh = 1;
		}
		// Seconds are reported only when some are pending and playType is not "3"; with playType
		// "3" they stay in recLen.
		if(recLen != 0) {
			if(!playType.equals("3")) {
				addProgressData(progressLengh + "", recLen + "");
			}
		}

	}

	/**
	 * Returns the Wi-Fi interface's IPv4 address as dotted text by way of int2ip. Any exception
	 * returns an error message instead, and postCollectionData sends that text as the ip value
	 * unchanged.
	 */
	public static String getLocalIpAddress(Context context) {
		try {
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int i = wifiInfo.getIpAddress();
			return int2ip(i);
		} catch (Exception ex) {
			return " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}
	}

	/**
	 * The int holds the first octet in its lowest byte, so the bytes are read from the low end.
	 * Example: 0x0100A8C0 gives 192.168.0.1.
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * Restarts counting only if it was running when the activity paused. Once the page has sent a
	 * bridge code and typeCode is set, returning here fetches the details again, which reloads the
	 * page and restores the badge and bar state.
	 */
	@Override protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		if (timerWasRunning) {
			startTimer();
		}
		if(!typeCode.equals("") && !TextUtils.isEmpty(courseID)){
			if(typeString.equals("1")){
				getMyCoursesDetailsData();//获取我在学的课程
			}
			else if(typeString.equals("3")){
				getTrainCoursesDetailsData();//获取头条详情
			}else if(typeString.equals("4")){
				getZhiShiKuDetailsData();
			}
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	public void showSharePopWindow() {
		// Opens a bottom sheet with WEIXIN, WEIXIN_CIRCLE and copy-link options, anchored to the
		// first child of the content view.
		View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		// 获取自定义布局文件college_share.xml的视图
		View popView = View.inflate(CoursesDetailsActivity.this, R.layout.college_share, null);
LinearLayout ll_umeng_wx = (LinearLayout) popView.findViewById(R.id.ll_umeng_wx);
LinearLayout ll_umeng_pyq = (LinearLayout) popView.findViewById(R.id.ll_umeng_pyq);
LinearLayout ll_umeng_link = (LinearLayout) popView.findViewById(R.id.ll_umeng_link);
ImageView iv_share_close = (ImageView) popView.findViewById(R.id.iv_share_close);
		// 创建PopupWindow实例，宽度铺满，高度自适应
        final PopupWindow popWindow = new PopupWindow(popView,
        	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
					WindowManager.LayoutParams params =
						  getWindow().getAttributes();
						params.alpha = 1.0f;
						getWindow().setAttributes(params);
			}
		});
ll_umeng_wx.setOnClickListener(new View.OnClickListener() {
	@Override @Instrumented public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSActionInstrumentation.onClickEventEnter(v, this);
		 setMessage(SHARE_MEDIA.WEIXIN);
		NBSActionInstrumentation.onClickEventExit();

	}
});

		ll_umeng_pyq.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				setMessage(SHARE_MEDIA.WEIXIN_CIRCLE);
				NBSActionInstrumentation.onClickEventExit();

			}
		});

		ll_umeng_link.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				getApplicationContext();
				ClipboardManager cm = (ClipboardManager) getSystemService(Context
						.CLIPBOARD_SERVICE);
				// Copies h5url under the label "link"; what is copied is the page address, not the
				// share text.
				ClipData cd = ClipData.newPlainText("link", h5url);
				cm.setPrimaryClip(cd);
				ShowUtil.showToast(getApplicationContext(), "复制成功，可以发给朋友们了。");
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		iv_share_close.setOnClickListener(new View.OnClickListener() {
			@Override @Instrumented public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSActionInstrumentation.onClickEventEnter(v, this);
				//销毁弹出框
				popWindow.dismiss();
				NBSActionInstrumentation.onClickEventExit();

			}
		});
		// 设置动画
		popWindow.setAnimationStyle(R.style.AnimBottom);
		// 获得焦点
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// 设置PopupWindow的透明背景
		popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Dims the whole activity window to alpha 0.4 while the sheet is open; the dismiss
		// listener above sets it back to 1.0.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// 当弹出Popupwindow时，背景变半透明
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		// 设置PopupWindow显示在底部居中位置
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		VdsAgent.showAtLocation(popWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Shares the item to the chosen platform with picurl as the image, the title, h5url as the
	 * target and a fixed text; the outcome goes to umShareListener.
	 */
	public void setMessage(SHARE_MEDIA flag) {
		UMImage image = new UMImage(CoursesDetailsActivity.this, picurl);
		ShareAction shareAction = new ShareAction(CoursesDetailsActivity.this)
				.withMedia(image);
		shareAction.withTitle(title);
		shareAction.withTargetUrl(h5url);
		shareAction.withText("学院分享啦");
		shareAction.setPlatform(flag)
				.setCallback(umShareListener).share();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to UMShareAPI so that a share started in setMessage can finish and
		// report to umShareListener.
		UMShareAPI.get(CoursesDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the whole of creation, including the base class
		// setup, falls inside the trace.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// onStart and onStop report the activity's start and stop to the tracing monitor around
		// the default handling.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
