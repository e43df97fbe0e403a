/*
 * Sets up shared image handling. onCreate stores a context, creates the app folders on external
 * storage, sizes a bitmap LruCache from the heap limit, and configures the global ImageLoader
 * instance. All state is static. onCreate must run before the cache helpers, getDefaultBitmap or
 * getErrorBitmap, because mMemoryCache and context are assigned only there. The class also holds
 * path, action-string and flag constants.
 */
package com.example.estewardslib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.LruCache;

import com.example.estewardslib.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class ImageloadUtil {
    /**
     * Byte budget for the loader's memory cache. It stays 0 until onCreate computes it, so calling
     * initImageLoader on its own would configure a zero-sized cache.
     */
    private static int cacheSize = 0;

    public static int screenBack = 1;
    // 应用更新路径
    public static final String APK_PATH = "/yfzx/update/";
    // 应用缓存路径
    public static final String CACHE_PATH = "/yfzx/cache/";
    // 应用崩溃路径
    public static final String CRASH_PATH = "/yfzx/crash/";
    // 应用图片路径
    public static final String IMG_PATH = "/yfzx/image/";
    // 应用主目录
    public static final String ROOTDIRPATH = "/yfzx/";

    /**
     * Kept apart from the loader's own memory cache. Its limit counts bytes because sizeOf returns
     * each bitmap's byte count.
     */
    private static LruCache<String, Bitmap> mMemoryCache;

    private static Context context;
    public static Bitmap defaultBitmap;//ImageLoader 默认的bitmap
    public static Bitmap errorBitmap;//ImageLoader 错误时的bitmap
    @SuppressLint("NewApi")
    public void onCreate(Context context) {
        ImageloadUtil.context = context;
        createRootDirectory();
        // 获取最大可用内存
        cacheSize = (((int) Runtime.getRuntime().maxMemory()) / 8);// 1/8的最大可用内存，单位：byte
        int mCacheSize = cacheSize / 2;

        // LruCache counts each entry as 1 unless sizeOf is overridden, so this override is what
        // makes the byte-sized limit mean bytes.
        mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {

            /**
             * 测量缓存中每一幅图片的大小
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // 返回Bitmap对象的占用内存
                return bitmap.getByteCount();
            }
        };
        // Must follow the cacheSize assignment, since the loader configuration reads that static
        // value.
        initImageLoader(context);
    }

    private void createRootDirectory() {
        // Each folder is made only when it is absent or is not a directory; mkdirs also creates
        // missing parent folders.
        File rootDirectory = new File(Environment.getExternalStorageDirectory()
                + "/" + ROOTDIRPATH);
        if (!rootDirectory.exists() || !rootDirectory.isDirectory()) {
            rootDirectory.mkdirs();
        }
        File imageDirectory = new File(Environment.getExternalStorageDirectory()
                + "/" + IMG_PATH);
        if (!imageDirectory.exists() || !imageDirectory.isDirectory()) {
            imageDirectory.mkdirs();
        }
        File crashDirectory = new File(Environment.getExternalStorageDirectory()
                + "/" + CRASH_PATH);
        if (!crashDirectory.exists() || !crashDirectory.isDirectory()) {
            crashDirectory.mkdirs();
        }
    }

    public static Context getContext() {
        return context;
    }
    /**
     * Built when the class loads. A placeholder shows while loading and an error drawable for
     * empty or failed URIs; loading waits 1000 ms, and images fade in over 1000 ms and are cached
     * in memory and on disk. The loader's defaults are createSimple(), so these options apply only
     * where callers pass them.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.pic_zwtp)
            .showImageForEmptyUri(R.drawable.pic_errpicture)
            .showImageOnFail(R.drawable.pic_errpicture)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(1000)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(false)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new FadeInBitmapDisplayer(1000)).build();

    public static Bitmap getDefaultBitmap() {
        // Decoded on first use and again after recycling, so callers get a usable bitmap; needs
        // the context set by onCreate.
        if (defaultBitmap == null || defaultBitmap.isRecycled()) {
            defaultBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                    R.drawable.pic_loading);
        }
        return defaultBitmap;
    }

    public static Bitmap getErrorBitmap() {
        if (errorBitmap == null || errorBitmap.isRecycled()) {
            errorBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                    R.drawable.pic_nopicture);
        }
        return errorBitmap;
    }

    /**
     * 从内存中读取数据
     */
    @SuppressLint("NewApi")
    public static Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 往内存中写入数据
     */
    @SuppressLint("NewApi")
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so the first bitmap stored for a key stays; null
        // keys or bitmaps are ignored.
        if (key != null && bitmap != null && getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从内存中移除数据
     */
    @SuppressLint("NewApi")
    public static void removeBitmapToMemoryCache(String key) {
        if (key == null) {
            System.out.println("key 为null ");
            return;
        }
        // The removed bitmap is recycled, so no view may keep drawing it afterwards; System.gc is
        // only a request.
        Bitmap bmp = mMemoryCache.remove(key);
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            System.gc();
            System.out.println("删除了: " + key);
        }
    }

    public static void initImageLoader(Context context) {
        File cacheDir;
        // The disk cache uses the folder StorageUtils returns for IMG_PATH. It holds up to 80 ×
        // 1024 × 1024 = 83,886,080 bytes and names files by the MD5 of the URI.
        cacheDir = StorageUtils.getOwnCacheDirectory(context, IMG_PATH);
        DiskCache diskCache;
        try {
            // If the LRU disk cache throws IOException while opening, an unlimited cache in the
            // same folder takes its place, so the loader still gets a disk cache.
            diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 80 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(cacheDir);
        }
        // Ten download threads serve requests in LIFO order, so the most recently requested image
        // is fetched first. Connections time out after 5 s and reads after 30 s.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)  //即使图片缓存克隆到本地后，内存中缓存仍然会存在。所以为节省内存，可通过该方法，来指定克隆后图片所占的内存大小。
                .threadPoolSize(10) //设置线程数量
                .threadPriority(3) //设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(cacheSize))  //设置内存缓存
                .memoryCacheSize(cacheSize)  //内存缓存大小
                .diskCacheSize(80 * 1024 * 1024)  //硬盘缓存大小 80MB
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5加密
                .tasksProcessingOrder(QueueProcessingType.LIFO) //设置图片下载和显示的工作队列排列方式
                .diskCache(diskCache)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout(5s),
                // readTimeout(30s)超时时间
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    public static final String DELETE_ADDR = "com.sime.yfzx.deleteaddr";

    public static final String CHANGE_CHECKBOX_STATE = "com.sime.yfzx.checkbox";

    public static final String JOIN_SHOPPING_CART = "com.sime.yfzx.joinshoppingcart";

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

}
