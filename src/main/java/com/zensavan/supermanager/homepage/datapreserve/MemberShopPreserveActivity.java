/*
 * Member-store data maintenance screen with four tabs, indexed 0 to 3. Each tab is backed by a
 * DevelopMemberShopFragment for org types "1" to "4" under the organization code wl_code taken
 * from the launching intent. initData sends one list request per type and uses only the returned
 * total, which it shows as that tab's count label. Tab taps, page swipes and setTextColor keep the
 * highlighted tab and its indicator image in step. The header search reads which indicator is
 * visible to choose the type it passes to MemberShopSearchActivity.
 */
package com.zensavan.supermanager.homepage.datapreserve;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.common.HttpNetRequest;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.common.ManagerApplication;
import com.example.estewardslib.util.OptData;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.adapter.CollegeInfoAdapter;
import com.zensavan.supermanager.homepage.datapreserve.fragment.DevelopMemberShopFragment;
import com.zensavan.supermanager.homepage.memberdevelop.bean.HyfzBean;
import com.zensavan.supermanager.url.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述： 会员店资料维护列表
 */

public class MemberShopPreserveActivity extends BaseManagerActivity implements HeaderLayout.onRightClickListener, View.OnClickListener {

    public static final int REQUEST_CODE_CPMPLETE = 2;

    private CollegeInfoAdapter mAdapter;

    private ViewPager mViewPager;                   //页卡内容
    private ArrayList<Fragment> fragments;          // Tab页面列表
    /**
     * Replaced by a new instance on every initViewPager call.
     */
    private myOnPageChangeListener myOnPageChangeListener;  // 页卡切换监听器

    /**
     * One fragment per org type: fzhyd is "1", jhhyd "2", hyhyd "3" and zhmd "4".
     */
    private DevelopMemberShopFragment fragmentfzhyd;
    private DevelopMemberShopFragment fragmentjhhyd;
    private DevelopMemberShopFragment fragmenthyhyd;
    private DevelopMemberShopFragment fragmentzhmd;

    /**
     * Index of the selected page, set by initViewPager and by onPageSelected.
     */
    private int item = 0;                                          //选中的页卡索引
    /**
     * Each array has four slots, one per tab in page order: index 0 is type "1" and index 3 is
     * type "4". setTextColor and the click cases index them directly.
     */
    private LinearLayout[] viewchild = new LinearLayout[4];
    private TextView[] viewTextColor = new TextView[4];
    private TextView[] viewTextNumColor = new TextView[4];
    private TextView[] viewTextJiaColor = new TextView[4];
    private ImageView[] viewImageColor = new ImageView[4];

    /**
     * Last total the server reported for each type, kept as text.
     */
    private String fzhydNum;
    private String jhhydNum;
    private String hyhydNum;
    private String zhmdNum;

    private int status = 3;

    private List<Object> fzhydData = new ArrayList<Object>();
    private List<Object> jhhydData = new ArrayList<Object>();
    private List<Object> hyhydData = new ArrayList<Object>();
    private List<Object> zhmdData = new ArrayList<Object>();
    /**
     * Organization code from the launching intent; it stays "" when the extra is missing. It is
     * sent as org_code, given to every fragment and passed on to the search screen.
     */
    private String wl_code = "";

