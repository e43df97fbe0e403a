/*
 * Hosts the main screen, a four-tab bottom bar that swaps four fragments inside framelayout_main.
 * Tabs switch by hiding every fragment created so far and then showing or adding the chosen one,
 * all in one transaction per tap. initView asks for any of six runtime permissions not yet
 * granted, restores or adds the home fragment, and starts a version check that can launch
 * UpdateMain. initData starts a chain of two requests: a token fetch and then, only with a
 * non-blank token, a fetch of user business data that fills GrowingIO custom variables and static
 * fields on ManagerApplication. onResume refreshes the home fragment when static flags on
 * FunctionListActivity or DatasetActviity are set, and the back key must be pressed twice within
 * 2000 ms to finish.
 */
package com.zensavan.supermanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.OptData;
import com.zensavan.common.ManagerApplication;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.growingio.android.sdk.collection.GrowingIO;
import com.zensavan.supermanager.bean.GrowingDataBean;
import com.zensavan.supermanager.bean.TokenBean;
import com.zensavan.supermanager.fragment.CollegeFragment;
import com.zensavan.supermanager.fragment.HomePageFragment;
import com.zensavan.supermanager.fragment.MyFragment;
import com.zensavan.supermanager.fragment.TaskFragment;
import com.zensavan.supermanager.homepage.functionlist.DatasetActviity;
import com.zensavan.supermanager.homepage.functionlist.FunctionListActivity;
import com.zensavan.common.update.UpdateMain;
import com.zensavan.common.update.VersionBase;
import com.zensavan.common.update.VersionBean;
import com.zensavan.supermanager.url.Urls;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseManagerActivity implements View.OnClickListener
{
    /**
     * Tab containers, icons and labels, found in initView. setListener and resetTabBtn dereference
     * them, so both need initView to have run first.
     */
    private LinearLayout ll_shouye, ll_task, ll_study, ll_my;
    private ImageView iv_shouye, iv_task, iv_study, iv_my;
    private TextView tv_shouye, tv_task, tv_study, tv_my;
    /**
     * Each tab fragment stays null until it is restored by tag in initView or created on its first
     * tap; hideFrament skips the null ones.
     */
    private TaskFragment taskFragment;
    private CollegeFragment collegeFragment;
    private HomePageFragment homepageFragment;
    private MyFragment myFragment;
    /**
     * Time in ms of the last back press that was only answered with a toast. It starts at 0, so
     * the first press is always far more than 2000 ms after it.
     */
    private long lasttime;
    /**
     * Static handle to the live instance; initView sets it and onDestroy clears it.
     */
    public static HomeActivity homeActivity = null;


    /**
     * Request code for the combined runtime permission request.
     */
    public final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 1;

    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;// 写入外部存储
    private int CAMERA_REQUEST_CODE = 2;// 相机
    private int CALL_PHONE_CODE = 3;// 电话
    private int ACCESS_FINE_LOCATION_CODE = 4;//定位
    private int READ_CONTACTS_CODE = 5;//通讯录
    private int READ_EXTERNAL_STORAGE_CODE = 6;//读写数据


    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        // REQUEST_CODE_SOME_FEATURES_PERMISSIONS is the only code sent from initView.
        // Results are only logged, so a denied permission does not stop this screen. Any other
        // code goes to the superclass.
        switch (requestCode)
        {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS:
            {
                // If request is cancelled, the result arrays are empty.
                for (int i = 0; i < permissions.length; i++)
                {
                    // A result that is neither granted nor denied is not logged.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    {
                        Log.e("TTT", "Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    {
                        Log.e("TTT", "Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView()
    {
        // Set first so the static handle points at this instance before any request below can call
        // back.
        homeActivity = this;

        int checkCallPhonePermission = 0;
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        checkCallPhonePermission = ContextCompat.checkSelfPermission(
                HomeActivity.this, Manifest.permission.CALL_PHONE);
        int hasReadExternalStorage = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWriteExternalStorage = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int loaction = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int contact = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS);
        // Holds only the permissions not yet granted. If all six are held, the list stays empty
        // and no request is sent, so onRequestPermissionsResult is never called with this code.
        List<String> permissions = new ArrayList<String>();

        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.CALL_PHONE);
        }
        if (hasReadExternalStorage != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteExternalStorage != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (loaction != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (contact != PackageManager.PERMISSION_GRANTED)
        {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissions.isEmpty())
        {
            // Sends every missing permission in one request, under the single code that
            // onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);
        }

        // Views must be looked up here, before setListener attaches click handlers to the four
        // containers.
        ll_shouye = (LinearLayout) findViewById(R.id.ll_shouye);
        ll_task = (LinearLayout) findViewById(R.id.ll_task);
        ll_study = (LinearLayout) findViewById(R.id.ll_study);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);

        iv_shouye = (ImageView) findViewById(R.id.iv_shouye);
        iv_task = (ImageView) findViewById(R.id.iv_task);
        iv_study = (ImageView) findViewById(R.id.iv_study);
        iv_my = (ImageView) findViewById(R.id.iv_my);

        tv_shouye = (TextView) findViewById(R.id.tv_shouye);
        tv_task = (TextView) findViewById(R.id.tv_task);
        tv_study = (TextView) findViewById(R.id.tv_study);
        tv_my = (TextView) findViewById(R.id.tv_my);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // The home fragment is always set here, before any tap, either restored by tag or newly
        // added. This is why onResume can call it without a null check, and why the first
        // ll_shouye tap shows it instead of adding a second copy.
        homepageFragment = (HomePageFragment) fm.findFragmentByTag("homepage");
        // The other three tabs are looked up by the same tags onClick adds them with. A fragment
        // the manager still holds is reused, and one it lacks stays null until its tab is tapped.
        taskFragment = (TaskFragment) fm.findFragmentByTag("task");
        collegeFragment = (CollegeFragment) fm.findFragmentByTag("college");
        myFragment = (MyFragment) fm.findFragmentByTag("my");
        if (homepageFragment != null)
        {
            // Hides every restored tab, so after recreation only the home fragment is visible even
            // if another tab was showing before.
            hideFrament(transaction);
            transaction.show(homepageFragment);
        }
        else
        {
            homepageFragment = new HomePageFragment();
            transaction.add(R.id.framelayout_main, homepageFragment, "homepage");
        }
        transaction.commit();
        // Runs after the transaction is committed, so the home fragment is already queued when the
        // version check starts.
        getVersionInfo();
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo()
    {
        // The progress bar is hidden only inside showData, so it stays visible until readData
        // delivers a result.
        showProgressBar();
        OptData<VersionBase> optData = new OptData<VersionBase>(this);
        optData.readData(new QueryData<VersionBase>()
        {
            @Override
            public void showData(VersionBase t)
            {
                hideProgressBar();
                // A null result hides the progress bar but shows nothing. A failed status shows
                // the server message as a toast, and a success without data does nothing further.
                if (t != null)
                {
                    if (t.isok())
                    {
                        if (t.data != null)
                        {
                            VersionBean bean = t.data;
                            // Passes the returned VersionBean to UpdateMain and starts it with
                            // false.
                            new UpdateMain(HomeActivity.this,bean).start(false);
                        }

                    }
                    else
                    {
                        ShowUtil.showToast(HomeActivity.this, t.getMsg());
                    }
                }

            }

            @Override
            public String callData()
            {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // The params map starts empty; Urls.setdatas fills the request body from it and
                // this activity.
                Map<String, Object> params =  new HashMap<>();
                // callData returns the raw response text; readData is given VersionBase.class, and
                // showData receives a VersionBase.
                return httpNetRequest.connects("https://op.company.example/hsm/getVersionInfo", Urls.setdatas(params, HomeActivity.this));
            }

        }, VersionBase.class);
    }

    /**
     * Only queues hide operations on the caller's transaction. The caller must still show or add a
     * fragment and commit. Null fields are skipped, so this also works before the other tabs
     * exist.
     */
    public void hideFrament(FragmentTransaction transaction)
    {
        if (homepageFragment != null)
        {
            transaction.hide(homepageFragment);
        }
        if (taskFragment != null)
        {
            transaction.hide(taskFragment);
        }
        if (collegeFragment != null)
        {
            transaction.hide(collegeFragment);
        }
        if (myFragment != null)
        {
            transaction.hide(myFragment);
        }
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void setListener()
    {
        ll_shouye.setOnClickListener(this);
        ll_task.setOnClickListener(this);
        ll_study.setOnClickListener(this);
        ll_my.setOnClickListener(this);
    }

    /**
     * The push registration runs before getToken. The token result then decides whether
     * getGrowingData runs at all.
     */
    @Override
    protected void initData()
    {

        ManagerApplication.getApplication().RegisterMiPush();
        getToken();
    }

    /**
     * 获取token
     */
    public void getToken()
    {
        OptData<TokenBean> optData = new OptData<TokenBean>(this);
        optData.readData(new QueryData<TokenBean>()
        {
            @Override
            public void showData(TokenBean t)
            {
                // Continues only when code is exactly "1" and data is non-blank. The trimmed data
                // is then used as the token, and any other response ends the chain silently.
                if (t != null && t.getCode() != null
                        && t.getCode().equals("1")
                        && t.getData() != null
                        && !"".equals(t.getData().trim()))
                {
                    getGrowingData(t.getData().trim());
                }
            }

            @Override
            public String callData()
            {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // Uses connect with an empty second argument, not the connects-plus-params form
                // used for the version check.
                return httpNetRequest.connect("https://middleware-openapi.company.example/middleware-openapi/token/supermanager", "");
            }

        }, TokenBean.class);
    }

    /**
     * 获取growingIO数据
     */
    public void getGrowingData(final String token)
    {
        OptData<GrowingDataBean> optData = new OptData<GrowingDataBean>(this);
        optData.readData(new QueryData<GrowingDataBean>()
        {
            @Override
            public void showData(GrowingDataBean t)
            {
                // Requires code "1" and a non-null data object. Each field below is then applied
                // on its own, so a blank field leaves the matching ManagerApplication static as it
                // was.
                if (t != null && t.getCode() != null
                        && t.getCode().equals("1")
                        && t.getData() != null)
                {
                    GrowingIO growingIO = GrowingIO.getInstance();
                    // A non-blank userId is sent to GrowingIO and also overwrites
                    // ManagerApplication.EmpNo with the trimmed value.
                    if (t.getData().getUserId() != null && !"".equals(t.getData().getUserId().trim()))
                    {
                        growingIO.setCS1("user_id", t.getData().getUserId().trim());
                        ManagerApplication.EmpNo = t.getData().getUserId().trim();
                    }
                    try
                    {
                        // The app's versionName is sent whenever the response passed the check
                        // above. If the package lookup fails, the exception is only printed and
                        // the remaining fields are still applied.
                        growingIO.setCS2("version",getPackageManager().getPackageInfo(getPackageName(),0).versionName );
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    if (t.getData().getCompanyName() != null && !"".equals(t.getData().getCompanyName().trim()))
                    {
                        growingIO.setCS3("company_name", t.getData().getCompanyName().trim());
                        ManagerApplication.COMPANY_NAME = t.getData().getCompanyName().trim();
                    }
                    if (t.getData().getBranchName() != null && !"".equals(t.getData().getBranchName().trim()))
                    {
                        growingIO.setCS4("branch_name", t.getData().getBranchName().trim());
                        ManagerApplication.BRANCH_NAME = t.getData().getBranchName().trim();
                    }
                    if (t.getData().getUserPost() != null && !"".equals(t.getData().getUserPost().trim()))
                    {
                        growingIO.setCS10("user_post_type", t.getData().getUserPost().trim());
                        ManagerApplication.USER_POST_TYPE = t.getData().getUserPost().trim();
                    }
                }
            }

            @Override
            public String callData()
            {
                HttpNetRequest httpNetRequest = new HttpNetRequest(context);
                // The query string is built from the token, ManagerApplication.loginUser.empNo and
                // systemId 5, so loginUser must already be set when this runs.
                return httpNetRequest.connect("https://middleware-openapi.company.example/middleware-openapi/gio/getBusiness"
                        + "?token=" + token
                        + "&userId=" + ManagerApplication.loginUser.empNo
                        + "&systemId=" + "5", "");
            }

        }, GrowingDataBean.class);
    }


    /**
     * Returns all four tabs to their unselected icons and black text. onClick then highlights only
     * the tapped tab in #1464B4, so exactly one tab looks selected.
     */
    protected void resetTabBtn()
    {
        iv_shouye.setImageResource(R.drawable.shouye);
        iv_task.setImageResource(R.drawable.task);
        iv_study.setImageResource(R.drawable.study);
        iv_my.setImageResource(R.drawable.my);

        tv_shouye.setTextColor(Color.parseColor("#000000"));
        tv_task.setTextColor(Color.parseColor("#000000"));
        tv_study.setTextColor(Color.parseColor("#000000"));
        tv_my.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Each case follows the same order: reset every tab's look, highlight the tapped one, hide all
     * fragments, show or add the chosen one, then commit. Tapping the tab that is already shown
     * hides it and shows it again in the same transaction.
     */
    @Override
    public void onClick(View v)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId())
        {
            case R.id.ll_shouye:
                // 恢复图片资源
                resetTabBtn();
                iv_shouye.setImageResource(R.drawable.shouye_check);
                tv_shouye.setTextColor(Color.parseColor("#1464B4"));
                hideFrament(transaction);
                if (homepageFragment != null)
                {
                    transaction.show(homepageFragment);
                }
                else
                {
                    homepageFragment = new HomePageFragment();
                    transaction.add(R.id.framelayout_main, homepageFragment);
                }
                transaction.commit();
                break;
            case R.id.ll_task:
                // 恢复图片资源
                resetTabBtn();
                iv_task.setImageResource(R.drawable.task_check);
                tv_task.setTextColor(Color.parseColor("#1464B4"));
                hideFrament(transaction);
                if (taskFragment != null)
                {
                    transaction.show(taskFragment);
                }
                else
                {
                    taskFragment = new TaskFragment();
                    // The tag matches the lookup in initView, so a recreated activity reuses this
                    // fragment instead of adding a second copy.
                    transaction.add(R.id.framelayout_main, taskFragment, "task");
                }
                transaction.commit();
                break;
            case R.id.ll_study:
                // 恢复图片资源
                resetTabBtn();
                iv_study.setImageResource(R.drawable.study_check);
                tv_study.setTextColor(Color.parseColor("#1464B4"));
                hideFrament(transaction);
                if (collegeFragment != null)
                {
                    transaction.show(collegeFragment);
                }
                else
                {
                    collegeFragment = new CollegeFragment();
                    transaction.add(R.id.framelayout_main, collegeFragment, "college");
                }
                transaction.commit();
                break;
            case R.id.ll_my:
                // 恢复图片资源
                resetTabBtn();
                iv_my.setImageResource(R.drawable.my_check);
                tv_my.setTextColor(Color.parseColor("#1464B4"));
                hideFrament(transaction);
                if (myFragment != null)
                {
                    transaction.show(myFragment);
                }
                else
                {
                    myFragment = new MyFragment();
                    transaction.add(R.id.framelayout_main, myFragment, "my");
                }
                transaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flags are static and are set outside this class. Clearing them after the refresh
        // makes each set trigger exactly one reload. For example, datasetFlag true means only
        // getHomePageKpi runs.
        if (FunctionListActivity.functionFlag)
        {
            homepageFragment.getCommonFunctions();
            homepageFragment.getAllFunctions();
            FunctionListActivity.functionFlag = false;
        }
        if (DatasetActviity.datasetFlag)
        {
            homepageFragment.getHomePageKpi();
            DatasetActviity.datasetFlag = false;
        }
        // Paired with onPageEnd and onPause in onPause, so each visible period of this screen is
        // reported once.
        MobclickAgent.onPageStart("HomeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Example: with lasttime at 0, a press at 10000 gives a gap of 10000, which is not
                // under 2000. It stores 10000, shows the toast and consumes the key. A press at
                // 11500 gives a gap of 1500, so it calls finish and then falls through to the
                // superclass.
                long nowtime = System.currentTimeMillis();
                if (nowtime - lasttime < 2000)
                    finish();
                else
                {
                    lasttime = nowtime;
                    ShowUtil.showToast(this, "再点一次返回桌面");
                    return true;
                }
                break;
        }
        // Other keys, and the second back press after finish, are handled by the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("HomeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Clears the handle only if it still points here, so destroying an older instance cannot
        // wipe the handle a newer instance has already set.
        if (homeActivity == this)
        {
            homeActivity = null;
        }
        super.onDestroy();
    }

}
