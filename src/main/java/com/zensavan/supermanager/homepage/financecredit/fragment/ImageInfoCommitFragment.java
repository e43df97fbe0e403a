/*
 * Collects the picture attachments of a SubmitFormBean form in sixteen picture groups and uploads
 * them to Alibaba OSS. Each group has its own RecyclerView, list, adapter and OssHandler, all
 * keyed by one request code. The bean arrives in the fragment arguments. assembleDataByBean turns
 * the bean's stored URLs into per-group ImageItemOSS lists that end in an add button, and
 * setupFieldMaps then indexes lists, adapters, limits, URL lists and handlers by request code.
 * Tapping an add button opens the image picker; onActivityResult appends the picks, compresses
 * them with Luban on an io thread and starts one OSS upload each, whose progress, success and
 * failure return as Messages to the group's OssHandler. That handler updates item flags, refreshes
 * the adapter and on success rewrites the bean's multimediaList through saveToDraft, while
 * checkInfoCompleted builds the same list but refuses while a picture is still uploading.
 */
package com.zensavan.supermanager.homepage.financecredit.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.estewardslib.base.BaseFragmentMB;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zensavan.common.imageload.GlideImageLoader;
import com.zensavan.common.imagepicker.ImagePicker;
import com.zensavan.common.imagepicker.bean.ImageItem;
import com.zensavan.common.imagepicker.ui.ImageGridActivity;
import com.zensavan.common.imagepicker.ui.ImagePreviewDetailOSSActivity;
import com.zensavan.common.imagepicker.view.CropImageView;
import com.zensavan.common.url.Urls;
import com.zensavan.common.utils.CheckPermissionUtil;
import com.zensavan.common.utils.OSSImageUtil;
import com.example.estewardslib.util.ShowUtil;
import com.zensavan.supermanager.R;
import com.zensavan.supermanager.homepage.financecredit.adapter.RvAdapterOSSPicture;
import com.zensavan.supermanager.homepage.financecredit.bean.EB_Event_Guarantee_Changed;
import com.zensavan.supermanager.homepage.financecredit.bean.ImageItemOSS;
import com.zensavan.supermanager.homepage.financecredit.bean.SubmitFormBean;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;

/**
 * Holds one state bundle per picture group: a RecyclerView, an RvAdapterOSSPicture, an
 * ImageItemOSS list, a URL list and an OssHandler, tied together only by sharing a request code. A
 * new group needs a constant, an entry in sARR_REQUEST_CODES, its fields, view binding and adapter
 * setup, blocks in assembleDataByBean, checkInfoCompleted and saveToDraft, and a put in every map
 * of setupFieldMaps.
 */
public class ImageInfoCommitFragment extends BaseFragmentMB {

    /**
     * Argument key under which newInstance stores the Serializable SubmitFormBean and onCreate
     * reads it back.
     */
    public static final String BUNDLE_KEY_FORM_DATA_BEAN = "mFormData";

    /**
     * Size arithmetic everywhere treats a group list as COUNT_DEMO_PICS sample items, then the
     * real pictures, then COUNT_DEFAULT_ADD_BUTTON add buttons at the tail. With these values a
     * group whose limit is 2 reaches 0 + 2 + 1 = 3 entries when full, and that is the size at
     * which its trailing add button is removed.
     */
    public static final int COUNT_DEMO_PICS = 0;
    public static final int COUNT_DEFAULT_ADD_BUTTON = 1;

    /**
     * A request code identifies a picture group in four places: startActivityForResult from the
     * add button, the scan in onActivityResult, the keys of every SparseArray filled in
     * setupFieldMaps, and each OssHandler's own requestCode. The codes must stay distinct from
     * each other and from 1003, which the preview launch uses.
     */
    public static final int REQUEST_CODE_SELECT_JKRID = 1;
    public static final int REQUEST_CODE_SELECT_2HOUSE_HOLDER = 2;
    public static final int REQUEST_CODE_SELECT_3FAMILY = 3;
    public static final int REQUEST_CODE_SELECT_BUSINESS_YYZZ = 4;
    public static final int REQUEST_CODE_SELECT_5GUARANTEE1 = 5;
    public static final int REQUEST_CODE_SELECT_6GUARANTEE2 = 6;
    public static final int REQUEST_CODE_SELECT_7GUARANTEE3 = 7;
    public static final int REQUEST_CODE_SELECT_8MERGE_BORROWER = 8;
    public static final int REQUEST_CODE_SELECT_9CONTRACT = 9;
    /**
     * The value jumps to 16 here and the codes after it continue from 17; the lookups compare
     * codes only for equality, so distinctness matters and numeric order does not.
     */
    public static final int REQUEST_CODE_SELECT_10MERGE_GUARANTEE = 16;
    public static final int REQUEST_CODE_SELECT_JSID = 17;
    public static final int REQUEST_CODE_SELECT_BUSINESS_SCJD = 18;
    public static final int REQUEST_CODE_SELECT_BUSINESS_MT = 19;
    public static final int REQUEST_CODE_SELECT_BUSINESS_DMNB = 20;
    public static final int REQUEST_CODE_SELECT_BUSINESS_HWCK = 21;
    public static final int REQUEST_CODE_SELECT_BUSINESS_BDHT = 22;

    /**
     * onActivityResult walks this array to find the group a picker result belongs to, so a code
     * left out here makes its picks do nothing. It holds all sixteen group codes; their order has
     * no effect on the lookup.
     */
    public static final int[] sARR_REQUEST_CODES = {
            REQUEST_CODE_SELECT_JKRID,
            REQUEST_CODE_SELECT_JSID,
            REQUEST_CODE_SELECT_2HOUSE_HOLDER,
            REQUEST_CODE_SELECT_3FAMILY,
            REQUEST_CODE_SELECT_BUSINESS_YYZZ,
            REQUEST_CODE_SELECT_BUSINESS_SCJD,
            REQUEST_CODE_SELECT_BUSINESS_MT,
            REQUEST_CODE_SELECT_BUSINESS_DMNB,
            REQUEST_CODE_SELECT_BUSINESS_HWCK,
            REQUEST_CODE_SELECT_BUSINESS_BDHT,
            REQUEST_CODE_SELECT_5GUARANTEE1,
            REQUEST_CODE_SELECT_6GUARANTEE2,
            REQUEST_CODE_SELECT_7GUARANTEE3,
            REQUEST_CODE_SELECT_8MERGE_BORROWER,
            REQUEST_CODE_SELECT_9CONTRACT,
            REQUEST_CODE_SELECT_10MERGE_GUARANTEE
    };

    //融资上传图片时的最大数量
    public static final int JKRSFZJ_COUNT = 2;
    /**
     * Per-group picture limits. setupFieldMaps copies them into count_max_images, which drives
     * both the picker's remaining-selection limit and the point where the add button disappears.
     * Guarantee1 to Guarantee3, MergeBorrower, Contract and MergeGuarantee all use HTWNZP_COUNT,
     * and assembleDataByBean trims those same groups with it.
     */
    public static final int JSSFZJ_COUNT = 2;
    public static final int JKRJSHKY_COUNT = 6;
    public static final int JTZP_COUNT = 6;
    public static final int YYZZ_COUNT = 2;
    public static final int SCJD_COUNT = 2;
    public static final int MT_COUNT = 2;
    public static final int DMNB_COUNT = 2;
    public static final int HWCK_COUNT = 2;
    public static final int BDHT_COUNT = 6;
    public static final int DBR_COUNT = 6;
    public static final int HTWNZP_COUNT = 6;
    public static final int YWRYYDBRHY_COUNT = 6;
    public static final int YWRYYJKRZP_COUNT = 6;

    /**
     * Guarantor section views: assembleDataByBean hides or shows the root and each of the three
     * blocks from the guarantor names in the bean, and sets each text view to the guarantor's name
     * or a numbered default label.
     */
    protected LinearLayout mLinearLayout_Guarantee_Root;
    protected LinearLayout mLinearLayout_Guarantee1;
    protected LinearLayout mLinearLayout_Guarantee2;
    protected LinearLayout mLinearLayout_Guarantee3;
    protected AppCompatTextView mTextView_Guarantee1;
    protected AppCompatTextView mTextView_Guarantee2;
    protected AppCompatTextView mTextView_Guarantee3;
    /**
     * One RecyclerView per picture group, bound in initView and given its adapter in initData.
     */
    protected RecyclerView mRecyclerViewJkrID;
    protected RecyclerView mRecyclerViewJsID;
    protected RecyclerView mRecyclerViewHouseHolder;
    protected RecyclerView mRecyclerViewFamily;
    protected RecyclerView mRecyclerViewYyzzBusiness;
    protected RecyclerView mRecyclerViewScjdBusiness;
    protected RecyclerView mRecyclerViewMtBusiness;
    protected RecyclerView mRecyclerViewDmnbBusiness;
    protected RecyclerView mRecyclerViewHwckBusiness;
    protected RecyclerView mRecyclerViewBdhtBusiness;

    protected RecyclerView mRecyclerViewGuarantee1;
    protected RecyclerView mRecyclerViewGuarantee2;
    protected RecyclerView mRecyclerViewGuarantee3;
    protected RecyclerView mRecyclerViewMergeBorrower;
    protected RecyclerView mRecyclerViewContract;
    protected RecyclerView mRecyclerViewMergeGuarantee;

    /**
     * OSS client, created through ossImageUtil on the first upload and reused by every later
     * upload of any group.
     */
    protected OSS oss;
    /**
     * Created in initView with the fragment's context; asyncUploadImageWithRequestCode needs it
     * set before the first upload so it can build the OSS client.
     */
    protected OSSImageUtil ossImageUtil;

    /**
     * Holds the ImagePicker singleton configured in initImagePicker; the add-button handler sets
     * its limit through ImagePicker.getInstance() directly.
     */
    protected ImagePicker imagePicker;
    /**
     * The form being edited. assembleDataByBean reads its stored picture URLs, checkInfoCompleted
     * and saveToDraft overwrite its multimediaList, and a guarantor-change event can swap it for
     * another bean at runtime. When it is null, assembly and draft saving do nothing and
     * checkInfoCompleted returns false.
     */
    protected SubmitFormBean mFormData;
    /**
     * One adapter per group, each built over the matching mListChosen list, so in-place edits to
     * that list show after notifyDataSetChanged.
     */
    protected RvAdapterOSSPicture mAdapterJkrID;
    protected RvAdapterOSSPicture mAdapterJsID;
    protected RvAdapterOSSPicture mAdapterHouseHolder;
    protected RvAdapterOSSPicture mAdapterFamily;
    protected RvAdapterOSSPicture mAdapterYyzzBusiness;
    protected RvAdapterOSSPicture mAdapterScjdBusiness;
    protected RvAdapterOSSPicture mAdapterMtBusiness;
    protected RvAdapterOSSPicture mAdapterDmnbBusiness;
    protected RvAdapterOSSPicture mAdapterHwckBusiness;
    protected RvAdapterOSSPicture mAdapterBdhtBusiness;
    protected RvAdapterOSSPicture mAdapterGuarantee1;
    protected RvAdapterOSSPicture mAdapterGuarantee2;
    protected RvAdapterOSSPicture mAdapterGuarantee3;
    protected RvAdapterOSSPicture mAdapterMergeBorrower;
    protected RvAdapterOSSPicture mAdapterContract;
    protected RvAdapterOSSPicture mAdapterMergeGuarantee;