    @Override
    protected void initView() {
        Header header = new Header(this, this);
        header.initNaviBarForRight("会员店资料", R.drawable.search, this);
        if (getIntent().getStringExtra("wl_code") != null) {
            wl_code = getIntent().getStringExtra("wl_code");
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_hydwh);//ViewPager
        viewchild[0] = (LinearLayout) findViewById(R.id.ll_home_fzhyd);
        viewchild[1] = (LinearLayout) findViewById(R.id.ll_home_jhhyd);
        viewchild[2] = (LinearLayout) findViewById(R.id.ll_home_hyhyd);
        viewchild[3] = (LinearLayout) findViewById(R.id.ll_home_zhmd);
        viewTextColor[0] = (TextView) findViewById(R.id.tv_fzhyd);
        viewTextColor[1] = (TextView) findViewById(R.id.tv_jhhyd);
        viewTextColor[2] = (TextView) findViewById(R.id.tv_hyhyd);
        viewTextColor[3] = (TextView) findViewById(R.id.tv_zhmd);

        viewTextNumColor[0] = (TextView) findViewById(R.id.tv_fzhyd_num);
        viewTextNumColor[1] = (TextView) findViewById(R.id.tv_jhhyd_num);
        viewTextNumColor[2] = (TextView) findViewById(R.id.tv_hyhyd_num);
        viewTextNumColor[3] = (TextView) findViewById(R.id.tv_zhmd_num);

        viewTextJiaColor[0] = (TextView) findViewById(R.id.tv_fzhyd_jia);
        viewTextJiaColor[1] = (TextView) findViewById(R.id.tv_jhhyd_jia);
        viewTextJiaColor[2] = (TextView) findViewById(R.id.tv_hyhyd_jia);
        viewTextJiaColor[3] = (TextView) findViewById(R.id.tv_zhmd_jia);

        viewImageColor[0] = (ImageView) findViewById(R.id.iv_fzhyd);
        viewImageColor[1] = (ImageView) findViewById(R.id.iv_jhhyd);
        viewImageColor[2] = (ImageView) findViewById(R.id.iv_hyhyd);
        viewImageColor[3] = (ImageView) findViewById(R.id.iv_zhmd);

        // Tab 0 is highlighted and shown first. setTextColor also makes its indicator image the
        // only visible one, which the search handler relies on to pick the type.
        setTextColor(0);
        initViewPager(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_activity_hydwh;
    }

    @Override
    protected void setListener() {

        viewchild[0].setOnClickListener(this);
        viewchild[1].setOnClickListener(this);
        viewchild[2].setOnClickListener(this);
        viewchild[3].setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Four separate requests, one per org type; each response updates only the count label of
        // its own tab.
        requestHydList("1");
        requestHydList("2");
        requestHydList("3");
        requestHydList("4");
    }

    /**
     * orgtype, one of "1" to "4", sets both the query filter and which count label the response
     * writes to.
     */
    private void requestHydList(final String orgtype) {

        new OptData<HyfzBean>(this).readData(new QueryData<HyfzBean>() {

            @Override
            public void showData(HyfzBean t) {
                // Runs once for each of the four responses.
                hideProgressBar();
                // A null bean shows a toast for that call, so failed calls can produce up to four
                // toasts.
                if (t == null) {
                    ShowUtil.showToast(MemberShopPreserveActivity.this, "资料维护请求数据失败");
                } else if (t.getStatus().equals("1")) {
                    // The count changes only when rows is non-empty; with zero rows the label
                    // keeps its earlier text even if total is "0". For example, type "2" returning
                    // rows with total "15" makes viewTextNumColor[1] show "15".
                    if (t.data != null && t.data.rows != null && t.data.rows.size() > 0) {
                        if ("1".equals(orgtype)) {
                            if (t.data.total != null) {
                                fzhydNum = t.data.total;
                                viewTextNumColor[0].setText(fzhydNum);
                            }
                        } else if ("2".equals(orgtype)) {
                            if (t.data.total != null) {
                                jhhydNum = t.data.total;
                                viewTextNumColor[1].setText(jhhydNum);
                            }
                        } else if ("3".equals(orgtype)) {
                            if (t.data.total != null) {
                                hyhydNum = t.data.total;
                                viewTextNumColor[2].setText(hyhydNum);
                            }
                        } else if ("4".equals(orgtype)) {
                            if (t.data.total != null) {
                                zhmdNum = t.data.total;
                                viewTextNumColor[3].setText(zhmdNum);
                            }
                        }
                    }
                } else {
                    // Server error messages are shown for type "1" only, so a refusal that hits
                    // all four requests appears as a single toast.
                    if (t.getMsg() != null && "1".equals(orgtype)) {
                        ShowUtil.showToast(MemberShopPreserveActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {

                HttpNetRequest request = new HttpNetRequest(context);
                Map<String, Object> map = new HashMap<>();

                // When userid is null it is left out of the map instead of being sent as null.
                if (ManagerApplication.loginUser.userid != null) {
                    map.put("userid", ManagerApplication.loginUser.userid);
                }

                map.put("orgtype", orgtype);
                map.put("org_code", wl_code);
                // Only the first page is requested, up to 20 rows. The tab count comes from total,
                // not from how many rows arrive.
                map.put("page", 1);                // 页码
                map.put("rows", 20);                 // 每页显示多少条

                return request.connects(Urls.url_main + "/organizationMaintain/queryOrganizationList",
                        Urls.setdatas(map, MemberShopPreserveActivity.this));
            }
        }, HyfzBean.class);
    }

    /**
     * Header search handler. The visible indicator image tells which tab is selected, mapping
     * indices 0–3 to types "1"–"4", and "0" is sent only when no indicator is visible. wl_code is
     * passed through as well.
     */
    @Override
    public void onClick() {

        Intent intent = new Intent(this, MemberShopSearchActivity.class);
        String type = "0";
        if (viewImageColor[0].getVisibility() == View.VISIBLE) {
            type = "1";
        } else if (viewImageColor[1].getVisibility() == View.VISIBLE) {
            type = "2";
        } else if (viewImageColor[2].getVisibility() == View.VISIBLE) {
            type = "3";
        } else if (viewImageColor[3].getVisibility() == View.VISIBLE) {
            type = "4";
        }
        intent.putExtra("type", type);
        intent.putExtra("wl_code", wl_code);
        startActivity(intent);
    }

    /**
     * Builds four new fragments and a new adapter on every call, so a tab tap replaces all pages
     * rather than just moving to one. num selects the starting page and is also stored in item.
     */
    private void initViewPager(int num) {

        fragments = new ArrayList<>();
        fragmentfzhyd = new DevelopMemberShopFragment("1",wl_code);
        fragmentjhhyd = new DevelopMemberShopFragment("2",wl_code);
        fragmenthyhyd = new DevelopMemberShopFragment("3",wl_code);
        fragmentzhmd = new DevelopMemberShopFragment("4",wl_code);

        fragments.add(fragmentfzhyd);
        fragments.add(fragmentjhhyd);
        fragments.add(fragmenthyhyd);
        fragments.add(fragmentzhmd);

        mAdapter = new CollegeInfoAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(num);
        myOnPageChangeListener = new myOnPageChangeListener();
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);// 设置视图切换监听器
        // A limit of 4 covers the three other pages, so all four stay loaded beside the current
        // one while swiping.
        mViewPager.setOffscreenPageLimit(4);
        item = num;
    }

    /**
     * Highlights tab num in blue and shows its indicator image, turning the other three black and
     * setting their images to GONE. For num = 2, only index 2 is blue and visible. A num outside
     * 0–3 leaves every tab black with no indicator shown.
     */
    private void setTextColor(int num) {

        for (int i = 0; i < 4; i++) {
            if (i == num) {
                viewTextColor[i].setTextColor(getResources().getColor(R.color.college_blue_color));
                viewImageColor[i].setVisibility(View.VISIBLE);
                viewTextNumColor[i].setTextColor(getResources().getColor(R.color.college_blue_color));
                viewTextJiaColor[i].setTextColor(getResources().getColor(R.color.college_blue_color));
            } else {
                viewTextColor[i].setTextColor(getResources().getColor(R.color.college_black_color));
                viewImageColor[i].setVisibility(View.GONE);
                viewTextNumColor[i].setTextColor(getResources().getColor(R.color.college_black_color));
                viewTextJiaColor[i].setTextColor(getResources().getColor(R.color.college_black_color));
            }
        }
    }

    /**
     * Each tab tap highlights its tab, then switches the other indicators from GONE to INVISIBLE
     * so they still take up layout space. Finally it rebuilds the pager with that tab selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_home_fzhyd:
                setTextColor(0);
                viewImageColor[0].setVisibility(View.VISIBLE);
                viewImageColor[1].setVisibility(View.INVISIBLE);
                viewImageColor[2].setVisibility(View.INVISIBLE);
                viewImageColor[3].setVisibility(View.INVISIBLE);
                initViewPager(0);
                break;

            case R.id.ll_home_jhhyd:
                setTextColor(1);
                viewImageColor[0].setVisibility(View.INVISIBLE);
                viewImageColor[1].setVisibility(View.VISIBLE);
                viewImageColor[2].setVisibility(View.INVISIBLE);
                viewImageColor[3].setVisibility(View.INVISIBLE);
                initViewPager(1);
                break;

            case R.id.ll_home_hyhyd:
                setTextColor(2);
                viewImageColor[0].setVisibility(View.INVISIBLE);
                viewImageColor[1].setVisibility(View.INVISIBLE);
                viewImageColor[2].setVisibility(View.VISIBLE);
                viewImageColor[3].setVisibility(View.INVISIBLE);
                initViewPager(2);
                break;

            case R.id.ll_home_zhmd:
                setTextColor(3);
                viewImageColor[0].setVisibility(View.INVISIBLE);
                viewImageColor[1].setVisibility(View.INVISIBLE);
                viewImageColor[2].setVisibility(View.INVISIBLE);
                viewImageColor[3].setVisibility(View.VISIBLE);
                initViewPager(3);
                break;

        }
    }

    /**
     * 判断当前Fragment
     */
    public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps item and the tab highlight in step with swipes, so after a swipe the search
         * handler sees the new tab's indicator as the visible one.
         */
        @Override
        public void onPageSelected(int arg0) {
            item = arg0;
            setTextColor(arg0);
        }
    }
}
