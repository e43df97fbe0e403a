/*
 * Shows four course categories as tabs, each backed by its own CultureCourseFragment created on
 * first use inside couses_content. Tab index 0 to 3 maps to type ID "1" to "4". initView picks the
 * starting tab from the int extra "CollegeCoursesFragment", and each tab's txtListener handles
 * later switches. Every switch stores typeID, recolours the tabs through SetTextColor, hides every
 * fragment created so far, then shows or adds the chosen one. The header's search button passes
 * the current typeID to CoursesClassifySearchActivity as "typeId".
 */
package com.zensavan.supermanager.college.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.zensavan.supermanager.BaseManagerActivity;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.college.fragment.CultureCourseFragment;

/**
 * 课程分类
 */
public class CoursesClassifyActivity extends BaseManagerActivity {
    private static final String TAG = CoursesClassifyActivity.class.getSimpleName();
    private Header mHeader;
    /**
     * The three arrays share one index order (culture, tools, business, manager), which
     * SetTextColor and txtListener rely on.
     */
    private LinearLayout[] viewchild = new LinearLayout[4];
    private TextView[] viewTextColor = new TextView[4];
    private ImageView[] viewImageColor = new ImageView[4];
    private CultureCourseFragment mCultureCourseFragment;       //企业文化
    private CultureCourseFragment mToolsCourseFragment;       //工具方法
    private CultureCourseFragment mBusinessCourseFragment;      //业务专科
    private CultureCourseFragment mManagerCourseFragment;     //管理能力
    /**
     * Starting tab index taken from the intent.
     */
    private int num;
    /**
     * Stays null if the starting index is outside 0 to 3, until a tab is tapped.
     */
    private String typeID;              //课程分类 ID

