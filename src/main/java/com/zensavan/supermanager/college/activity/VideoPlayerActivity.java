/*
 * Plays a network video passed in the intent extras, resumes it from a saved progress fraction
 * and, for course videos (typeString "1"), counts watched seconds and reports them to the server.
 * initView reads the extras and sets up the video view, onStart starts playback, and onPrepared
 * seeks to the saved position and starts the per-second timer. The play/pause listener and the
 * completion callback stop or restart that timer. onPause stops it, pauses the video and calls
 * getLearnProgress, which turns position over duration into a fraction and submits it through
 * addProgressData. recLen is written by the timer thread and the UI callbacks, so it is read and
 * changed only through synchronized methods.
 */
package com.zensavan.supermanager.college.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensavan.common.base.BaseBean;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.view.MyVideoView;
import com.zensavan.supermanager.url.Urls;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends BaseManagerActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {
	public static final String TAG = "VideoPlayerActivity";
	private MyVideoView videoView;	
	private String url="";
	private Bundle bundle;
	private String courseID = "";
	/**
	 * Progress as a fraction of the duration in a string, e.g. "0.35"; it must parse as a double
	 * in onPrepared.
	 */
	private String playper = "0";
	private String typeString = "0";
	private String title = "";	
	private int intPositionWhenPause = 0;
	private int totalTime = 0; //总时长
	private boolean complete = false;//播放完成
	private boolean failed = false;//播放出错
	private int type = 1; //屏幕显示类型：1 --> 窗口；2 -->全屏
	private Timer timer = null; //已学时长
	/**
	 * Seconds counted but not yet accepted by the server; change it only through addRecLen so the
	 * timer thread and UI callbacks do not race.
	 */
	private int recLen = 0; //计时
	TimerTask task = null;
	/**
	 * Runs on the main thread and only logs each timer tick.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Log.d("已学习时间===>",""+ recLen);
				break;
			}
		}
	};
	String progressLengh = "0";
	private ProgressBar progressBar;
	private ImageView back_player; //返回
	private TextView video_title; //视频标题
	private ImageView bt_change; //切换屏幕显示
	@Override
	protected void initView() {
		bundle=	getIntent().getExtras();
		 courseID = bundle.getString("courseID"); //课程id 或 会议id
		 playper = bundle.getString("playper"); //视频学习进度
		 typeString = bundle.getString("typeString"); //1：视频课程；2：会议视频
		 title = bundle.getString("TITLE");// 视频标题
		 url = bundle.getString("URI");//视频地址

		// Must run before the views below are wired, since it creates the video view that
		// setListener and the layout toggle use.
		initVideoView();
		back_player = (ImageView)findViewById(R.id.back_player);	
		video_title = (TextView)findViewById(R.id.video_title);
		bt_change = (ImageView) findViewById(R.id.bt_change);
		bt_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between window mode (1) and full screen (2) and swaps the icon to match.
				if(type == 1){
					type = 2;
					bt_change.setImageResource(R.drawable.exit_screen);
				}
				else{
					type = 1;
					bt_change.setImageResource(R.drawable.change);
				}
				
				setVideoViewLayoutParams(type);
			}
		});
		
		back_player.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				stopTimer();
			}
		});

		video_title.setText(title);
	}
	
	
	@Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }
	
	
	@Override
	protected void setListener() {
		videoView.setPlayPauseListener(new MyVideoView.PlayPauseListener() {
			
			@Override
			public void onPlay() {
				//学习时长计时
				// start() also runs from onStart before the video is prepared, when nothing plays yet.
				if("1".equals(typeString) && videoView.isPlaying()){
					startTimer();
				}
			}
			
			@Override
			public void onPause() {
				//停止计时
				stopTimer();
			}
		});
	}
	
	@Override
    protected void initData() {
		
	}
	
	
	
	/**
	 * 初始化VideoView
	 */
	public void initVideoView() {
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		videoView = (MyVideoView)findViewById(R.id.videoView);
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		// A timeout of 0 keeps the controller shown until it is hidden explicitly.
		mediaController.show(0);

		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnTouchListener(this);

		// 网络视频路径
		Uri uri = Uri.parse(url.trim());
		videoView.setVideoURI(uri);
		
		//初次显示
		setVideoViewLayoutParams(type);
		
		
	}

	// 播放完毕监听
	public void onCompletion(MediaPlayer arg0) {
		// After an error the player calls this when its error dialog is dismissed; the video did
		// not finish then.
		if (!failed) {
			Toast.makeText(context, "播放完毕", Toast.LENGTH_SHORT).show();
			complete = true;
		}
		//停止计时
		stopTimer();
	}

	// 播放错误监听
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.e("text", "发生未知错误");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.e("text", "媒体服务器死机");
			break;
		default:
			Log.e("text", "onError+" + what);
		}
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_IO:
			Log.e("text", "文件或网络相关的IO操作错误");
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			Log.e("text", "比特流编码标准或文件不符合相关规范");
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			Log.e("text", "操作超时");
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			Log.e("text", "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能");
			break;
		default:
			Log.e("text", "onError+" + extra);
		}
		// Returning false leaves the error to the player, which shows its error dialog.
		failed = true;
		return false;
	}

	// 控件准备就绪监听
	public void onPrepared(MediaPlayer mediaplayer) {
		progressBar.setVisibility(View.GONE);
		failed = false;
		
		// Resume position is duration times the saved fraction, e.g. 200000 ms × 0.35 = 70000 ms.
		// A fraction of 0 or 1.0 gives 0 or the full length, so no seek happens and playback
		// starts from the beginning.
		totalTime = videoView.getDuration();
		double playperd = Double.parseDouble(playper);
		intPositionWhenPause = (int)(totalTime * (playperd));
		if (intPositionWhenPause != 0 && intPositionWhenPause < totalTime) 
			videoView.seekTo(intPositionWhenPause);
		
		//学习时长计时
		if("1".equals(typeString)){
			startTimer();	
		}

		

	}

	// 手势监听
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Returning false leaves the touch unconsumed so the view's own handling, such as toggling
		// the media controller, still runs.
		return false;
	}


	/**
	 * 设置播放器宽高
	 * @param type
	 */
	public void setVideoViewLayoutParams(int type){
		// Window mode wraps the video's size and centres it; any other value stretches it to fill
		// the parent on all four sides.
		if(1 == type){ //便携模式
			RelativeLayout.LayoutParams layoutParams = 
				  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,        RelativeLayout.LayoutParams.WRAP_CONTENT); 
				  layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				  videoView.setLayoutParams(layoutParams); 
		}
		else{ //全屏模式

			RelativeLayout.LayoutParams layoutParams = 
			  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT); 
			  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  
			  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);  
			  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  
			  layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  
			  layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			  videoView.setLayoutParams(layoutParams); 
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		videoView.start();
		videoView.setFocusable(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is read before pausing so it is the point the user left, and it is kept for
		// the progress submit below.
		intPositionWhenPause = videoView.getCurrentPosition();
		stopTimer();
		if (videoView != null) {
			Log.e(TAG, "onPause mpayer.");
			videoView.pause();
		}
		//提交学习时间
		if("1".equals(typeString)){
			getLearnProgress(intPositionWhenPause+"", totalTime+"");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 计时器
	 */
	public void startTimer(){
		// stopTimer discards the Timer after cancelling it, so a new one is made here whenever the
		// previous one was stopped.
		if (timer == null) {
			timer = new Timer();  
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					addRecLen(1);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);  
				}  
			};
		} 
		else {
			// A task already scheduled is cancelled and replaced, so calling this twice, e.g. from
			// onPrepared and the play listener, still adds only one second per tick.
			task.cancel();
			task = new TimerTask() {
				@Override
				public void run() {
					addRecLen(1);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			};
		}
		if (timer != null && task != null){
			// The first tick comes after one second, then one every second, each adding 1 to
			// recLen on the timer's thread.
			timer.schedule(task,1000,1000);
		}
	}

	
	private synchronized void addRecLen(int delta) {
		recLen += delta;
	}

	private synchronized int getRecLen() {
		return recLen;
	}

	/**
	 * Cancelling both ends counting immediately; recLen keeps its value so the seconds can still
	 * be submitted.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
	
	/**
	 * 获取当前学习进度
	 * @param currentTime
	 * @param totalTime
	 */
	public void getLearnProgress(String currentTime, String totalTime) {
		
		// Nothing is computed or sent when either time is empty or "0", e.g. when pausing before
		// the video was prepared.
		if(!currentTime.equals("")  && !totalTime.equals("") && !currentTime.equals("0") &&!totalTime.equals("0") ){
			
			double dCurrentTime = Double.parseDouble(currentTime);
			double dTotalTime = Double.parseDouble(totalTime);
			double blnum = dCurrentTime/dTotalTime;
			
			 // US symbols make the decimal separator '.', which Double.parseDouble needs; e.g.
			 // 70000 / 200000 gives "0.35".
			 DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			 progressLengh = df.format(blnum);
			Log.d(TAG,"视频学习进度------->" + progressLengh);
			
			//学习进度达到1，或者播放完成，则进度记为1.0
			if(Double.parseDouble(progressLengh)>1 || Double.parseDouble(progressLengh)== 1 || complete){
				progressLengh = "1.0";
			}
		
			//重新提交进度
			int learnTime = getRecLen();
			if(learnTime != 0 && "1".equals(typeString)){
				addProgressData(progressLengh, learnTime+"");
			}
			
			//保存学习进度
			playper = progressLengh;
		}
	}
	
	/**
	 * 提交学习进度
	 * @param progressNum
	 */
	public void addProgressData(final String progressNum, final String LearnTime) {
		new OptData<BaseBean>(this).readData(
				new QueryData<BaseBean>() {
					@Override
					public String callData() {

						// Builds the request for OptData: process and playper both carry the same
						// fraction and duration carries the seconds watched.
						HttpNetRequest httpNetRequest = new HttpNetRequest(context);
						Map<String, Object> values = new HashMap<String, Object>();
						
						values.put("courseid", courseID);
						Log.e(TAG, "视频播放时长:----------" + intPositionWhenPause);
						Log.e(TAG, "视频总时长:----------" + totalTime);
						Log.e(TAG, "提交学习进度process:----------" + progressNum);
						values.put("process", progressNum);
						Log.e(TAG, "提交时间recLen:----------" + LearnTime);
						values.put("duration", LearnTime);
						values.put("playper", progressNum);

						Log.d(TAG, "###提交学习进度请求参数###"
								+ "地址:" + "https://api.example/hsm/history/addHistoryRecord"
								+ "参数:" + Urls.setdatasForDebug(values, VideoPlayerActivity.this));

						return httpNetRequest.connects(Urls.url_main + "/history/addHistoryRecord", Urls.setdatas(values, VideoPlayerActivity.this));
					}

					@Override
					public void showData(BaseBean logInBean) {
						hideProgressBar();
						if (logInBean != null) {
							if (logInBean.isok()) {
								// The submitted seconds are removed only after the server accepts. On failure
								// the seconds stay and are added to the next submit.
								addRecLen(-Integer.parseInt(LearnTime));
								Log.e(TAG, "提交后清零recLen:----------" + getRecLen());
							}
							else{
								ShowUtil.showToast(VideoPlayerActivity.this, logInBean.getMsg());
							}
						} 
					}
				}, BaseBean.class);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity without the default key handling; onPause still runs,
			// stopping the timer and submitting progress.
			finish();
			return false;
		} 
		return super.onKeyDown(keyCode, event);
	}
}