    /**
     * Request code to the maximum picture count of that group, filled by setupFieldMaps. Its
     * Integer values are unboxed in arithmetic in onActivityResult and in the add-button handler,
     * so every group code must have an entry here.
     */
    protected SparseArray<Integer> count_max_images = new SparseArray<>();

    /**
     * 为了让每张表单都有自己独立的list, 所以加了以下属性
     */
    protected ArrayList<ImageItemOSS> mListChosenJkrID = new ArrayList<>();
    /**
     * Each group list ends with an add-button item, ImageItemOSS(true), until the group is full,
     * and real pictures are inserted just before it. These list objects are cleared and refilled
     * in place, not reassigned, because the adapters, mHashMap_Chosen_Images and the upload chains
     * all hold these same references.
     */
    protected ArrayList<ImageItemOSS> mListChosenJsID = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenHouseHolder = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenFamily = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenYyzzBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenScjdBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenMtBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenDmnbBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenHwckBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenBdhtBusiness = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenGuarantee1 = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenGuarantee2 = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenGuarantee3 = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenMergeBorrower = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenContract = new ArrayList<>();
    protected ArrayList<ImageItemOSS> mListChosenMergeGuarantee = new ArrayList<>();

    /**
     * Request code to group list, holding the same objects as the mListChosen fields, so an edit
     * made through a lookup here changes the list the adapter displays.
     */
    protected SparseArray<ArrayList<ImageItemOSS>> mHashMap_Chosen_Images = new SparseArray<>();
    /**
     * Request code to adapter, used to refresh one group after a pick or an upload message and
     * every group after a guarantor change.
     */
    protected SparseArray<RvAdapterOSSPicture> mHashMap_Adapters = new SparseArray<>();

    /**
     * Per-group URL lists that asyncUploadImageWithRequestCode appends each generated OSS URL to
     * as an upload starts, whether or not it later succeeds; the URLs written into the bean come
     * from the item lists instead.
     */
    protected ArrayList<String> mOssPicturesJkrID = new ArrayList<>();
    protected ArrayList<String> mOssPicturesJsID = new ArrayList<>();
    protected ArrayList<String> mOssPicturesHouseHolder = new ArrayList<>();
    protected ArrayList<String> mOssPicturesFamily = new ArrayList<>();
    protected ArrayList<String> mOssPicturesYyzzBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesScjdBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesMtBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesDmnbBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesHwckBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesBdhtBusiness = new ArrayList<>();
    protected ArrayList<String> mOssPicturesGuarantee1 = new ArrayList<>();
    protected ArrayList<String> mOssPicturesGuarantee2 = new ArrayList<>();
    protected ArrayList<String> mOssPicturesGuarantee3 = new ArrayList<>();
    protected ArrayList<String> mOssPicturesMergeBorrower = new ArrayList<>();
    protected ArrayList<String> mOssPicturesContract = new ArrayList<>();
    protected ArrayList<String> mOssPicturesMergeGuarantee = new ArrayList<>();