    @Override
    protected void initView() {
        mHeader = new Header(this, this);
        // typeID is read when the button is clicked, so the search always uses the tab currently
        // selected.
        mHeader.initNaviBarForRight("分类课程", R.drawable.college_head_search, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intentSearch = new Intent(CoursesClassifyActivity.this, CoursesClassifySearchActivity.class);
                intentSearch.putExtra("typeId", typeID);
                startActivity(intentSearch);
            }
        });
        // With no extra the default 0 opens the culture tab.
        num = getIntent().getIntExtra("CollegeCoursesFragment", 0);
        Log.d(TAG, "传递的数字>>" + num);
        viewchild[0] = (LinearLayout) this.findViewById(R.id.ll_culture_courses_classify);
        viewchild[1] = (LinearLayout) this.findViewById(R.id.ll_tools_courses_classify);
        viewchild[2] = (LinearLayout) this.findViewById(R.id.ll_business_courses_classify);
        viewchild[3] = (LinearLayout) this.findViewById(R.id.ll_manager_courses_classify);

        viewTextColor[0] = (TextView) this.findViewById(R.id.tv_culture_courses_classify);
        viewTextColor[1] = (TextView) this.findViewById(R.id.tv_tools_courses_classify);
        viewTextColor[2] = (TextView) this.findViewById(R.id.tv_business_courses_classify);
        viewTextColor[3] = (TextView) this.findViewById(R.id.tv_manager_courses_classify);

        viewImageColor[0] = (ImageView) this.findViewById(R.id.iv_culture_courses_classify);
        viewImageColor[1] = (ImageView) this.findViewById(R.id.iv_tools_courses_classify);
        viewImageColor[2] = (ImageView) this.findViewById(R.id.iv_business_courses_classify);
        viewImageColor[3] = (ImageView) this.findViewById(R.id.iv_manager_courses_classify);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        //一开始加载的帧和颜色设置
        switch (num) {
            case 0:   //企业文化
                typeID = "1";
                SetTextColor(0);
                // All fragment fields are still null during initView, so this hides nothing here;
                // it matters on later switches from txtListener.
                hideFrament(transaction);
                if (mCultureCourseFragment != null) {
                    transaction.show(mCultureCourseFragment);
                } else {
                    mCultureCourseFragment = new CultureCourseFragment("1");
                    transaction.add(R.id.couses_content, mCultureCourseFragment);
                }
                transaction.commit();
                break;
            case 1:
                typeID = "2";
                SetTextColor(1);
                hideFrament(transaction);
                if (mToolsCourseFragment != null) {
                    transaction.show(mToolsCourseFragment);
                } else {
                    mToolsCourseFragment = new CultureCourseFragment("2");
                    transaction.add(R.id.couses_content, mToolsCourseFragment);
                }
                transaction.commit();
                break;
            case 2:
                typeID = "3";
                SetTextColor(2);
                hideFrament(transaction);
                if (mBusinessCourseFragment != null) {
                    transaction.show(mBusinessCourseFragment);
                } else {
                    mBusinessCourseFragment = new CultureCourseFragment("3");
                    transaction.add(R.id.couses_content, mBusinessCourseFragment);
                }
                transaction.commit();
                break;
            case 3:
                typeID = "4";
                SetTextColor(3);
                hideFrament(transaction);
                if (mManagerCourseFragment != null) {
                    transaction.show(mManagerCourseFragment);
                } else {
                    mManagerCourseFragment = new CultureCourseFragment("4");
                    transaction.add(R.id.couses_content, mManagerCourseFragment);
                }
                transaction.commit();
                break;
            // Any other value leaves every tab unhighlighted and adds no fragment.
            default:
                break;
        }
        // Each listener holds its own fixed index, so one class serves all four tabs.
        for (int i = 0; i < 4; i++) {
            viewchild[i].setOnClickListener(new txtListener(i));
        }
    }

    /**
     * Skips fragments never created, since they were never added; hiding the rest leaves only one
     * fragment visible in the shared container.
     */
    public void hideFrament(FragmentTransaction transaction) {
        if (mCultureCourseFragment != null) transaction.hide(mCultureCourseFragment);
        if (mToolsCourseFragment != null) transaction.hide(mToolsCourseFragment);
        if (mBusinessCourseFragment != null) transaction.hide(mBusinessCourseFragment);
        if (mManagerCourseFragment != null) transaction.hide(mManagerCourseFragment);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.college_courses_classify_activity;
    }


    public class txtListener implements View.OnClickListener {
        /**
         * The tab position this listener switches to, fixed at construction.
         */
        private int index = 0;

        public txtListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            FragmentManager manager = getSupportFragmentManager();
            // A new transaction per click is required because a committed FragmentTransaction
            // cannot be committed again.
            FragmentTransaction transaction = manager.beginTransaction();
            switch (index) {
                case 0:
                    typeID = "1";
                    SetTextColor(index);
                    hideFrament(transaction);
                    // A fragment already created is shown again with its state kept; otherwise it
                    // is created once and added. Example: the first tap on tools adds
                    // mToolsCourseFragment, and a later tap only shows that same instance.
                    if (mCultureCourseFragment != null) {
                        transaction.show(mCultureCourseFragment);
                    } else {
                        mCultureCourseFragment = new CultureCourseFragment("1");
                        transaction.add(R.id.couses_content, mCultureCourseFragment);
                    }
                    transaction.commit();
                    break;
                case 1:
                    typeID = "2";
                    SetTextColor(index);
                    hideFrament(transaction);
                    if (mToolsCourseFragment != null) {
                        transaction.show(mToolsCourseFragment);
                    } else {
                        mToolsCourseFragment = new CultureCourseFragment("2");
                        transaction.add(R.id.couses_content, mToolsCourseFragment);
                    }
                    transaction.commit();
                    break;
                case 2:
                    typeID = "3";
                    SetTextColor(index);
                    hideFrament(transaction);
                    if (mBusinessCourseFragment != null) {
                        transaction.show(mBusinessCourseFragment);
                    } else {
                        mBusinessCourseFragment = new CultureCourseFragment("3");
                        transaction.add(R.id.couses_content, mBusinessCourseFragment);
                    }
                    transaction.commit();
                    break;
                case 3:
                    typeID = "4";
                    SetTextColor(index);
                    hideFrament(transaction);
                    if (mManagerCourseFragment != null) {
                        transaction.show(mManagerCourseFragment);
                    } else {
                        mManagerCourseFragment = new CultureCourseFragment("4");
                        transaction.add(R.id.couses_content, mManagerCourseFragment);
                    }
                    transaction.commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All listeners are attached at the end of initView, so this stays empty.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Each fragment is given its type ID when created, so there is no activity-level data to load
     * here.
     */
    @Override
    protected void initData() {

    }


    /**
     * The parameter shadows the field num. The selected tab gets blue text and a visible indicator
     * image, and every other tab gets black text with its image GONE; callers pass only 0 to 3.
     */
    private void SetTextColor(int num) {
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
}
