// Stand-in for the NetworkBench APM BitmapFactory hook: passes the call on to BitmapFactory.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(path, opts);
    }
}