    /**
     * Still read by asyncUploadImageWithRequestCode: an upload for a request code that has no
     * entry here is not started.
     */
    @Deprecated
    protected SparseArray<ArrayList<String>> mHashMap_OSS_Pics = new SparseArray<>();
    /**
     * Each handler is bound to the looper of the thread that constructs the fragment and carries
     * its group's request code, so upload callbacks from other threads are handled on that looper
     * and routed to the right list and adapter.
     */
    OssHandler handlerJkrID = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_JKRID);
    OssHandler handlerJsID = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_JSID);
    OssHandler handlerHouseHolder = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_2HOUSE_HOLDER);
    OssHandler handlerFamily = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_3FAMILY);
    OssHandler handlerYyzzBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_YYZZ);
    OssHandler handlerScjdBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_SCJD);
    OssHandler handlerMtBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_MT);
    OssHandler handlerDmnbBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_DMNB);
    OssHandler handlerHwckBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_HWCK);
    OssHandler handlerBdhtBusiness = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_BUSINESS_BDHT);
    OssHandler handlerGuarantee1 = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_5GUARANTEE1);
    OssHandler handlerGuarantee2 = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_6GUARANTEE2);
    OssHandler handlerGuarantee3 = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_7GUARANTEE3);
    OssHandler handlerMergeBorrower = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_8MERGE_BORROWER);
    OssHandler handlerContract = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_9CONTRACT);
    OssHandler handlerMergeGuarantee = new OssHandler(Looper.myLooper(), REQUEST_CODE_SELECT_10MERGE_GUARANTEE);

    /**
     * Request code to OssHandler, used by the upload callbacks and the pick chain's error path to
     * find where to post, and by onDestroy to drop pending messages.
     */
    protected SparseArray<OssHandler> mHashMap_Handler = new SparseArray<>();

    /**
     * Puts the bean into the arguments Bundle, from which onCreate reads it, so the form travels
     * with the fragment's arguments.
     */
    public static ImageInfoCommitFragment newInstance(SubmitFormBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_FORM_DATA_BEAN, bean);
        ImageInfoCommitFragment fragment = new ImageInfoCommitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the form bean before any view exists and registers for EventBus events; the matching
     * unregister is in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mFormData stays null and every group keeps only its add button.
        if (bundle != null) {
            mFormData = (SubmitFormBean) bundle.getSerializable(BUNDLE_KEY_FORM_DATA_BEAN);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commit_image_info;
    }

    /**
     * Binds every group's RecyclerView and the guarantor views; initData and assembleDataByBean
     * dereference all of them, so the layout must contain every id used here.
     */
    @Override
    protected void initView(View v) {
        mLinearLayout_Guarantee_Root = (LinearLayout) v.findViewById(R.id.ll_guarantee_root);
        mLinearLayout_Guarantee1 = (LinearLayout) v.findViewById(R.id.ll_guarantee1);
        mLinearLayout_Guarantee2 = (LinearLayout) v.findViewById(R.id.ll_guarantee2);
        mLinearLayout_Guarantee3 = (LinearLayout) v.findViewById(R.id.ll_guarantee3);
        mTextView_Guarantee1 = (AppCompatTextView) v.findViewById(R.id.tv_guarantee1);
        mTextView_Guarantee2 = (AppCompatTextView) v.findViewById(R.id.tv_guarantee2);
        mTextView_Guarantee3 = (AppCompatTextView) v.findViewById(R.id.tv_guarantee3);
        mRecyclerViewJkrID = (RecyclerView) v.findViewById(R.id.rv_jkr_id);
        mRecyclerViewJsID = (RecyclerView) v.findViewById(R.id.rv_js_id);
        mRecyclerViewHouseHolder = (RecyclerView) v.findViewById(R.id.rv_house_holder);
        mRecyclerViewFamily = (RecyclerView) v.findViewById(R.id.rv_family);
        mRecyclerViewYyzzBusiness = (RecyclerView) v.findViewById(R.id.rv_yyzz_business);
        mRecyclerViewScjdBusiness = (RecyclerView) v.findViewById(R.id.rv_scjd_business);
        mRecyclerViewMtBusiness = (RecyclerView) v.findViewById(R.id.rv_mt_business);
        mRecyclerViewDmnbBusiness = (RecyclerView) v.findViewById(R.id.rv_dmnb_business);
        mRecyclerViewHwckBusiness = (RecyclerView) v.findViewById(R.id.rv_hwck_business);
        mRecyclerViewBdhtBusiness = (RecyclerView) v.findViewById(R.id.rv_bdht_business);

        mRecyclerViewGuarantee1 = (RecyclerView) v.findViewById(R.id.rv_guarantee1);
        mRecyclerViewGuarantee2 = (RecyclerView) v.findViewById(R.id.rv_guarantee2);
        mRecyclerViewGuarantee3 = (RecyclerView) v.findViewById(R.id.rv_guarantee3);
        mRecyclerViewMergeBorrower = (RecyclerView) v.findViewById(R.id.rv_merge_borrower);

        mRecyclerViewContract = (RecyclerView) v.findViewById(R.id.rv_contract);
        mRecyclerViewMergeGuarantee = (RecyclerView) v.findViewById(R.id.rv_merge_guarantee);
        // Created here so the first upload can build the OSS client from it.
        ossImageUtil = new OSSImageUtil(getContext());
        /*初始化imagePicker*/
        initImagePicker();
    }

    /**
     * Order matters: the lists are filled before the adapters wrap them, and setupFieldMaps runs
     * last because it stores the adapter references, which are still null before this point.
     */
    @Override
    protected void initData() {
        /*组装数据*/
        assembleDataByBean();

        /*初始化设置adapter*/
        mAdapterJkrID = new RvAdapterOSSPicture(getActivity(), mListChosenJkrID);
        // Each adapter wraps its group's list object directly, so later in-place edits to that
        // list appear after a notify.
        mAdapterJsID = new RvAdapterOSSPicture(getActivity(), mListChosenJsID);
        mAdapterHouseHolder = new RvAdapterOSSPicture(getActivity(), mListChosenHouseHolder);
        mAdapterFamily = new RvAdapterOSSPicture(getActivity(), mListChosenFamily);
        mAdapterYyzzBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenYyzzBusiness);
        mAdapterScjdBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenScjdBusiness);
        mAdapterMtBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenMtBusiness);
        mAdapterDmnbBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenDmnbBusiness);
        mAdapterHwckBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenHwckBusiness);
        mAdapterBdhtBusiness = new RvAdapterOSSPicture(getActivity(), mListChosenBdhtBusiness);

        mAdapterGuarantee1 = new RvAdapterOSSPicture(getActivity(), mListChosenGuarantee1);
        mAdapterGuarantee2 = new RvAdapterOSSPicture(getActivity(), mListChosenGuarantee2);
        mAdapterGuarantee3 = new RvAdapterOSSPicture(getActivity(), mListChosenGuarantee3);
        mAdapterMergeBorrower = new RvAdapterOSSPicture(getActivity(), mListChosenMergeBorrower);
        mAdapterContract = new RvAdapterOSSPicture(getActivity(), mListChosenContract);
        mAdapterMergeGuarantee = new RvAdapterOSSPicture(getActivity(), mListChosenMergeGuarantee);

        // Every listener remembers its group's request code, which later becomes the
        // startActivityForResult request code and the key into the SparseArrays.
        mAdapterJkrID.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_JKRID));
        mAdapterJsID.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_JSID));
        mAdapterHouseHolder.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_2HOUSE_HOLDER));
        mAdapterFamily.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_3FAMILY));
        mAdapterYyzzBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_YYZZ));
        mAdapterScjdBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_SCJD));
        mAdapterMtBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_MT));
        mAdapterDmnbBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_DMNB));
        mAdapterHwckBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_HWCK));
        mAdapterBdhtBusiness.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_BUSINESS_BDHT));

        mAdapterGuarantee1.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_5GUARANTEE1));
        mAdapterGuarantee2.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_6GUARANTEE2));
        mAdapterGuarantee3.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_7GUARANTEE3));
        mAdapterMergeBorrower.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_8MERGE_BORROWER));
        mAdapterContract.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_9CONTRACT));
        mAdapterMergeGuarantee.setOnItemClickListener(new MyOnRecyclerItemClickListener(REQUEST_CODE_SELECT_10MERGE_GUARANTEE));

        mRecyclerViewJkrID.setAdapter(mAdapterJkrID);
        mRecyclerViewJsID.setAdapter(mAdapterJsID);
        mRecyclerViewHouseHolder.setAdapter(mAdapterHouseHolder);
        mRecyclerViewFamily.setAdapter(mAdapterFamily);
        mRecyclerViewYyzzBusiness.setAdapter(mAdapterYyzzBusiness);
        mRecyclerViewScjdBusiness.setAdapter(mAdapterScjdBusiness);
        mRecyclerViewMtBusiness.setAdapter(mAdapterMtBusiness);
        mRecyclerViewDmnbBusiness.setAdapter(mAdapterDmnbBusiness);
        mRecyclerViewHwckBusiness.setAdapter(mAdapterHwckBusiness);
        mRecyclerViewBdhtBusiness.setAdapter(mAdapterBdhtBusiness);

        mRecyclerViewGuarantee1.setAdapter(mAdapterGuarantee1);
        mRecyclerViewGuarantee2.setAdapter(mAdapterGuarantee2);
        mRecyclerViewGuarantee3.setAdapter(mAdapterGuarantee3);
        mRecyclerViewMergeBorrower.setAdapter(mAdapterMergeBorrower);
        mRecyclerViewContract.setAdapter(mAdapterContract);
        mRecyclerViewMergeGuarantee.setAdapter(mAdapterMergeGuarantee);

        setupFieldMaps();
    }

    //协助build图片
    protected void assembleDataByBean() {
        // Exceptions from the bean, such as a null entry in guarantorList, are caught at the end,
        // so assembly stops there and the groups not yet reached keep what assembleDefaultData
        // gave them.
        try {
            // Every group is reset to a lone add button first, so reassembly after a guarantor
            // change starts from empty lists and never stacks pictures onto old ones.
            assembleDefaultData();
            // With no bean the groups stay at that default and the guarantor views keep their
            // current visibility.
            if (mFormData == null) return;
            //担保人信息
            if (mFormData.guarantorList == null || mFormData.guarantorList.isEmpty()) {
                // No guarantors: the whole section is hidden and the three guarantor lists keep
                // only their add buttons.
                mLinearLayout_Guarantee_Root.setVisibility(View.GONE);
            } else {
                // All three blocks start hidden and each branch below reveals only the blocks
                // whose guarantor has a name. A guarantorList of four or more matches none of the
                // size branches, leaving the root visible with all three blocks hidden.
                mLinearLayout_Guarantee_Root.setVisibility(View.VISIBLE);
                mLinearLayout_Guarantee1.setVisibility(View.GONE);
                mLinearLayout_Guarantee2.setVisibility(View.GONE);
                mLinearLayout_Guarantee3.setVisibility(View.GONE);
                // One guarantor: an empty name hides the whole section; otherwise block 1 shows
                // the name and is filled from entry 0 of extractGuaranteeList().
                if (mFormData.guarantorList.size() == 1) {
                    if (TextUtils.isEmpty(mFormData.guarantorList.get(0).name)) {
                        mLinearLayout_Guarantee_Root.setVisibility(View.GONE);
                        mTextView_Guarantee1.setText("担保人1");
                    } else {
                        mLinearLayout_Guarantee_Root.setVisibility(View.VISIBLE);
                        mLinearLayout_Guarantee1.setVisibility(View.VISIBLE);
                        mTextView_Guarantee1.setText(TextUtils.isEmpty(mFormData.guarantorList.get(0).name) ? "担保人1" : mFormData.guarantorList.get(0).name);
                        // Entry i of extractGuaranteeList() feeds the list of guarantor i + 1; the
                        // bean decides that order.
                        ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                        if (listGuarantees != null && !listGuarantees.isEmpty()) {
                            if (listGuarantees.get(0) != null && listGuarantees.get(0).urlList != null && !listGuarantees.get(0).urlList.isEmpty()) {
                                for (String urlPic : listGuarantees.get(0).urlList) {
                                    // Empty URLs are skipped so they do not become picture items.
                                    if (TextUtils.isEmpty(urlPic)) continue;
                                    // A stored URL becomes an already-uploaded item whose path and
                                    // ossUrl are both that URL, so a tap opens the preview, which
                                    // requires isUploaded, and checkInfoCompleted submits the URL
                                    // unchanged.
                                    ImageItemOSS imageItem = new ImageItemOSS();
                                    imageItem.ossUrl = urlPic;
                                    imageItem.path = urlPic;
                                    imageItem.isUploaded = true;
                                    // Inserting at size - 1 keeps the add button last; the else
                                    // branch covers a list with no entries at all.
                                    if (mListChosenGuarantee1.size() > 0) {
                                        mListChosenGuarantee1.add(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                    } else {
                                        mListChosenGuarantee1.add(0, imageItem);
                                    }
                                }
                                // Trims a group that has reached or passed its limit by removing
                                // the last entry until it holds HTWNZP_COUNT items. With six
                                // stored URLs the list is six pictures plus the button, size 7, so
                                // the button is removed and the loop stops at 6; with eight URLs
                                // the button and the last two pictures go.
                                while (mListChosenGuarantee1.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                    mListChosenGuarantee1.remove(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON);
                                }
                            }
                        }
                    }
                }
                // Two guarantors: the section is hidden only when both names are empty, and each
                // block is then shown or hidden by its own name.
                if (mFormData.guarantorList.size() == 2) {
                    if (TextUtils.isEmpty(mFormData.guarantorList.get(0).name) && TextUtils.isEmpty(mFormData.guarantorList.get(1).name)) {
                        mLinearLayout_Guarantee_Root.setVisibility(View.GONE);
                    } else {
                        mLinearLayout_Guarantee_Root.setVisibility(View.VISIBLE);
                        // An unnamed first guarantor keeps block 1 hidden with only its button,
                        // while block 2 can still be filled.
                        if (TextUtils.isEmpty(mFormData.guarantorList.get(0).name)) {
                            mLinearLayout_Guarantee1.setVisibility(View.GONE);
                            mTextView_Guarantee1.setText("担保人1");
                        } else {
                            mLinearLayout_Guarantee1.setVisibility(View.VISIBLE);
                            mTextView_Guarantee1.setText(TextUtils.isEmpty(mFormData.guarantorList.get(0).name) ? "担保人1" : mFormData.guarantorList.get(0).name);
                            ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                            if (listGuarantees != null && !listGuarantees.isEmpty()) {
                                if (listGuarantees.get(0) != null && listGuarantees.get(0).urlList != null && !listGuarantees.get(0).urlList.isEmpty()) {
                                    for (String urlPic : listGuarantees.get(0).urlList) {
                                        if (TextUtils.isEmpty(urlPic)) continue;
                                        ImageItemOSS imageItem = new ImageItemOSS();
                                        imageItem.ossUrl = urlPic;
                                        imageItem.path = urlPic;
                                        imageItem.isUploaded = true;
                                        if (mListChosenGuarantee1.size() > 0) {
                                            mListChosenGuarantee1.add(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                        } else {
                                            mListChosenGuarantee1.add(0, imageItem);
                                        }
                                    }
                                    while (mListChosenGuarantee1.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                        mListChosenGuarantee1.remove(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON);
                                    }
                                }
                            }
                        }
                        // Guarantor 2 reads entry 1, and only when extractGuaranteeList() has at
                        // least two entries; a shorter list leaves block 2 shown but without
                        // pictures.
                        if (TextUtils.isEmpty(mFormData.guarantorList.get(1).name)) {
                            mLinearLayout_Guarantee2.setVisibility(View.GONE);
                            mTextView_Guarantee2.setText("担保人2");
                        } else {
                            mLinearLayout_Guarantee2.setVisibility(View.VISIBLE);
                            mTextView_Guarantee2.setText(TextUtils.isEmpty(mFormData.guarantorList.get(1).name) ? "担保人2" : mFormData.guarantorList.get(1).name);
                            ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                            if (listGuarantees != null && !listGuarantees.isEmpty()) {
                                if (listGuarantees.size() >= 2) {
                                    if (listGuarantees.get(1) != null && listGuarantees.get(1).urlList != null && !listGuarantees.get(1).urlList.isEmpty()) {
                                        for (String urlPic : listGuarantees.get(1).urlList) {
                                            if (TextUtils.isEmpty(urlPic)) continue;
                                            ImageItemOSS imageItem = new ImageItemOSS();
                                            imageItem.ossUrl = urlPic;
                                            imageItem.path = urlPic;
                                            imageItem.isUploaded = true;
                                            if (mListChosenGuarantee2.size() > 0) {
                                                mListChosenGuarantee2.add(mListChosenGuarantee2.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                            } else {
                                                mListChosenGuarantee2.add(0, imageItem);
                                            }
                                        }
                                        while (mListChosenGuarantee2.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                            mListChosenGuarantee2.remove(mListChosenGuarantee2.size() - COUNT_DEFAULT_ADD_BUTTON);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Three guarantors: blocks 1 and 2 follow the same per-name rule as above, and
                // block 3 is added on the same terms.
                if (mFormData.guarantorList.size() == 3) {
                    if (TextUtils.isEmpty(mFormData.guarantorList.get(0).name) && TextUtils.isEmpty(mFormData.guarantorList.get(1).name) && TextUtils.isEmpty(mFormData.guarantorList.get(2).name)) {
                        mLinearLayout_Guarantee_Root.setVisibility(View.GONE);
                    } else {
                        mLinearLayout_Guarantee_Root.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(mFormData.guarantorList.get(0).name)) {
                            mLinearLayout_Guarantee1.setVisibility(View.GONE);
                            mTextView_Guarantee1.setText("担保人1");
                        } else {
                            mLinearLayout_Guarantee1.setVisibility(View.VISIBLE);
                            mTextView_Guarantee1.setText(TextUtils.isEmpty(mFormData.guarantorList.get(0).name) ? "担保人1" : mFormData.guarantorList.get(0).name);
                            ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                            if (listGuarantees != null && !listGuarantees.isEmpty()) {
                                if (listGuarantees.get(0) != null && listGuarantees.get(0).urlList != null && !listGuarantees.get(0).urlList.isEmpty()) {
                                    for (String urlPic : listGuarantees.get(0).urlList) {
                                        if (TextUtils.isEmpty(urlPic)) continue;
                                        ImageItemOSS imageItem = new ImageItemOSS();
                                        imageItem.ossUrl = urlPic;
                                        imageItem.path = urlPic;
                                        imageItem.isUploaded = true;
                                        if (mListChosenGuarantee1.size() > 0) {
                                            mListChosenGuarantee1.add(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                        } else {
                                            mListChosenGuarantee1.add(0, imageItem);
                                        }
                                    }
                                    while (mListChosenGuarantee1.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                        mListChosenGuarantee1.remove(mListChosenGuarantee1.size() - COUNT_DEFAULT_ADD_BUTTON);
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(mFormData.guarantorList.get(1).name)) {
                            mLinearLayout_Guarantee2.setVisibility(View.GONE);
                            mTextView_Guarantee2.setText("担保人2");
                        } else {
                            mLinearLayout_Guarantee2.setVisibility(View.VISIBLE);
                            mTextView_Guarantee2.setText(TextUtils.isEmpty(mFormData.guarantorList.get(1).name) ? "担保人2" : mFormData.guarantorList.get(1).name);
                            ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                            if (listGuarantees != null && !listGuarantees.isEmpty()) {
                                if (listGuarantees.size() >= 2) {
                                    if (listGuarantees.get(1) != null && listGuarantees.get(1).urlList != null && !listGuarantees.get(1).urlList.isEmpty()) {
                                        for (String urlPic : listGuarantees.get(1).urlList) {
                                            if (TextUtils.isEmpty(urlPic)) continue;
                                            ImageItemOSS imageItem = new ImageItemOSS();
                                            imageItem.ossUrl = urlPic;
                                            imageItem.path = urlPic;
                                            imageItem.isUploaded = true;
                                            if (mListChosenGuarantee2.size() > 0) {
                                                mListChosenGuarantee2.add(mListChosenGuarantee2.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                            } else {
                                                mListChosenGuarantee2.add(0, imageItem);
                                            }
                                        }
                                        while (mListChosenGuarantee2.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                            mListChosenGuarantee2.remove(mListChosenGuarantee2.size() - COUNT_DEFAULT_ADD_BUTTON);
                                        }
                                    }
                                }
                            }
                        }
                        // Block 3 mirrors block 2, using Guarantee3's list and needing at least
                        // three entries from extractGuaranteeList().
                        if (TextUtils.isEmpty(mFormData.guarantorList.get(2).name)) {
                            mLinearLayout_Guarantee3.setVisibility(View.GONE);
                            mTextView_Guarantee3.setText("担保人3");
                        } else {
                            mLinearLayout_Guarantee3.setVisibility(View.VISIBLE);
                            mTextView_Guarantee3.setText(TextUtils.isEmpty(mFormData.guarantorList.get(2).name) ? "担保人3" : mFormData.guarantorList.get(2).name);
                            ArrayList<SubmitFormBean.MultimediaListBean> listGuarantees = mFormData.extractGuaranteeList();
                            if (listGuarantees != null && !listGuarantees.isEmpty()) {
                                if (listGuarantees.size() >= 3) {
                                    if (listGuarantees.get(2) != null && listGuarantees.get(2).urlList != null && !listGuarantees.get(2).urlList.isEmpty()) {
                                        for (String urlPic : listGuarantees.get(2).urlList) {
                                            if (TextUtils.isEmpty(urlPic)) continue;
                                            ImageItemOSS imageItem = new ImageItemOSS();
                                            imageItem.ossUrl = urlPic;
                                            imageItem.path = urlPic;
                                            imageItem.isUploaded = true;
                                            if (mListChosenGuarantee3.size() > 0) {
                                                mListChosenGuarantee3.add(mListChosenGuarantee3.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                            } else {
                                                mListChosenGuarantee3.add(0, imageItem);
                                            }
                                        }
                                        while (mListChosenGuarantee3.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                                            mListChosenGuarantee3.remove(mListChosenGuarantee3.size() - COUNT_DEFAULT_ADD_BUTTON);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //借款人身份证
            mListChosenJkrID.clear();
            // Unlike the guarantor lists, which were filled above after assembleDefaultData, each
            // remaining group is cleared and re-seeded here before its URLs are added. JkrID takes
            // the urlList of findMediaByType(1); a null result or an empty urlList leaves it with
            // just its add button.
            mListChosenJkrID.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(1) != null && mFormData.findMediaByType(1).urlList != null && !mFormData.findMediaByType(1).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(1).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenJkrID.size() > 0) {
                        mListChosenJkrID.add(mListChosenJkrID.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenJkrID.add(0, imageItem);
                    }
                }
                // Example with JKRSFZJ_COUNT 2: two URLs give [u1, u2, button], size 3, so the
                // button is removed; three URLs give size 4 and the loop drops the button and u3,
                // ending at [u1, u2]; one URL leaves [u1, button] with room to add.
                while (mListChosenJkrID.size() >= JKRSFZJ_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenJkrID.remove(mListChosenJkrID.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // JsID group, fed from findMediaByType(11) and limited to JSSFZJ_COUNT.
            mListChosenJsID.clear();
            mListChosenJsID.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(11) != null && mFormData.findMediaByType(11).urlList != null && !mFormData.findMediaByType(11).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(11).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenJsID.size() > 0) {
                        mListChosenJsID.add(mListChosenJsID.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenJsID.add(0, imageItem);
                    }
                }
                while (mListChosenJsID.size() >= JSSFZJ_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenJsID.remove(mListChosenJsID.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // HouseHolder group, fed from findMediaByType(2) and trimmed to JKRJSHKY_COUNT, so at
            // most six stored pictures are kept.
            mListChosenHouseHolder.clear();
            mListChosenHouseHolder.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(2) != null && mFormData.findMediaByType(2).urlList != null && !mFormData.findMediaByType(2).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(2).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenHouseHolder.size() > 0) {
                        mListChosenHouseHolder.add(mListChosenHouseHolder.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenHouseHolder.add(0, imageItem);
                    }
                }
                while (mListChosenHouseHolder.size() >= JKRJSHKY_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenHouseHolder.remove(mListChosenHouseHolder.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }
            //家庭
            mListChosenFamily.clear();
            // Family group, fed from findMediaByType(3) and trimmed to JTZP_COUNT.
            mListChosenFamily.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(3) != null && mFormData.findMediaByType(3).urlList != null && !mFormData.findMediaByType(3).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(3).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenFamily.size() > 0) {
                        mListChosenFamily.add(mListChosenFamily.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenFamily.add(0, imageItem);
                    }
                }
                while (mListChosenFamily.size() >= JTZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenFamily.remove(mListChosenFamily.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            //营业执照
            mListChosenYyzzBusiness.clear();
            // YyzzBusiness group, fed from findMediaByType(4) and trimmed to YYZZ_COUNT.
            mListChosenYyzzBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(4) != null && mFormData.findMediaByType(4).urlList != null && !mFormData.findMediaByType(4).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(4).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenYyzzBusiness.size() > 0) {
                        mListChosenYyzzBusiness.add(mListChosenYyzzBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenYyzzBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenYyzzBusiness.size() >= YYZZ_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenYyzzBusiness.remove(mListChosenYyzzBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // ScjdBusiness group, fed from findMediaByType(12) and trimmed to SCJD_COUNT.
            mListChosenScjdBusiness.clear();
            mListChosenScjdBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(12) != null && mFormData.findMediaByType(12).urlList != null && !mFormData.findMediaByType(12).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(12).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenScjdBusiness.size() > 0) {
                        mListChosenScjdBusiness.add(mListChosenScjdBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenScjdBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenScjdBusiness.size() >= SCJD_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenScjdBusiness.remove(mListChosenScjdBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // MtBusiness group, fed from findMediaByType(13) and trimmed to MT_COUNT.
            mListChosenMtBusiness.clear();
            mListChosenMtBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(13) != null && mFormData.findMediaByType(13).urlList != null && !mFormData.findMediaByType(13).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(13).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenMtBusiness.size() > 0) {
                        mListChosenMtBusiness.add(mListChosenMtBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenMtBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenMtBusiness.size() >= MT_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenMtBusiness.remove(mListChosenMtBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // DmnbBusiness group, fed from findMediaByType(14) and trimmed to DMNB_COUNT.
            mListChosenDmnbBusiness.clear();
            mListChosenDmnbBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(14) != null && mFormData.findMediaByType(14).urlList != null && !mFormData.findMediaByType(14).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(14).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenDmnbBusiness.size() > 0) {
                        mListChosenDmnbBusiness.add(mListChosenDmnbBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenDmnbBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenDmnbBusiness.size() >= DMNB_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenDmnbBusiness.remove(mListChosenDmnbBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            //货物仓库
            mListChosenHwckBusiness.clear();
            // HwckBusiness group, fed from findMediaByType(15) and trimmed to HWCK_COUNT.
            mListChosenHwckBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(15) != null && mFormData.findMediaByType(15).urlList != null && !mFormData.findMediaByType(15).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(15).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenHwckBusiness.size() > 0) {
                        mListChosenHwckBusiness.add(mListChosenHwckBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenHwckBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenHwckBusiness.size() >= HWCK_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenHwckBusiness.remove(mListChosenHwckBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            // BdhtBusiness group, fed from findMediaByType(16) and trimmed to BDHT_COUNT.
            mListChosenBdhtBusiness.clear();
            mListChosenBdhtBusiness.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(16) != null && mFormData.findMediaByType(16).urlList != null && !mFormData.findMediaByType(16).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(16).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenBdhtBusiness.size() > 0) {
                        mListChosenBdhtBusiness.add(mListChosenBdhtBusiness.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenBdhtBusiness.add(0, imageItem);
                    }
                }
                while (mListChosenBdhtBusiness.size() >= BDHT_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenBdhtBusiness.remove(mListChosenBdhtBusiness.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }

            //合并的借款人
            mListChosenMergeBorrower.clear();
            // MergeBorrower group, fed from findMediaByType(8) and trimmed to HTWNZP_COUNT.
            mListChosenMergeBorrower.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(8) != null && mFormData.findMediaByType(8).urlList != null && !mFormData.findMediaByType(8).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(8).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenMergeBorrower.size() > 0) {
                        mListChosenMergeBorrower.add(mListChosenMergeBorrower.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenMergeBorrower.add(0, imageItem);
                    }
                }
                while (mListChosenMergeBorrower.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenMergeBorrower.remove(mListChosenMergeBorrower.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }
            //合同
            mListChosenContract.clear();
            // Contract group, fed from findMediaByType(9) and trimmed to HTWNZP_COUNT.
            mListChosenContract.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(9) != null && mFormData.findMediaByType(9).urlList != null && !mFormData.findMediaByType(9).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(9).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenContract.size() > 0) {
                        mListChosenContract.add(mListChosenContract.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenContract.add(0, imageItem);
                    }
                }
                while (mListChosenContract.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenContract.remove(mListChosenContract.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }
            //合并的担保人
            mListChosenMergeGuarantee.clear();
            // MergeGuarantee group, fed from findMediaByType(10) and trimmed to HTWNZP_COUNT.
            mListChosenMergeGuarantee.add(new ImageItemOSS(true));
            if (mFormData.findMediaByType(10) != null && mFormData.findMediaByType(10).urlList != null && !mFormData.findMediaByType(10).urlList.isEmpty()) {
                for (String urlPic : mFormData.findMediaByType(10).urlList) {
                    if (TextUtils.isEmpty(urlPic)) continue;
                    ImageItemOSS imageItem = new ImageItemOSS();
                    imageItem.ossUrl = urlPic;
                    imageItem.path = urlPic;
                    imageItem.isUploaded = true;
                    if (mListChosenMergeGuarantee.size() > 0) {
                        mListChosenMergeGuarantee.add(mListChosenMergeGuarantee.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                    } else {
                        mListChosenMergeGuarantee.add(0, imageItem);
                    }
                }
                while (mListChosenMergeGuarantee.size() >= HTWNZP_COUNT + COUNT_DEMO_PICS + COUNT_DEFAULT_ADD_BUTTON) {
                    mListChosenMergeGuarantee.remove(mListChosenMergeGuarantee.size() - COUNT_DEFAULT_ADD_BUTTON);
                }
            }
        } catch (Exception e) {
            // The failure is only printed; the fragment keeps whatever partial state was built
            // before it.
            e.printStackTrace();
        }
    }

    //第一次进来设置一些默认
    protected void assembleDefaultData() {
        // Leaves every one of the sixteen group lists as exactly one add-button item, the empty
        // state that the size arithmetic and the insert-before-last rule expect.
        mListChosenJkrID.clear();
        mListChosenJkrID.add(new ImageItemOSS(true));
        mListChosenJsID.clear();
        mListChosenJsID.add(new ImageItemOSS(true));
        mListChosenHouseHolder.clear();
        mListChosenHouseHolder.add(new ImageItemOSS(true));
        mListChosenFamily.clear();
        mListChosenFamily.add(new ImageItemOSS(true));
        mListChosenYyzzBusiness.clear();
        mListChosenYyzzBusiness.add(new ImageItemOSS(true));
        mListChosenScjdBusiness.clear();
        mListChosenScjdBusiness.add(new ImageItemOSS(true));
        mListChosenMtBusiness.clear();
        mListChosenMtBusiness.add(new ImageItemOSS(true));
        mListChosenDmnbBusiness.clear();
        mListChosenDmnbBusiness.add(new ImageItemOSS(true));
        mListChosenHwckBusiness.clear();
        mListChosenHwckBusiness.add(new ImageItemOSS(true));
        mListChosenBdhtBusiness.clear();
        mListChosenBdhtBusiness.add(new ImageItemOSS(true));
        mListChosenGuarantee1.clear();
        mListChosenGuarantee1.add(new ImageItemOSS(true));
        mListChosenGuarantee2.clear();
        mListChosenGuarantee2.add(new ImageItemOSS(true));
        mListChosenGuarantee3.clear();
        mListChosenGuarantee3.add(new ImageItemOSS(true));
        mListChosenMergeBorrower.clear();
        mListChosenMergeBorrower.add(new ImageItemOSS(true));
        mListChosenContract.clear();
        mListChosenContract.add(new ImageItemOSS(true));
        mListChosenMergeGuarantee.clear();
        mListChosenMergeGuarantee.add(new ImageItemOSS(true));
    }

    protected void setupFieldMaps() {
        //max thumb
        if (count_max_images == null) count_max_images = new SparseArray<>();
        // Each map is cleared and refilled from the current fields, so a second call rebuilds it;
        // the null checks recreate a map that is null.
        count_max_images.clear();
        // The guarantee, merge and contract groups all share HTWNZP_COUNT here.
        count_max_images.put(REQUEST_CODE_SELECT_JKRID, JKRSFZJ_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_JSID, JSSFZJ_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_2HOUSE_HOLDER, JKRJSHKY_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_3FAMILY, JTZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_YYZZ, YYZZ_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_SCJD, SCJD_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_MT, MT_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_DMNB, DMNB_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_HWCK, HWCK_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_BUSINESS_BDHT, BDHT_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_5GUARANTEE1, HTWNZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_6GUARANTEE2, HTWNZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_7GUARANTEE3, HTWNZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_8MERGE_BORROWER, HTWNZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_9CONTRACT, HTWNZP_COUNT);
        count_max_images.put(REQUEST_CODE_SELECT_10MERGE_GUARANTEE, HTWNZP_COUNT);

        //ID's ArrayList
        if (mHashMap_Chosen_Images == null) mHashMap_Chosen_Images = new SparseArray<>();
        // The list objects stored here are the ones the adapters wrap, which is why OssHandler and
        // onActivityResult can edit a group through this map.
        mHashMap_Chosen_Images.clear();
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_JKRID, mListChosenJkrID);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_JSID, mListChosenJsID);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_2HOUSE_HOLDER, mListChosenHouseHolder);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_3FAMILY, mListChosenFamily);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_YYZZ, mListChosenYyzzBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_SCJD, mListChosenScjdBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_MT, mListChosenMtBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_DMNB, mListChosenDmnbBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_HWCK, mListChosenHwckBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_BUSINESS_BDHT, mListChosenBdhtBusiness);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_5GUARANTEE1, mListChosenGuarantee1);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_6GUARANTEE2, mListChosenGuarantee2);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_7GUARANTEE3, mListChosenGuarantee3);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_8MERGE_BORROWER, mListChosenMergeBorrower);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_9CONTRACT, mListChosenContract);
        mHashMap_Chosen_Images.put(REQUEST_CODE_SELECT_10MERGE_GUARANTEE, mListChosenMergeGuarantee);
        //Adapters
        if (mHashMap_Adapters == null) mHashMap_Adapters = new SparseArray<>();
        mHashMap_Adapters.clear();
        // Stores the adapter references created earlier in initData; run before that, these
        // entries would all be null.
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_JKRID, mAdapterJkrID);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_JSID, mAdapterJsID);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_2HOUSE_HOLDER, mAdapterHouseHolder);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_3FAMILY, mAdapterFamily);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_YYZZ, mAdapterYyzzBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_SCJD, mAdapterScjdBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_MT, mAdapterMtBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_DMNB, mAdapterDmnbBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_HWCK, mAdapterHwckBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_BUSINESS_BDHT, mAdapterBdhtBusiness);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_5GUARANTEE1, mAdapterGuarantee1);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_6GUARANTEE2, mAdapterGuarantee2);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_7GUARANTEE3, mAdapterGuarantee3);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_8MERGE_BORROWER, mAdapterMergeBorrower);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_9CONTRACT, mAdapterContract);
        mHashMap_Adapters.put(REQUEST_CODE_SELECT_10MERGE_GUARANTEE, mAdapterMergeGuarantee);
        //Oss pictrues
        if (mHashMap_OSS_Pics == null) mHashMap_OSS_Pics = new SparseArray<>();
        mHashMap_OSS_Pics.clear();
        // A group needs an entry here before asyncUploadImageWithRequestCode will start any upload
        // for it.
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_JKRID, mOssPicturesJkrID);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_JSID, mOssPicturesJsID);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_2HOUSE_HOLDER, mOssPicturesHouseHolder);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_3FAMILY, mOssPicturesFamily);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_YYZZ, mOssPicturesYyzzBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_SCJD, mOssPicturesScjdBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_MT, mOssPicturesMtBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_DMNB, mOssPicturesDmnbBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_HWCK, mOssPicturesHwckBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_BUSINESS_BDHT, mOssPicturesBdhtBusiness);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_5GUARANTEE1, mOssPicturesGuarantee1);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_6GUARANTEE2, mOssPicturesGuarantee2);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_7GUARANTEE3, mOssPicturesGuarantee3);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_8MERGE_BORROWER, mOssPicturesMergeBorrower);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_9CONTRACT, mOssPicturesContract);
        mHashMap_OSS_Pics.put(REQUEST_CODE_SELECT_10MERGE_GUARANTEE, mOssPicturesMergeGuarantee);
        //Handlers
        if (mHashMap_Handler == null) mHashMap_Handler = new SparseArray<>();
        mHashMap_Handler.clear();
        // Handlers created at field initialisation, made reachable by request code for the upload
        // callbacks and onDestroy.
        mHashMap_Handler.put(REQUEST_CODE_SELECT_JKRID, handlerJkrID);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_JSID, handlerJsID);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_2HOUSE_HOLDER, handlerHouseHolder);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_3FAMILY, handlerFamily);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_YYZZ, handlerYyzzBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_SCJD, handlerScjdBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_MT, handlerMtBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_DMNB, handlerDmnbBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_HWCK, handlerHwckBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_BUSINESS_BDHT, handlerBdhtBusiness);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_5GUARANTEE1, handlerGuarantee1);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_6GUARANTEE2, handlerGuarantee2);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_7GUARANTEE3, handlerGuarantee3);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_8MERGE_BORROWER, handlerMergeBorrower);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_9CONTRACT, handlerContract);
        mHashMap_Handler.put(REQUEST_CODE_SELECT_10MERGE_GUARANTEE, handlerMergeGuarantee);

    }

    /*初始化imagePicker*/
    protected void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every screen that uses it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Initial limit only; the add-button handler sets the group's remaining count before each
        // picker launch.
        imagePicker.setSelectLimit(HTWNZP_COUNT);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * No listeners are set here; item clicks are wired through the adapters in initData.
     */
    @Override
    protected void setListener() {

    }

    /**
     * 检查当前的填充是否完整 / 并把图片信息放到formBean 里面
     */
    public boolean checkInfoCompleted() {
        // Without a form bean the check fails without any toast.
        if (mFormData == null) return false;
        // multimediaList is rebuilt from scratch on every call, so entries from an earlier check
        // or draft save do not survive. An early return below leaves it holding only the groups
        // processed before that point.
        if (mFormData.multimediaList == null) mFormData.multimediaList = new ArrayList<>();
        mFormData.multimediaList.clear();
        //借款人身份证
        ArrayList<String> listJkrIdPics = new ArrayList<>();
        listJkrIdPics.clear();
        // Per item: sample items and items with an empty path are skipped, uploaded items
        // contribute their URL, an item still uploading aborts the whole check, and an item that
        // is neither uploaded nor uploading is left out.
        for (ImageItemOSS item : mListChosenJkrID) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    // Items loaded from the bean have ossUrl equal to path and picked items get
                    // ossUrl when their upload starts, so the path fallback covers only uploaded
                    // items that lack an ossUrl.
                    listJkrIdPics.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    // Any picture still uploading blocks submission: a toast asks the user to wait
                    // and false is returned.
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // Each group becomes one MultimediaListBean whose type number matches the findMediaByType
        // value assembleDataByBean read it from, here 1 for JkrID, so a saved bean reloads into
        // the same groups.
        SubmitFormBean.MultimediaListBean jkrIdPicturesBean = new SubmitFormBean.MultimediaListBean(1);
        jkrIdPicturesBean.urlList = listJkrIdPics;
        mFormData.multimediaList.add(jkrIdPicturesBean);

        ArrayList<String> listJsIdPics = new ArrayList<>();
        listJsIdPics.clear();
        for (ImageItemOSS item : mListChosenJsID) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listJsIdPics.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }

        }
        // JsID pictures go out under type 11.
        SubmitFormBean.MultimediaListBean jsIdPicturesBean = new SubmitFormBean.MultimediaListBean(11);
        jsIdPicturesBean.urlList = listJsIdPics;
        mFormData.multimediaList.add(jsIdPicturesBean);

        ArrayList<String> listOssPicturesHouseHolder = new ArrayList<>();
        listOssPicturesHouseHolder.clear();
        for (ImageItemOSS item : mListChosenHouseHolder) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listOssPicturesHouseHolder.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // HouseHolder pictures go out under type 2.
        SubmitFormBean.MultimediaListBean houseHolderPicturesBean = new SubmitFormBean.MultimediaListBean(2);
        houseHolderPicturesBean.urlList = listOssPicturesHouseHolder;
        mFormData.multimediaList.add(houseHolderPicturesBean);
        //家庭
        ArrayList<String> listFamilyPictures = new ArrayList<>();
        listFamilyPictures.clear();
        for (ImageItemOSS item : mListChosenFamily) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listFamilyPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // Family pictures go out under type 3.
        SubmitFormBean.MultimediaListBean familyPicturesBean = new SubmitFormBean.MultimediaListBean(3);
        familyPicturesBean.urlList = listFamilyPictures;
        mFormData.multimediaList.add(familyPicturesBean);

        //营业执照
        ArrayList<String> yyzzPictures = new ArrayList<>();
        yyzzPictures.clear();
        for (ImageItemOSS item : mListChosenYyzzBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    yyzzPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // YyzzBusiness pictures go out under type 4.
        SubmitFormBean.MultimediaListBean yyzzPicturesBean = new SubmitFormBean.MultimediaListBean(4);
        yyzzPicturesBean.urlList = yyzzPictures;
        mFormData.multimediaList.add(yyzzPicturesBean);

        ArrayList<String> scjdPictures = new ArrayList<>();
        scjdPictures.clear();
        for (ImageItemOSS item : mListChosenScjdBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    scjdPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // ScjdBusiness pictures go out under type 12.
        SubmitFormBean.MultimediaListBean scjdPicturesBean = new SubmitFormBean.MultimediaListBean(12);
        scjdPicturesBean.urlList = scjdPictures;
        mFormData.multimediaList.add(scjdPicturesBean);

        ArrayList<String> mtPictures = new ArrayList<>();
        mtPictures.clear();
        for (ImageItemOSS item : mListChosenMtBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mtPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // MtBusiness pictures go out under type 13.
        SubmitFormBean.MultimediaListBean mtPicturesBean = new SubmitFormBean.MultimediaListBean(13);
        mtPicturesBean.urlList = mtPictures;
        mFormData.multimediaList.add(mtPicturesBean);

        ArrayList<String> dmnbPictures = new ArrayList<>();
        dmnbPictures.clear();
        for (ImageItemOSS item : mListChosenDmnbBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    dmnbPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // DmnbBusiness pictures go out under type 14.
        SubmitFormBean.MultimediaListBean dmnbPicturesBean = new SubmitFormBean.MultimediaListBean(14);
        dmnbPicturesBean.urlList = dmnbPictures;
        mFormData.multimediaList.add(dmnbPicturesBean);

        //货物仓库
        ArrayList<String> hwckPictures = new ArrayList<>();
        hwckPictures.clear();
        for (ImageItemOSS item : mListChosenHwckBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    hwckPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // HwckBusiness pictures go out under type 15.
        SubmitFormBean.MultimediaListBean hwckPicturesBean = new SubmitFormBean.MultimediaListBean(15);
        hwckPicturesBean.urlList = hwckPictures;
        mFormData.multimediaList.add(hwckPicturesBean);

        ArrayList<String> bdhtPictures = new ArrayList<>();
        bdhtPictures.clear();
        for (ImageItemOSS item : mListChosenBdhtBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    bdhtPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // BdhtBusiness pictures go out under type 16.
        SubmitFormBean.MultimediaListBean bdhtPicturesBean = new SubmitFormBean.MultimediaListBean(16);
        bdhtPicturesBean.urlList = bdhtPictures;
        mFormData.multimediaList.add(bdhtPicturesBean);

        //担保人1
        ArrayList<String> htwnzpPictures1 = new ArrayList<>();
        // The three guarantor lists are collected first, so an upload still running in any of them
        // aborts before any type-5 entry is written.
        for (ImageItemOSS item : mListChosenGuarantee1) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures1.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        //担保人2
        ArrayList<String> htwnzpPictures2 = new ArrayList<>();
        for (ImageItemOSS item : mListChosenGuarantee2) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures2.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        //担保人3
        ArrayList<String> htwnzpPictures3 = new ArrayList<>();
        for (ImageItemOSS item : mListChosenGuarantee3) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures3.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // One type-5 entry is written per guarantor in guarantorList order, whatever each
        // guarantor's name, so hidden blocks still get an entry. With two guarantors the entries
        // carry Guarantee1's and Guarantee2's URLs and Guarantee3's list is not sent.
        if (mFormData.guarantorList != null && !mFormData.guarantorList.isEmpty()) {
            for (int i = 0; i < mFormData.guarantorList.size(); i++) {
                SubmitFormBean.MultimediaListBean bean = new SubmitFormBean.MultimediaListBean(5);
                // A fourth or later guarantor gets an entry with a null urlList, since only three
                // guarantor picture lists exist.
                bean.urlList = i == 0 ? htwnzpPictures1 : i == 1 ? htwnzpPictures2 : i == 2 ? htwnzpPictures3 : null;
                mFormData.multimediaList.add(bean);
            }
        }
        //合并的借款人
        ArrayList<String> mergeBorrowerPictures = new ArrayList<>();
        mergeBorrowerPictures.clear();
        for (ImageItemOSS item : mListChosenMergeBorrower) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mergeBorrowerPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // MergeBorrower pictures go out under type 8.
        SubmitFormBean.MultimediaListBean mergeBorrowerPicturesBean = new SubmitFormBean.MultimediaListBean(8);
        mergeBorrowerPicturesBean.urlList = mergeBorrowerPictures;
        mFormData.multimediaList.add(mergeBorrowerPicturesBean);
        //合同
        ArrayList<String> contractPictures = new ArrayList<>();
        contractPictures.clear();
        for (ImageItemOSS item : mListChosenContract) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    contractPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // Contract pictures go out under type 9.
        SubmitFormBean.MultimediaListBean contractPicturesBean = new SubmitFormBean.MultimediaListBean(9);
        contractPicturesBean.urlList = contractPictures;
        mFormData.multimediaList.add(contractPicturesBean);
        //合并的担保人
        ArrayList<String> mergeGuaranteePictures = new ArrayList<>();
        mergeGuaranteePictures.clear();
        for (ImageItemOSS item : mListChosenMergeGuarantee) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mergeGuaranteePictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                } else if (item.isUploading) {
                    ShowUtil.showToast(context, "有图片正在上传，请稍后操作！");
                    return false;
                }
            }
        }
        // MergeGuarantee pictures go out under type 10.
        SubmitFormBean.MultimediaListBean mergeGuaranteePicturesBean = new SubmitFormBean.MultimediaListBean(10);
        mergeGuaranteePicturesBean.urlList = mergeGuaranteePictures;
        mFormData.multimediaList.add(mergeGuaranteePicturesBean);
        //检查
        Map<String, Object> checkResult = mFormData.checkImageFormComplete();
        // The value is unboxed, so the bean must put a Boolean under "result" on every path.
        if ((Boolean) checkResult.get("result")) {
            return true;
        }
        ShowUtil.showToast(context, (String) checkResult.get("reason"));
        return false;
    }

    //只保存已上传完成的图片，正在上传的跳过
    public synchronized void saveToDraft() {
        // Same rebuild as checkInfoCompleted but with no abort: only pictures whose upload has
        // finished are written and unfinished ones are left out, so a draft can be saved while
        // uploads run. OssHandler calls it after each successful upload.
        if (mFormData == null) return;
        // Like checkInfoCompleted, this discards the previous multimediaList contents before
        // refilling it.
        if (mFormData.multimediaList == null) mFormData.multimediaList = new ArrayList<>();
        mFormData.multimediaList.clear();
        //借款人身份证
        ArrayList<String> listJkrIdPics = new ArrayList<>();
        listJkrIdPics.clear();
        // Only uploaded items count; an item still uploading is skipped instead of stopping the
        // save.
        for (ImageItemOSS item : mListChosenJkrID) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listJkrIdPics.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // Type numbers and their order match checkInfoCompleted: 1, 11, 2, 3, 4, 12, 13, 14, 15,
        // 16, then one type 5 per guarantor, then 8, 9 and 10.
        SubmitFormBean.MultimediaListBean jkrIdPicturesBean = new SubmitFormBean.MultimediaListBean(1);
        jkrIdPicturesBean.urlList = listJkrIdPics;
        mFormData.multimediaList.add(jkrIdPicturesBean);

        ArrayList<String> listJsIdPics = new ArrayList<>();
        listJsIdPics.clear();
        for (ImageItemOSS item : mListChosenJsID) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listJsIdPics.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // JsID under type 11, as in checkInfoCompleted.
        SubmitFormBean.MultimediaListBean jsIdPicturesBean = new SubmitFormBean.MultimediaListBean(11);
        jsIdPicturesBean.urlList = listJsIdPics;
        mFormData.multimediaList.add(jsIdPicturesBean);

        ArrayList<String> listOssPicturesHouseHolder = new ArrayList<>();
        listOssPicturesHouseHolder.clear();
        for (ImageItemOSS item : mListChosenHouseHolder) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listOssPicturesHouseHolder.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // HouseHolder under type 2.
        SubmitFormBean.MultimediaListBean houseHolderPicturesBean = new SubmitFormBean.MultimediaListBean(2);
        houseHolderPicturesBean.urlList = listOssPicturesHouseHolder;
        mFormData.multimediaList.add(houseHolderPicturesBean);
        //家庭
        ArrayList<String> listFamilyPictures = new ArrayList<>();
        listFamilyPictures.clear();
        for (ImageItemOSS item : mListChosenFamily) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    listFamilyPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // Family under type 3.
        SubmitFormBean.MultimediaListBean familyPicturesBean = new SubmitFormBean.MultimediaListBean(3);
        familyPicturesBean.urlList = listFamilyPictures;
        mFormData.multimediaList.add(familyPicturesBean);

        //营业执照
        ArrayList<String> yyzzPictures = new ArrayList<>();
        yyzzPictures.clear();
        for (ImageItemOSS item : mListChosenYyzzBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    yyzzPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // YyzzBusiness under type 4.
        SubmitFormBean.MultimediaListBean yyzzPicturesBean = new SubmitFormBean.MultimediaListBean(4);
        yyzzPicturesBean.urlList = yyzzPictures;
        mFormData.multimediaList.add(yyzzPicturesBean);

        ArrayList<String> scjdPictures = new ArrayList<>();
        scjdPictures.clear();
        for (ImageItemOSS item : mListChosenScjdBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    scjdPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // ScjdBusiness under type 12.
        SubmitFormBean.MultimediaListBean scjdPicturesBean = new SubmitFormBean.MultimediaListBean(12);
        scjdPicturesBean.urlList = scjdPictures;
        mFormData.multimediaList.add(scjdPicturesBean);

        ArrayList<String> mtPictures = new ArrayList<>();
        mtPictures.clear();
        for (ImageItemOSS item : mListChosenMtBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mtPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // MtBusiness under type 13.
        SubmitFormBean.MultimediaListBean mtPicturesBean = new SubmitFormBean.MultimediaListBean(13);
        mtPicturesBean.urlList = mtPictures;
        mFormData.multimediaList.add(mtPicturesBean);

        ArrayList<String> dmnbPictures = new ArrayList<>();
        dmnbPictures.clear();
        for (ImageItemOSS item : mListChosenDmnbBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    dmnbPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // DmnbBusiness under type 14.
        SubmitFormBean.MultimediaListBean dmnbPicturesBean = new SubmitFormBean.MultimediaListBean(14);
        dmnbPicturesBean.urlList = dmnbPictures;
        mFormData.multimediaList.add(dmnbPicturesBean);

        //货物仓库
        ArrayList<String> hwckPictures = new ArrayList<>();
        hwckPictures.clear();
        for (ImageItemOSS item : mListChosenHwckBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    hwckPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // HwckBusiness under type 15.
        SubmitFormBean.MultimediaListBean hwckPicturesBean = new SubmitFormBean.MultimediaListBean(15);
        hwckPicturesBean.urlList = hwckPictures;
        mFormData.multimediaList.add(hwckPicturesBean);

        ArrayList<String> bdhtPictures = new ArrayList<>();
        bdhtPictures.clear();
        for (ImageItemOSS item : mListChosenBdhtBusiness) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    bdhtPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // BdhtBusiness under type 16.
        SubmitFormBean.MultimediaListBean bdhtPicturesBean = new SubmitFormBean.MultimediaListBean(16);
        bdhtPicturesBean.urlList = bdhtPictures;
        mFormData.multimediaList.add(bdhtPicturesBean);

        //担保人1
        ArrayList<String> htwnzpPictures1 = new ArrayList<>();
        // Guarantor pictures are gathered by the same uploaded-only rule before their type-5
        // entries are written.
        for (ImageItemOSS item : mListChosenGuarantee1) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures1.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        //担保人2
        ArrayList<String> htwnzpPictures2 = new ArrayList<>();
        for (ImageItemOSS item : mListChosenGuarantee2) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures2.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        //担保人3
        ArrayList<String> htwnzpPictures3 = new ArrayList<>();
        for (ImageItemOSS item : mListChosenGuarantee3) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    htwnzpPictures3.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // Guarantor entries follow the same per-guarantor rule as checkInfoCompleted, including a
        // null urlList past the third guarantor.
        if (mFormData.guarantorList != null && !mFormData.guarantorList.isEmpty()) {
            for (int i = 0; i < mFormData.guarantorList.size(); i++) {
                SubmitFormBean.MultimediaListBean bean = new SubmitFormBean.MultimediaListBean(5);
                bean.urlList = i == 0 ? htwnzpPictures1 : i == 1 ? htwnzpPictures2 : i == 2 ? htwnzpPictures3 : null;
                mFormData.multimediaList.add(bean);
            }
        }
        //合并的借款人
        ArrayList<String> mergeBorrowerPictures = new ArrayList<>();
        mergeBorrowerPictures.clear();
        for (ImageItemOSS item : mListChosenMergeBorrower) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mergeBorrowerPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // MergeBorrower under type 8.
        SubmitFormBean.MultimediaListBean mergeBorrowerPicturesBean = new SubmitFormBean.MultimediaListBean(8);
        mergeBorrowerPicturesBean.urlList = mergeBorrowerPictures;
        mFormData.multimediaList.add(mergeBorrowerPicturesBean);
        //合同
        ArrayList<String> contractPictures = new ArrayList<>();
        contractPictures.clear();
        for (ImageItemOSS item : mListChosenContract) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    contractPictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // Contract under type 9.
        SubmitFormBean.MultimediaListBean contractPicturesBean = new SubmitFormBean.MultimediaListBean(9);
        contractPicturesBean.urlList = contractPictures;
        mFormData.multimediaList.add(contractPicturesBean);
        //合并的担保人
        ArrayList<String> mergeGuaranteePictures = new ArrayList<>();
        mergeGuaranteePictures.clear();
        for (ImageItemOSS item : mListChosenMergeGuarantee) {
            if (item.isDemo) continue;
            if (!TextUtils.isEmpty(item.path)) {
                if (item.isUploaded) {
                    mergeGuaranteePictures.add(TextUtils.isEmpty(item.ossUrl) ? item.path : item.ossUrl);
                }
            }
        }
        // MergeGuarantee under type 10.
        SubmitFormBean.MultimediaListBean mergeGuaranteePicturesBean = new SubmitFormBean.MultimediaListBean(10);
        mergeGuaranteePicturesBean.urlList = mergeGuaranteePictures;
        mFormData.multimediaList.add(mergeGuaranteePicturesBean);
    }

    /**
     * Most recent pick chain; each chain is also added to mDisposables, which is what onDestroy
     * releases.
     */
    Disposable disposable;

    /**
     * Every pick's chain, released in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Appends the picked images to the group named by requestCode, shows them at once as
     * uploading, then compresses and uploads them one by one on an io thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose resultCode is not ImagePicker.RESULT_CODE_ITEMS is ignored, and a request
        // code outside sARR_REQUEST_CODES, such as 1003 from the preview, matches no group.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                try {
                    // Linear search of sARR_REQUEST_CODES; the break after a match means one
                    // result touches one group.
                    for (int requestcodeIndex = 0; requestcodeIndex < sARR_REQUEST_CODES.length; requestcodeIndex++) {
                        if (requestCode == sARR_REQUEST_CODES[requestcodeIndex]) {
                            //根据REQUESTCODE选择
                            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            // A result without the picker's item list does nothing.
                            if (images != null) {
                                // cachedMap keeps only this batch's new items in pick order; the
                                // upload chain and its error path work on these and never on
                                // pictures already in the group.
                                LinkedList<ImageItemOSS> cachedMap = new LinkedList<>();
                                ArrayList<ImageItemOSS> mListChosenTemp = mHashMap_Chosen_Images.get(sARR_REQUEST_CODES[requestcodeIndex]);
                                // A group with no registered list or adapter is skipped.
                                if (mListChosenTemp == null) continue;
                                RvAdapterOSSPicture mAdaterTemp = mHashMap_Adapters.get(sARR_REQUEST_CODES[requestcodeIndex]);
                                if (mAdaterTemp == null) continue;
                                for (int i = 0; i < images.size(); i++) {
                                    // Null items and items with an empty path are not added.
                                    if (images.get(i) != null && !TextUtils.isEmpty(images.get(i).path)) {
                                        ImageItemOSS imageItem = new ImageItemOSS();
                                        imageItem.path = images.get(i).path;
                                        // imgId is the 1-based position in the picked list, so a
                                        // skipped entry still uses up a number; the third pick
                                        // gets "3".
                                        imageItem.imgId = i + 1 + "";
                                        // Marked uploading before any upload starts, so
                                        // checkInfoCompleted already blocks and a tap on the new
                                        // thumbnail is ignored.
                                        imageItem.isUploading = true;
                                        if (mListChosenTemp.size() > 0) {
                                            mListChosenTemp.add(mListChosenTemp.size() - COUNT_DEFAULT_ADD_BUTTON, imageItem);
                                        } else {
                                            mListChosenTemp.add(0, imageItem);
                                        }
                                        cachedMap.add(imageItem);
                                    }
                                }
                                //图片数量已满时去掉添加按钮
                                if (mListChosenTemp.size() == COUNT_DEMO_PICS + count_max_images.get(requestCode) + COUNT_DEFAULT_ADD_BUTTON) {
                                    // Example for JkrID, limit 2: from [button] the add-button tap
                                    // allowed 2 picks, so adding both gives [p1, p2, button], size
                                    // 0 + 2 + 1 = 3, and the button is removed. The test is an
                                    // equality, so it depends on the picker's limit keeping the
                                    // size from passing that value.
                                    mListChosenTemp.remove(mListChosenTemp.size() - COUNT_DEFAULT_ADD_BUTTON);
                                }
                                // Refreshed before compression starts so the new thumbnails appear
                                // at once in their uploading state.
                                mAdaterTemp.notifyDataSetChanged();
                                // Final copy of the group's index into sARR_REQUEST_CODES for the
                                // anonymous classes below.
                                final int finalIndex = requestcodeIndex;
                                // One-element arrays act as mutable holders that map writes and
                                // doOnNext reads, since anonymous classes can only capture
                                // effectively final locals.
                                final int[] chainIndex = new int[1];
                                final ImageItemOSS[] chainItem = new ImageItemOSS[1];
                                //Call luban, and upload to OSS
                                disposable = Observable.fromIterable(cachedMap)
                                        .subscribeOn(Schedulers.io())
                                        .map(new Function<ImageItemOSS, File>() {
                                            @Override
                                            public File apply(ImageItemOSS imageItemOSS) throws Exception {
                                                // For this subscription, map and doOnNext handle one
                                                // item at a time, so the doOnNext that follows reads
                                                // the chainIndex and chainItem set here. The index is
                                                // the item's position within this batch, not within
                                                // the group list.
                                                chainIndex[0] = cachedMap.indexOf(imageItemOSS);
                                                chainItem[0] = cachedMap.get(chainIndex[0]);
                                                // Luban compresses the picked file on the io thread.
                                                // The upload is then started from doOnNext. The
                                                // main-thread subscriber ignores the file list, and
                                                // on an error reports the items whose upload has not
                                                // started as failed, so progress and outcome reach
                                                // the UI only through OssHandler messages.
                                                return Luban.with(getContext()).get(imageItemOSS.path);
                                            }
                                        })
                                        .doOnNext(new Consumer<File>() {
                                            // Runs on the io thread right after map for the same
                                            // item, so chainIndex and chainItem still describe the
                                            // file just compressed. The file is read into bytes
                                            // and handed to the asynchronous upload, which returns
                                            // at once; the outcome arrives later through
                                            // OssHandler.
                                            @Override
                                            public void accept(File file) throws Exception {
                                                asyncUploadImageWithRequestCode(OSSImageUtil.File2byte(file), chainIndex[0], chainItem[0], sARR_REQUEST_CODES[finalIndex]);
                                            }
                                        }).observeOn(AndroidSchedulers.mainThread())
                                        .toList()
                                        .subscribe(new Consumer<List<File>>() {
                                            // toList emits once every item has been compressed and
                                            // its upload started, not when uploads finish, so
                                            // there is nothing to do here.
                                            @Override
                                            public void accept(List<File> files) throws Exception {

                                            }
                                        }, new Consumer<Throwable>() {
                                            // Any exception in compression or in starting an
                                            // upload ends the whole chain and leaves the later
                                            // items of the batch unprocessed.
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                for (ImageItemOSS item : cachedMap) {
                                                    // Items with ossUrl set have already reached
                                                    // asyncUploadImageWithRequestCode and get their own
                                                    // success or failure message; only the rest are
                                                    // reported here, through what = 4, which removes
                                                    // them from the group.
                                                    if (!TextUtils.isEmpty(item.ossUrl)) continue;
                                                    Message msg = new Message();
                                                    msg.what = 4;
                                                    msg.obj = item;
                                                    // arg2 is the item's position in this batch, the
                                                    // same value the upload callbacks send.
                                                    msg.arg2 = cachedMap.indexOf(item);
                                                    OssHandler handler = mHashMap_Handler.get(sARR_REQUEST_CODES[finalIndex]);
                                                    if (handler != null) handler.sendMessage(msg);
                                                }
                                            }
                                        });
                                // Registered so onDestroy can dispose the chain if the fragment
                                // goes away mid-batch.
                                mDisposables.add(disposable);
                            }

                            // Stops the scan; request codes are unique, so no other group could
                            // match.
                            break;
                        }
                    }


                } catch (Exception e) {
                    // Any failure in this block is printed and the result is dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片上传
     *
     * @param buffer
     * @param position
     */

    public void asyncUploadImageWithRequestCode(byte[] buffer, final int position, final ImageItemOSS itemFinance, final int requestCode) {
        // Builds a new object key from OSSImageUtil.GetNewFileName() with a .png suffix and
        // derives the item's URL by appending that key to Urls.end_point_oss_with_bucket, so the
        // URL is known before the upload runs.
        String fileName = OSSImageUtil.GetNewFileName() + ".png";
        final String ossUrl = Urls.end_point_oss_with_bucket + fileName;

        // Returns before touching the item or starting anything when the group has no URL list
        // registered.
        if (mHashMap_OSS_Pics.get(requestCode) == null) return;
        // Setting ossUrl now marks the item as handed to an upload, which is how the pick chain's
        // error path tells started items from the rest.
        itemFinance.ossUrl = ossUrl;
        mHashMap_OSS_Pics.get(requestCode).add(ossUrl);

        // The object key is the generated file name and the body is the compressed bytes held in
        // memory.
        PutObjectRequest put = new PutObjectRequest("hsm-formal", fileName, buffer);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.e("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            //回调可能在子线程中执行，所以用handler 发送到主线程处理
            int progress = (int) (100 * currentSize / totalSize);
            // progress is a whole percentage computed in long arithmetic before the cast, for
            // example 300 of 1200 bytes gives 100 * 300 / 1200 = 25; arg2 carries the item's batch
            // position.
            Message message = new Message();
            message.what = 5;// 图片上传的进度message
            message.obj = itemFinance;
            message.arg1 = progress;
            message.arg2 = position;
            // With no handler registered for the group the progress update is dropped.
            if (mHashMap_Handler.get(requestCode) == null) return;
            mHashMap_Handler.get(requestCode).sendMessage(message);
        });
        // The client is created on the first upload and then shared by all groups; this can run on
        // the io thread that calls the method.
        if (oss == null) {
            oss = ossImageUtil.initOssIntance();
        }
        // The callbacks may run off the main thread, so both only set ossUrl or log and post a
        // Message, leaving flag and list changes to OssHandler on its looper.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //图片上传成功后---》发送handler通知已经更新了图片
                itemFinance.ossUrl = ossUrl;
                // what = 3 is the success code; OssHandler then marks the item uploaded and saves
                // a draft.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = itemFinance;
                msg.arg2 = position;
                if (mHashMap_Handler.get(requestCode) == null) return;
                mHashMap_Handler.get(requestCode).sendMessage(msg);
            }

            // Only the exception that is non-null is logged; the failure message is posted in
            // every case.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Request exception
                if (clientExcepion != null) {
                    // Local exception, such as a network exception
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // Service exception
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                //通知handler上传失败
                Message msg = new Message();
                // what = 4 makes OssHandler drop the item from its group and show the failure
                // dialog.
                msg.what = 4;
                msg.obj = itemFinance;
                msg.arg2 = position;
                if (mHashMap_Handler.get(requestCode) == null) return;
                mHashMap_Handler.get(requestCode).sendMessage(msg);
            }
        });
    }

    /**
     * Delivered on the main thread. The new bean replaces mFormData and every group is rebuilt
     * from it in place, then all adapters are refreshed, so pictures not already stored in that
     * bean are discarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuaranteeChanged(EB_Event_Guarantee_Changed event) {
        if (event != null && (event.bean != null && event.bean instanceof SubmitFormBean)) {
            mFormData = (SubmitFormBean) event.bean;
            assembleDataByBean();
            // Before setupFieldMaps has run the map is empty, so no adapter is notified.
            if (mHashMap_Adapters == null) return;
            for (int i = 0; i < mHashMap_Adapters.size(); i++) {
                RvAdapterOSSPicture adapter = mHashMap_Adapters.valueAt(i);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops compressions and upload starts still pending in the pick chains. Uploads
        // already passed to OSS are not held by these disposables, so their callbacks can still
        // post; the loop below drops messages already queued.
        mDisposables.dispose();
        if (mHashMap_Handler == null) return;
        // Messages posted after this are still delivered, but handleMessage returns early once the
        // activity is gone.
        for (int i = 0; i < mHashMap_Handler.size(); i++) {
            OssHandler handler = mHashMap_Handler.valueAt(i);
            if (handler != null) handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /*阿里OSS图片上传的进度和结果处理*/
    class OssHandler extends Handler {
        /**
         * The group this handler serves, fixed at construction; it selects the list and adapter
         * each message updates.
         */
        private int requestCode;

        /**
         * The looper passed in decides which thread runs handleMessage.
         */
        public OssHandler(Looper looper, int requestCode) {
            super(looper);
            this.requestCode = requestCode;
        }

        /**
         * Message protocol: what 5 is progress with arg1 as the percentage, 4 is failure and 3 is
         * success. Every sender in this class puts the ImageItemOSS concerned in obj and its batch
         * position in arg2, which this method does not read.
         */
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone or destroyed are dropped, so the
            // dialog and adapter calls below do not run for a finished screen.
            if (getActivity() == null || getActivity().isDestroyed()) return;
            ImageItemOSS itemForm = (ImageItemOSS) msg.obj;
            switch (msg.what) {
                // Progress re-marks the item as uploading and stores the percentage on it.
                case 5://进度条正在动中
                    itemForm.isUploading = true;
                    itemForm.progress = msg.arg1;
                    // Reaching 100 percent already counts as uploaded, before onSuccess confirms
                    // it; a later failure message can still undo that.
                    if (itemForm.progress == 100) {//图片传成功了
                        itemForm.isUploaded = true;
                        itemForm.isUploading = false;
                    }
                    break;
                // Failure clears both flags before the item is removed from its group.
                case 4://图片上传失败
                    itemForm.isUploaded = false;
                    itemForm.isUploading = false;
                    // The group is looked up by this handler's request code, not from the message.
                    ArrayList<ImageItemOSS> listFailed = mHashMap_Chosen_Images.get(requestCode);
                    // If the removal succeeds and the list no longer ends with an add button,
                    // because it was dropped when the group filled up, a new button is appended.
                    // Example: full JkrID [p1, p2] failing p2 becomes [p1], then [p1, button];
                    // [p1, p2, button] failing p1 becomes [p2, button] with nothing added.
                    if (listFailed.remove(itemForm) && (listFailed.isEmpty() || !listFailed.get(listFailed.size() - 1).isDefaultButton)) {
                        listFailed.add(new ImageItemOSS(true));
                    }
                    // The dialog's button also refreshes the group; the refresh after the switch
                    // has already run by the time it is pressed.
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("图片上传失败")
                            .setTitle("提示")
                            .setMessage("请删除重新上传")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        mHashMap_Adapters.get(requestCode).notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialogInterface.dismiss();
                                }
                            }).show();

                    break;
                // Success sets the final state regardless of the last progress tick.
                case 3://图片上传成功
                    itemForm.isUploaded = true;
                    itemForm.isUploading = false;
                    itemForm.progress = 100;
                    // Each success rewrites mFormData.multimediaList with every group's finished
                    // uploads, so the bean tracks finished pictures as they complete.
                    saveToDraft();
                    break;
            }
            // Runs for every message, including each progress tick, so the item's progress is
            // redrawn as it changes.
            mHashMap_Adapters.get(requestCode).notifyDataSetChanged();
        }
    }


    //图片位置的监听点击
    class MyOnRecyclerItemClickListener implements RvAdapterOSSPicture.OnRecyclerViewItemClickListener {

        //通过requestCode区分是哪一组图片
        public int requestCode;

        /**
         * Binds the listener to one group for its whole life.
         */
        public MyOnRecyclerItemClickListener(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * A tap first requires storage permission, then branches on the tapped item's role: sample
         * items do nothing, the add button opens the picker, and a picture opens the preview once
         * uploaded.
         */
        @Override
        public void onItemClick(View view, int position) {
            boolean hasPermission = CheckPermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext());
            // Without WRITE_EXTERNAL_STORAGE the user is offered the app's system settings page
            // instead, and nothing else happens on this tap.
            if (!hasPermission) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("请去应用权限里面开启存储权限")
                        .setPositiveButton("确定", (dialog, which) -> {
                            // A package: URI with this app's package name opens its details page
                            // in system settings.
                            Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            getContext().startActivity(intent);
                        }).setNegativeButton("取消", (dialog, which) -> {

                        });
                AlertDialog dialog = builder.show();
                // The shown dialog and its builder are passed to VdsAgent after show().
                VdsAgent.showAlertDialogBuilder(builder, dialog);
                return;
            }
            // Only a view tagged with an ImageItemOSS is handled; other tags or none are ignored.
            Object object = view.getTag();
            if (object != null && object instanceof ImageItemOSS) {
                ImageItemOSS tag = (ImageItemOSS) object;

                if (tag.isDemo) {// 说明点击的是DemoPictures->选任何都没用
                    return;
                }
                if (tag.isDefaultButton) {//点击的是ADD按钮
                    ArrayList<ImageItemOSS> mChoosenListTemp = mHashMap_Chosen_Images.get(requestCode);
                    if (mChoosenListTemp == null) return;

                    // Remaining slots for this group: demo count + limit − current size + button.
                    // Example for HouseHolder, limit 6, holding [p1, p2, button]: 0 + 6 − 3 + 1 =
                    // 4 more pictures.
                    ImagePicker.getInstance().setSelectLimit(COUNT_DEMO_PICS + count_max_images.get(requestCode) - mChoosenListTemp.size() + COUNT_DEFAULT_ADD_BUTTON);
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    // The group's request code comes back to onActivityResult, which routes the
                    // picks to this group.
                    startActivityForResult(intent, requestCode);
                } else {
                    // Taps on a picture still uploading are ignored.
                    if (tag.isUploading) {//当前图片正在上传
                        return;
                    }
                    // A picture that is neither uploaded nor at 100 percent, and not uploading,
                    // does nothing when tapped.
                    if (tag.isUploaded || tag.progress >= 100) {//此时说明当前这张图片已经上传成功了，可以跳转到预览界面了!
                        //点击图片进入图片缩大预览界面
                        List<ImageItemOSS> mChoosenListTemp = mHashMap_Adapters.get(requestCode).getList();
                        // An empty adapter list has nothing to preview.
                        if (mChoosenListTemp == null || mChoosenListTemp.isEmpty()) return;
                        // Sample items and the add button are removed so the preview receives only
                        // pictures.
                        ArrayList<ImageItemOSS> listPicturesFiltered = new ArrayList<>();
                        for (ImageItemOSS item : mChoosenListTemp) {
                            if (!item.isDemo && !item.isDefaultButton) {
                                listPicturesFiltered.add(item);
                            }
                        }
                        Intent intentPreviewImage = new Intent(getContext(), ImagePreviewDetailOSSActivity.class);
                        intentPreviewImage.putExtra("extra_image_items", listPicturesFiltered);
                        // The adapter position is passed unchanged; with no sample items and the
                        // add button last, it equals the picture's index in the filtered list,
                        // e.g. tapping p2 in [p1, p2, button] gives position 1 for [p1, p2].
                        intentPreviewImage.putExtra("selected_image_position", position);
                        // 1003 is not in sARR_REQUEST_CODES, so this class's onActivityResult
                        // routes the preview's result to no group.
                        startActivityForResult(intentPreviewImage, 1003);
                    }
                }
            }
        }
    }
}
