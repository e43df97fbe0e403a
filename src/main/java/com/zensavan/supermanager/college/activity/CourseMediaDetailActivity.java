/*
 * Shows one course's video or audio, plays it through a MediaManager built around an ExoPlayer
 * PlayerView, and reports study progress to the server. initData builds the course page address
 * and calls requestDetail. That response fills the text and cover and, for segmented courses, the
 * segment list. The play button, segment taps and completion callbacks then launch media from a
 * saved fractional position. A once-a-second Runnable counts study seconds, and
 * requestProgressPost sends them each minute, on pause and on completion, adding them back if the
 * post fails. An embedded WebView shows the course page, is resized to its content height, and
 * turns bridge links into other screens.
 */
package com.zensavan.supermanager.college.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zensavan.basemodule.util.StringUtils;
import com.zensavan.common.BaseManagerActivity;
import com.zensavan.common.HttpNetRequest;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.common.base.BaseBean;
import com.zensavan.common.constant.Constantkey;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.OnItemClickListener;
import com.zensavan.common.utils.PlainAlertDialog;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.SegmentAdapter;
import com.zensavan.supermanager.college.bean.CourseOfflineBean;
import com.zensavan.supermanager.college.bean.VideoOrAudioDetailBean;
import com.zensavan.supermanager.college.view.Evalucation;
import com.zensavan.supermanager.college.view.MediaManager;
import com.zensavan.supermanager.college.view.MediaTimeBar;
import com.zensavan.supermanager.util.WriteCookieUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class CourseMediaDetailActivity extends BaseManagerActivity {

    /**
     * Progress fractions are posted with three decimals, so 0.62549 is sent as "0.625".
     */
    private static final DecimalFormat FORMAT_POST = new DecimalFormat("0.000");
    /**
     * An alpha of 0x7f over black gives a roughly half-opaque dark layer for video courses; audio
     * courses get a transparent mask so the cover image stays visible.
     */
    private static final int COLOR_MASK = Color.parseColor("#7f000000");

    /**
     * Public field for the tracing instrumentation that also wraps the lifecycle overrides at the
     * end of the class.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Kept so a new playback error can dismiss the dialog already showing before opening another.
     */
    private PlainAlertDialog hintDialog;

    private View playerParent;
    private PlayerView playerView;
    private ImageView imageCover;
    private View maskParent;
    private View bufferParent;
    private MediaManager mediaManager;

    /**
     * Mirrors the player controller's visibility; it is set by the controller listener and by each
     * launch, and handleMask reads it to decide whether the separate back button appears.
     */
    private int currentControllerViewVisibility = View.GONE;

    private LinearLayout ll_default;
    private LinearLayout ll_left_back;

    private View actionBack;
    private View actionVideoBack;
    private View actionPlay;
    private View actionsParent;
    private View actionComment;
    private View actionComments;
    private ImageView actionFullScreen;
    private TextView actionJoin;
    private TextView textVideoTitle;
    private TextView textLatest;
    private TextView textBuffer;
    private MediaTimeBar mediaTimeBar;
    private WebView webView;
    private TextView textCommentCount;

    private TextView textTitle;
    private TextView textIntroExpand;
    private TextView textIntroShrink;
    private TextView textExpandState;
    private View indicatorExpandState;
    private View introParent;
    private View actionExpand;
    private TextView textStatistics;
    private TextView textDate;
    private RecyclerView listSegment;

    private String collegeType;
    private String mapDetailUrl;
    private String courseId;     //课程id
    /**
     * Holds the last bridge operation code taken from handleUrl; once it is non-empty, every
     * onResume requests the course detail again.
     */
    private String status;

    private boolean isSegment;   //是否分段课程
    private boolean isAudio;     //是否纯音频
    private int currentPositionOfSegments;    //当前分段在分段列表中的索引
    private List<VideoOrAudioDetailBean.Segment> segments = new ArrayList<>();    //分段列表
    private SegmentAdapter segmentAdapter;
    private String webUrl;
    private String mediaUrl;     //视频或音频的播放地址
    private double mediaProgress = 0d;    //视频或音频的播放开始位置，另外，播放状态0表示未开始，1表示完成
    private long mediaDuration = 0;    //视频或音频时长（秒）

    /**
     * Reset to zero when a post starts and added back if that post fails, so seconds are neither
     * sent twice nor dropped.
     */
    private long studyTime = 0l;    //当前学习时长（秒）

    private boolean hasLaunched;   //false表示刚加载，没有设置数据源
    /**
     * True while the course is in the user's elective list; it picks the join button's label and
     * the flag that requestSwitchKeep sends.
     */
    private boolean hasKept;

    /**
     * Created on the main thread along with the activity, so every Runnable posted to it runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Ticks once a second while playback runs. handleMask starts it, and completion, onPause or
     * onDestroy removes it.
     */
    private Runnable studyTimeCountThread = new Runnable() {
        @Override
        public void run() {
            studyTime++;
            // Fires at 60, 120 and so on; a post from elsewhere resets the count to zero, so the
            // next automatic post comes a full minute after that.
            if (studyTime % 60 == 0) {
                //每满1分钟提交一次进度
                requestProgressPost();
            }
            // Reposts itself, forming a one-second chain until removeCallbacks cancels it.
            handler.postDelayed(this, 1000l);
        }
    };

    /**
     * The last WebView content height applied to the layout, compared on each poll to detect a
     * change.
     */
    private int webViewContentHeightCache;
    /**
     * Counts polls in a row with an unchanged height; wrapWebView stops polling once it reaches 3.
     */
    private int webViewWrapTimeOut;

    /**
     * Polls once a second after each page load; the chain ends when wrapWebView returns false.
     */
    private Runnable webViewWrapRunnable = new Runnable() {
        @Override
        public void run() {
            if (wrapWebView()) {
                handler.postDelayed(this, 1000l);
            }
        }
    };

    /**
     * Raises the shown comment count by one without asking the server, then reloads the course
     * page so the new comment appears.
     */
    private BroadcastReceiver refreshCommentCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty label counts as "0", so the first new comment shows 1.
            int count = Integer.parseInt(StringUtils.checkString(textCommentCount.getText().toString(), "0")) + 1;
            textCommentCount.setText(String.valueOf(count));
            textCommentCount.setVisibility(View.VISIBLE);
            webView.loadUrl(webUrl);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_media_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which ties the receiver to the activity's
        // lifetime.
        registerReceiver(refreshCommentCountReceiver, new IntentFilter("refushCoursesDetailsActivity"));
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        playerParent = findViewById(R.id.player_parent);
        // The control parent's parent is the player's content frame, and that frame's parent is
        // the container that receives the cover image.
        View exoContentFrame = (View) findViewById(R.id.control_parent).getParent();

        FrameLayout container = (FrameLayout) exoContentFrame.getParent();
        imageCover = new ImageView(context);
        // The index is the content frame's index minus one, so the cover lands before the child
        // just ahead of the frame and draws beneath it. If the frame were the first child, the
        // index would be -1, which appends the cover at the end.
        container.addView(imageCover, container.indexOfChild(exoContentFrame) - 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskParent = findViewById(R.id.mask_parent);
        bufferParent = findViewById(R.id.buffer_parent);

        playerView = findViewById(R.id.player_view);
        // The manager owns the player behind this view and is released in onDestroy.
        mediaManager = new MediaManager(context, playerView);

        actionBack = findViewById(R.id.action_back);
        actionVideoBack = findViewById(R.id.exo_back);
        actionPlay = findViewById(R.id.action_play);
        actionFullScreen = findViewById(R.id.exo_fullscreen);
        textVideoTitle = findViewById(R.id.exo_title);
        textLatest = findViewById(R.id.latest);
        textBuffer = findViewById(R.id.progress);
        mediaTimeBar = findViewById(R.id.exo_progress);

        actionsParent = findViewById(R.id.actions_parent);
        actionComment = findViewById(R.id.comment);
        actionComments = findViewById(R.id.comments);
        textCommentCount = findViewById(R.id.comments_count);
        actionJoin = findViewById(R.id.join);

        webView = findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load insecure subresources; the mode exists only from Lollipop
            // on, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Every load skips the cache, so reloading webUrl after a comment or on completion fetches
        // fresh content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge links are consumed here and never navigated; see handleUrl.
                return handleUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Removing any running chain first keeps a single resize poll alive when the page
                // reloads.
                handler.removeCallbacks(webViewWrapRunnable);
                handler.post(webViewWrapRunnable);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        textTitle = findViewById(R.id.title);
        textIntroShrink = findViewById(R.id.shrink);
        textIntroExpand = findViewById(R.id.expand);
        textExpandState = findViewById(R.id.expand_state);
        introParent = findViewById(R.id.intro_parent);
        // The expand toggle unboxes this tag as a Boolean, so it must be set before the first
        // click; false means collapsed.
        introParent.setTag(false);
        actionExpand = findViewById(R.id.expand_action);
        indicatorExpandState = findViewById(R.id.expand_state_indicator);
        textStatistics = findViewById(R.id.statistics);
        textDate = findViewById(R.id.date);
        listSegment = findViewById(R.id.segments);
        listSegment.setHasFixedSize(true);
        listSegment.setLayoutManager(new LinearLayoutManager(context));
        listSegment.setItemAnimator(new DefaultItemAnimator());
        // Keeps the list out of nested scrolling with its scrolling parent.
        listSegment.setNestedScrollingEnabled(false);
        //分段列表不获取焦点
        listSegment.setFocusable(false);
        listSegment.setFocusableInTouchMode(false);
        listSegment.clearFocus();
        segmentAdapter = new SegmentAdapter(context, segments);
        listSegment.setAdapter(segmentAdapter);
        //返回键
        ll_left_back = findViewById(R.id.ll_left_back);
        ll_default = findViewById(R.id.ll_default);
    }

    @Override
    protected void setListener() {

        ll_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //媒体播放管理器事件监听
        mediaManager.setManagerListener(new MediaManager.ManagerListener() {
            @Override
            public void handleLaunch() {
                //当前为播放数据源初始化阶段，数据源装载需要网络IO，时常可能会很长，所以此处应显示一个等待图标
                maskParent.setVisibility(View.GONE);
                textLatest.setVisibility(View.GONE);
                bufferParent.setVisibility(View.VISIBLE);
            }

            // Called with false when playback runs and with true when it completes. On play, video
            // courses drop the cover image, while audio keeps it as the visible picture.
            @Override
            public void handleMask(boolean hasComplete) {
                if (!isAudio && imageCover.getVisibility() == View.VISIBLE && !hasComplete) {
                    imageCover.setVisibility(View.GONE);
                }
                if (hasComplete) {
                    //当前为完成阶段，需要只显示状态提示，突出表示播放已经完成了
                    maskParent.setVisibility(View.VISIBLE);
                    bufferParent.setVisibility(View.GONE);
                    // On completion, the standalone back button appears only while the controller
                    // is hidden, because the controller carries its own back button.
                    actionBack.setVisibility(currentControllerViewVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    //当前为播放阶段，不显示遮罩
                    maskParent.setVisibility(View.GONE);
                }
                //播放完成时不更新学习进度信息
                handler.removeCallbacks(studyTimeCountThread);
                if (!hasComplete) {
                    // Removing before posting keeps one tick chain; two chains would count two
                    // seconds for every real second.
                    handler.postDelayed(studyTimeCountThread, 1000l);
                }
            }

            @Override
            public void handleBuffer(boolean buffering) {
                if (buffering) {
                    maskParent.setVisibility(View.GONE);
                    textBuffer.setText("0%");
                    bufferParent.setVisibility(View.VISIBLE);
                } else {
                    bufferParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleBufferProgress(final int progress) {
                // Posted to the main-thread handler, so the label is updated on the UI thread
                // whichever thread reports the progress.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bufferParent.getVisibility() == View.VISIBLE) {
                            // Only updates while the buffer overlay is shown, so reports arriving
                            // after buffering ends are dropped; a progress of 42 shows "42%".
                            textBuffer.setText(String.format(Locale.CHINA, "%d%%", progress));
                        }
                    }
                });
            }

            @Override
            public void handleComplete() {
                if (isSegment) {
                    //分段
                    requestProgressPost();
                    // The post above runs while the index still points at the finished segment, so
                    // its seconds are credited there. With three segments, index 2 is the last and
                    // ends the course; index 0 or 1 moves on to the next segment.
                    if (currentPositionOfSegments >= segments.size() - 1) {
                        //分段播放完成
                        handleMask(true);
                        mediaProgress = 1d;
                        mediaTimeBar.setPreScrubPosition(mediaProgress);
                    } else {
                        // Pre-increment advances the index before the lookup, so the next segment
                        // is fetched and marked current.
                        VideoOrAudioDetailBean.Segment segment = segments.get(++currentPositionOfSegments);
                        segmentAdapter.setCurrent(currentPositionOfSegments);
                        segmentAdapter.notifyDataSetChanged();
                        mediaUrl = segment.videourl;
                        mediaProgress = Double.parseDouble(StringUtils.checkString(segment.process, "0"));
                        mediaDuration = Long.parseLong(StringUtils.checkString(segment.duration, "0"));
                        textVideoTitle.setText(String.format(Locale.CHINA, "%s %s", StringUtils.checkString(segment.segmentedname), StringUtils.checkString(segment.title)));

                        mediaTimeBar.setPreScrubPosition(mediaProgress);
                        // A segment already at 1 restarts from zero. Otherwise the start time in
                        // milliseconds is fraction × duration in seconds × 1000, so 0.25 of a 400
                        // s segment starts at 100000 ms.
                        double startProgress = mediaProgress >= 1d ? 0d : mediaProgress;
                        // A failed launch leaves hasLaunched unchanged and records the controller
                        // as hidden.
                        if (mediaManager.launch(mediaUrl, true, (long) (startProgress * mediaDuration * 1000))) {
                            currentControllerViewVisibility = View.VISIBLE;
                            hasLaunched = true;
                        } else {
                            currentControllerViewVisibility = View.GONE;
                        }
                    }
                } else {
                    //非分段只需要完成这个节点的提交就可以了
                    requestProgressPost();
                    handleMask(true);
                    // Marking progress as 1 makes the next press of play start from zero.
                    mediaProgress = 1d;
                    mediaTimeBar.setPreScrubPosition(mediaProgress);
                }
            }

            @Override
            public void handleError(String description) {
                // Only one error dialog stays open at a time.
                if (hintDialog != null && hintDialog.isShowing()) {
                    hintDialog.dismiss();
                }
                hintDialog = new PlainAlertDialog(CourseMediaDetailActivity.this)
                        .title("播放失败")
                        .message(description)
                        .actions("保流量走人", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                finish();
                                return true;
                            }
                        }, "再试一下", new PlainAlertDialog.Action() {
                            @Override
                            public boolean onClick(View view) {
                                // Retries with the source already set rather than launching it
                                // again.
                                mediaManager.play();
                                return true;
                            }
                        });
                hintDialog.show();

            }
        });
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // Stored for handleMask; while the completion mask shows, the standalone back
                // button trades places with the controller's, so only one is visible.
                currentControllerViewVisibility = visibility;
                if (maskParent.getVisibility() == View.VISIBLE) {
                    actionBack.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        //开始播放
        actionPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasLaunched) {
                    //如果已经设置过数据源则直接播放
                    mediaManager.play();
                } else {
                    //尚未设置数据源，先装载数据源再播放
                    mediaTimeBar.setPreScrubPosition(mediaProgress);
                    // Same start rule as on completion: an item at progress 1 plays from zero,
                    // anything lower resumes at fraction × duration.
                    double startProgress = mediaProgress >= 1d ? 0d : mediaProgress;
                    if (mediaManager.launch(mediaUrl, true, (long) (startProgress * mediaDuration * 1000))) {
                        currentControllerViewVisibility = View.VISIBLE;
                        hasLaunched = true;
                    } else {
                        currentControllerViewVisibility = View.GONE;
                    }
                }
                // Marks the current segment row as playing in the list.
                if (isSegment) {
                    segmentAdapter.setPlaying(true);
                    segmentAdapter.notifyDataSetChanged();
                }
            }
        });
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only requests the opposite orientation; onConfigurationChanged reshapes the
                // layout when the change arrives.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        introParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag flips on each click. Going from false to expanded shows the full text
                // and "收起" and rotates the arrow to 180 degrees; the next click reverses all of
                // it.
                boolean isExpand = !(Boolean) view.getTag();
                textIntroExpand.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                textIntroShrink.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                textExpandState.setText(isExpand ? "收起" : "展开");
                ObjectAnimator.ofFloat(indicatorExpandState, "rotation", indicatorExpandState.getRotation(), isExpand ? 180f : 0f).start();
                view.setTag(isExpand);
            }
        });
        segmentAdapter.setOnItemClickListener(new OnItemClickListener<VideoOrAudioDetailBean.Segment>() {
            @Override
            public void onClick(View view, int position, VideoOrAudioDetailBean.Segment content) {
                if (currentPositionOfSegments == position) {
                    //点击的是当前分段
                    if (!hasLaunched) {
                        //尚未设置数据源，需要发起播放
                        mediaTimeBar.setPreScrubPosition(mediaProgress);
                        double startProgress = mediaProgress >= 1d ? 0d : mediaProgress;
                        if (mediaManager.launch(mediaUrl, true, (long) (startProgress * mediaDuration * 1000))) {
                            currentControllerViewVisibility = View.VISIBLE;
                            hasLaunched = true;
                        } else {
                            currentControllerViewVisibility = View.GONE;
                        }
                        // Runs only on the first launch; tapping the current segment after it is
                        // loaded does nothing.
                        segmentAdapter.setPlaying(true);
                        segmentAdapter.notifyDataSetChanged();
                    }
                } else {
                    //点击了新的分段
                    mediaManager.pause();
                    // Posted before the index changes, so the counted seconds are credited to the
                    // segment being left.
                    requestProgressPost();
                    currentPositionOfSegments = position;
                    VideoOrAudioDetailBean.Segment segment = segments.get(currentPositionOfSegments);
                    segmentAdapter.setCurrent(currentPositionOfSegments);
                    segmentAdapter.notifyDataSetChanged();
                    mediaUrl = segment.videourl;
                    mediaProgress = Double.parseDouble(StringUtils.checkString(segment.process, "0"));
                    mediaDuration = Long.parseLong(StringUtils.checkString(segment.duration, "0"));
                    textVideoTitle.setText(String.format(Locale.CHINA, "%s %s", StringUtils.checkString(segment.segmentedname), StringUtils.checkString(segment.title)));
                    mediaTimeBar.setPreScrubPosition(mediaProgress);
                    double startProgress = mediaProgress >= 1d ? 0d : mediaProgress;
                    if (mediaManager.launch(mediaUrl, true, (long) (startProgress * mediaDuration * 1000))) {
                        currentControllerViewVisibility = View.VISIBLE;
                        hasLaunched = true;
                    } else {
                        currentControllerViewVisibility = View.GONE;
                    }
                }
            }
        });
        actionComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evaluation view for this course and type, anchored to the tapped
                // button.
                new Evalucation(CourseMediaDetailActivity.this, v, courseId, collegeType);
            }
        });
        actionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons first check that the course is still online; 1 opens comments and 2
                // toggles the elective list.
                courseOffline(1);
            }
        });

        actionJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseOffline(2);
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads the course page on every resume so it reflects actions taken on other screens.
        webView.loadUrl(webUrl);
        //网页中触发过跳转时，返回后刷新详情
        if (!TextUtils.isEmpty(status)) {
            requestDetail();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放并提交一次进度
        mediaManager.pause();
        handler.removeCallbacks(studyTimeCountThread);
        // Seconds counted since the last post are sent now; with none counted, no request is made.
        requestProgressPost();
        // A map_detail_url extra of "1" sets the application-wide COLLEGE_DETAIL flag to "1" on
        // each pause.
        if (TextUtils.equals("1", mapDetailUrl)) {
            ManagerApplication.COLLEGE_DETAIL = "1";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有资源
        mediaManager.release();
        // A null token removes every pending Runnable, which stops both the tick chain and the
        // WebView resize poll.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(refreshCommentCountReceiver);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseID");
        collegeType = intent.getStringExtra("collegeType");
        mapDetailUrl = intent.getStringExtra("map_detail_url");
        // The course type and id go into the page's query string, and cookies are written for this
        // address before onResume loads it.
        webUrl = Urls.h5_url_main + "/project/project-video.html?type=" + collegeType + "&id=" + courseId;
        WriteCookieUtils.writeCookie(context, webUrl);
        requestDetail();
    }

    private void requestDetail() {
        showProgressBar();
        new OptData<VideoOrAudioDetailBean>(this).readData(new QueryData<VideoOrAudioDetailBean>() {
            @Override
            public String callData() {
                // Sends the course id to the detail endpoint; the returned text is read as a
                // VideoOrAudioDetailBean and handed to showData.
                return new HttpNetRequest(context).request(Urls.url_main + "/course/queryCourseDetail", Urls.prepareParams(new Urls.Params().add("id", courseId), context));
            }

            @Override
            public void showData(VideoOrAudioDetailBean data) {
                hideProgressBar();
                // A null bean, a failed response or a detail without status leaves the screen
                // unchanged apart from hiding the progress bar.
                if (data == null) {
                    return;
                }
                if (!data.isok()) {
                    ShowUtil.showToast(context, data.getMsg());
                    return;
                }
                VideoOrAudioDetailBean.Detail detail = data.data;
                if (detail == null || TextUtils.isEmpty(detail.status)) {
                    return;
                }
                // Status "1" fills the screen for playback; any other non-empty status shows the
                // default view, pauses playback and posts the counted seconds.
                if (detail.status.equals("1")) {
                    // Play type "4" marks a segmented course.
                    isSegment = TextUtils.equals("4", detail.playtype);
                    isAudio = detail.isAudio;
                    hasKept = TextUtils.equals("1", detail.iscollection);
                    if (isSegment) {
                        // The server's segment number starts at 1, so 3 becomes index 2, while 0
                        // would give -1 and is clamped to 0.
                        currentPositionOfSegments = detail.curvideonum - 1;
                        if (currentPositionOfSegments < 0) {
                            currentPositionOfSegments = 0;
                        }
                        segmentAdapter.setCurrent(currentPositionOfSegments);
                        segments.clear();
                        // The list is cleared and refilled, so a repeated request does not stack
                        // duplicate segments.
                        if (detail.segmentedList != null && !detail.segmentedList.isEmpty()) {
                            segments.addAll(detail.segmentedList);
                        }
                        segmentAdapter.notifyDataSetChanged();
                    } else {
                        mediaUrl = detail.videourl;
                        mediaProgress = Double.parseDouble(StringUtils.checkString(detail.playper, "0"));
                        mediaDuration = Long.parseLong(StringUtils.checkString(detail.duration, "0"));
                    }
                    // For segmented courses, the current segment's address, saved fraction and
                    // duration replace the course-level values. The bounds check covers an index
                    // past the end when the server sends fewer segments.
                    if (isSegment && !segments.isEmpty() && currentPositionOfSegments >= 0 && currentPositionOfSegments < segments.size()) {
                        VideoOrAudioDetailBean.Segment segment = segments.get(currentPositionOfSegments);
                        textLatest.setText(String.format(Locale.getDefault(), "最近播放：%s %s", StringUtils.checkString(segment.segmentedname), StringUtils.checkString(segment.title)));
                        textLatest.setVisibility(View.VISIBLE);
                        textVideoTitle.setText(String.format(Locale.CHINA, "%s %s", StringUtils.checkString(segment.segmentedname), StringUtils.checkString(segment.title)));
                        mediaUrl = segment.videourl;
                        mediaProgress = Double.parseDouble(StringUtils.checkString(segment.process, "0"));
                        mediaDuration = Long.parseLong(StringUtils.checkString(segment.duration, "0"));
                    } else {
                        textLatest.setVisibility(View.GONE);
                    }
                    listSegment.setVisibility(isSegment && !segments.isEmpty() ? View.VISIBLE : View.GONE);
                    //正文展示
                    textTitle.setText(StringUtils.checkString(detail.title));
                    Glide.with(context)
                            .load(detail.pirurl)
                            .centerCrop()
                            .crossFade()
                            .into(imageCover);
                    maskParent.setBackgroundColor(isAudio ? Color.TRANSPARENT : COLOR_MASK);
                    if (!TextUtils.isEmpty(detail.description)) {
                        textIntroExpand.setVisibility(View.VISIBLE);
                        textIntroShrink.setVisibility(View.GONE);
                        textIntroShrink.setText(StringUtils.checkString(detail.description));
                        actionExpand.setVisibility(View.GONE);
                        // The full text is shown first and its line count is read in a posted
                        // Runnable. Text longer than one line swaps to the short view and reveals
                        // the expand action.
                        textIntroExpand.post(new Runnable() {
                            @Override
                            public void run() {
                                if (textIntroExpand.getLineCount() > 1) {
                                    textIntroExpand.setVisibility(View.GONE);
                                    textIntroShrink.setVisibility(View.VISIBLE);
                                    actionExpand.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        textIntroExpand.setText(StringUtils.checkString(detail.description));
                    } else {
                        textIntroExpand.setVisibility(View.GONE);
                        textIntroShrink.setVisibility(View.GONE);
                        actionExpand.setVisibility(View.GONE);
                    }
                    // Shows the view count, with the collections count as the learning figure.
                    textStatistics.setText(String.format(Locale.getDefault(), "阅读%d·学习%d", detail.views, detail.collections));
                    // Keeps the text before the first space, so a value holding a date and a time
                    // shows only the date.
                    String[] split = StringUtils.checkString(detail.createdate).split(" ");
                    if (split.length > 0) {
                        textDate.setText(split[0]);
                    } else {
                        textDate.setText(" ");
                    }
                    // A zero count hides the badge instead of showing 0.
                    if (detail.comments > 0) {
                        textCommentCount.setText(String.valueOf(detail.comments));
                        textCommentCount.setVisibility(View.VISIBLE);
                    } else {
                        textCommentCount.setVisibility(View.GONE);
                    }
                    actionJoin.setText(hasKept ? "移除自选课" : "加入自选课");
                } else {
                    ll_default.setVisibility(View.VISIBLE);
                    mediaManager.pause();
                    requestProgressPost();
                }
            }
        }, VideoOrAudioDetailBean.class);
    }

    private void requestSwitchKeep() {
        showProgressBar();
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                // Flag "0" removes the course and "1" adds it, chosen from the current hasKept;
                // the device's Wi-Fi address is sent along.
                return new HttpNetRequest(context).request(Urls.url_main + "/collection/addOrCancelCollection", Urls.prepareParams(new Urls.Params().add("collectiontype", collegeType).add("businessid", courseId).add("ip", getLocalIpAddress(context)).add("flag", hasKept ? "0" : "1"), context));
            }

            @Override
            public void showData(BaseBean data) {
                hideProgressBar();
                if (data != null) {
                    if (data.isok()) {

                        // hasKept still holds the old state here, so true means the course was
                        // just removed; it flips only after the label and list flags are set.
                        if (hasKept) {
                            ShowUtil.showToast(context, "已移出自选课");
                            actionJoin.setText("加入自选课");
                        } else {
                            ShowUtil.showToast(context, "已加入自选课");
                            actionJoin.setText("移出自选课");
                        }
                        // For types "1" and "3", the refresh flag of the matching collection list
                        // is set to true when a course was removed and to false when one was
                        // added.
                        switch (collegeType) {
                            case "1":
                                Constantkey.isUpDataCollegeCollectionList = hasKept;
                                break;
                            case "3":
                                Constantkey.isUpDataTrainCollectionList = hasKept;
                                break;
                        }
                        hasKept = !hasKept;
                    } else {
                        ShowUtil.showToast(context, data.getMsg());
                    }
                }
            }
        }, BaseBean.class);
    }

    private void requestProgressPost() {
        // No record is sent when no seconds were counted, so calls from onPause and completion
        // with nothing new do nothing.
        if (studyTime <= 0L) {
            return;
        }
        final Urls.Params params = new Urls.Params().add("courseid", courseId);
        // The count is taken and zeroed before the request, so ticks during the request start a
        // new total; the failure paths add this value back.
        final long duration = studyTime;
        studyTime = 0L;
        //对于分段课程需要对每个分段都发起一次计算，最后计算总进度，非分段课程不需要
        double currentPosition = mediaManager.getProgress() * 1d / 1000;
        int action;
        String curVideo;
        // Only runs when the list holds the current index; non-segmented courses leave the list
        // empty, so they send no segment fields.
        if (currentPositionOfSegments >= 0 && currentPositionOfSegments < segments.size()) {
            VideoOrAudioDetailBean.Segment currentSegment = segments.get(currentPositionOfSegments);
            // A segment's stored progress only moves forward. With 0.8 stored, replaying to 0.3
            // keeps it, while reaching 0.9 stores "0.900".
            if (currentPosition > Double.parseDouble(StringUtils.checkString(currentSegment.process, "0"))) {
                //修改当前分段信息
                currentPosition = currentPosition > 1d ? 1d : currentPosition;
                currentSegment.process = FORMAT_POST.format(currentPosition);
            }
            action = currentSegment.segmentedno;
            curVideo = currentSegment.process;
            params.add("curvideonum", action).add("curvideoprocess", curVideo);
        }
        // Course progress is the duration-weighted mean of segment fractions. Durations of 100 s
        // and 300 s with fractions 1.0 and 0.5 give (100 + 150) / 400 = 0.625.
        if (isSegment && !segments.isEmpty()) {
            long totalDuration = 0;
            double process = 0d;
            for (VideoOrAudioDetailBean.Segment segment : segments) {
                long countD = Long.parseLong(StringUtils.checkString(segment.duration, "0"));
                totalDuration += countD;
                double doubleProgress = Double.parseDouble(StringUtils.checkString(segment.process, "0"));
                process += doubleProgress * countD;
            }
            currentPosition = process / totalDuration;
        }
        // Capped at 1, and the same three-decimal string is sent as both process and playper.
        currentPosition = currentPosition > 1d ? 1d : currentPosition;
        curVideo = FORMAT_POST.format(currentPosition);
        params.add("process", curVideo)
                .add("duration", String.valueOf(duration))
                .add("playper", curVideo);
        //在当前触发的时候判断是否要刷新页面
        final boolean refreshWeb = currentPosition >= 1d;
        //发起提交
        new OptData<BaseBean>(this).readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/history/addHistoryRecord", Urls.prepareParams(params, context));
            }

            @Override
            public void showData(BaseBean data) {
                if (data != null) {
                    if (data.isok()) {
                        Log.i("media", "progress post success");
                        // A post that reaches 1 reloads the course page so it shows the completed
                        // state.
                        if (refreshWeb) {
                            webView.loadUrl(webUrl);
                        }
                    } else {
                        Log.i("media", "progress post failed");
                        ShowUtil.showToast(context, data.getMsg());
                        //提交失败时恢复学习时长
                        studyTime += duration;
                    }
                } else {
                    Log.i("media", "progress post failed");
                    ShowUtil.showToast(context, "请求失败");
                    studyTime += duration;
                }
            }
        }, BaseBean.class);
    }


    /**
     * Returns whether polling should go on. A new height sets the view height and resets the
     * counter to 1, and two later polls with the same height take it to 2 and then to 3, which
     * stops the chain. A height of zero, seen before content is measured, keeps polling.
     */
    private boolean wrapWebView() {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        int height = webView.getContentHeight();
        if (height <= 0) {
            return true;
        } else if (webViewContentHeightCache != height) {
            webViewWrapTimeOut = 1;
            webViewContentHeightCache = height;
            // Content height is in CSS pixels, and multiplying by the scale gives view pixels, so
            // 1000 at a scale of 2.0 gives 2000.
            layoutParams.height = (int) (webViewContentHeightCache * webView.getScale());
            webView.setLayoutParams(layoutParams);
            return true;
        } else if (++webViewWrapTimeOut < 3) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for bridge links so the WebView does not navigate to them; empty links and
     * other links return false and load normally.
     */
    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("htdjsbridge://")) {
            try {
                Uri parse = Uri.parse(url);
                String optTypeCode = parse.getQueryParameter("optTypeCode");
                if (!TextUtils.isEmpty(optTypeCode)) {
                    // Every non-empty code is stored, so returning from the opened screen requests
                    // the detail again in onResume.
                    status = optTypeCode;
                    switch (optTypeCode) {
                        case "9":
                        case "10": {
                            // split[1] is the text after the first marker, up to any second one;
                            // without the marker nothing opens.
                            String[] split = url.split("studyUrl=");
                            if (split.length > 1) {
                                Intent intent = new Intent(context, KaoShiActivity.class);
                                intent.putExtra("url", split[1]);
                                startActivity(intent);
                            }
                            break;
                        }
                        case "11":
                        case "12":
                        case "8": {
                            String[] split = url.split("url=");
                            if (split.length > 1) {
                                Intent intent = new Intent(context, KaoShiActivity.class);
                                intent.putExtra("url", split[1]);
                                // Code "8" also passes college_detail "yes" to the exam screen.
                                if (TextUtils.equals("8", optTypeCode)) {
                                    intent.putExtra("college_detail", "yes");
                                }
                                startActivity(intent);
                            }
                            break;
                        }
                        case "13": {
                            //点评跳转
                            Intent intent = new Intent(context, CommentDetailActivity.class);
                            intent.putExtra("courseID", courseId);
                            intent.putExtra("courseType", collegeType);
                            startActivity(intent);
                            break;
                        }
                        case "16": {  //课程已下架
                            ShowUtil.showToast(context, "非常抱歉，本课程已下架");
                            break;
                        }
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // A malformed link is logged and still consumed, since true is returned below.
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds the full-screen window flag and portrait clears it, before the player box
        // is reshaped.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playerParent.getLayoutParams();
        if (isLandscape) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // In landscape the player is also pinned to the parent's bottom and its ratio is set
            // to "0"; portrait detaches the bottom and restores the 375:208 box.
            layoutParams.dimensionRatio = "0";
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.dimensionRatio = "375:208";
        }
        playerParent.setLayoutParams(layoutParams);
        // The course actions row is hidden in landscape, and the toggle icon switches to the
        // exit-full-screen image.
        actionsParent.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        actionFullScreen.setImageResource(isLandscape ? R.drawable.icon_full_screen_out : R.drawable.icon_full_screen);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait and only a second back leaves the screen;
        // both back buttons go through this path.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the Wi-Fi address in dotted form, an empty string when no WifiManager is available,
     * or an error message if the lookup throws.
     */
    private static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            // 获取32位整型IP地址
            if (wifiManager != null) {
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

                //返回整型地址转换成“*.*.*.*”地址
                return int2ip(ipAddress);
            } else {
                return "";
            }

        } catch (Exception ex) {
            return " 获取IP出错!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }

    }

    /**
     * The int holds the first octet in its lowest byte, so bytes are read from low to high:
     * 0x6401A8C0 yields 192.168.1.100.
     */
    private static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    /**
     * @param i 1为进入评论，2为加入或者移出自选课
     */
    public void courseOffline(final int i) {
        showProgressBar();
        new OptData<CourseOfflineBean>(this).readData(new QueryData<CourseOfflineBean>() {
            @Override
            public String callData() {
                return new HttpNetRequest(context).request(Urls.url_main + "/course/qryCourseIsOffline", Urls.prepareParams(new Urls.Params().add("id", courseId), context));
            }

            @Override
            public void showData(CourseOfflineBean data) {
                hideProgressBar();
                if (data == null || data.data == null) {
                    return;
                }
                if (data.isok()) {
                    // Only status "1" goes on to the chosen action; another non-empty status shows
                    // the removed-course toast, and an empty status does nothing.
                    if (!TextUtils.isEmpty(data.data.status)) {
                        if (data.data.status.equals("1")) {
                            if (i == 1) {
                                Intent intent = new Intent(context, CommentDetailActivity.class);
                                intent.putExtra("courseID", courseId);
                                intent.putExtra("courseType", collegeType);
                                startActivity(intent);
                            } else if (i == 2) {
                                requestSwitchKeep();
                            }
                        } else {
                            ShowUtil.showToast(context, "非常抱歉，本课程已下架");
                        }
                    }
                } else {
                    ShowUtil.showToast(context, data.getMsg());
                }

            }
        }, CourseOfflineBean.class);
    }

    /**
     * This and the lifecycle overrides below only add tracing calls around the base behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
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
