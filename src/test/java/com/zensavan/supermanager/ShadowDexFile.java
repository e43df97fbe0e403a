/*
 * Stands in for DexFile under Robolectric by listing the ARouter route classes found on the class
 * path. It handles route packages in a folder or inside a jar, and turns each matching .class path
 * into a dotted class name.
 */
package com.zensavan.supermanager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

import dalvik.system.DexFile;

/**
 * There is no dex under Robolectric: lists the ARouter route classes found on the class path, so ARouter.init finds them.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * The cookie is not used, so every dex that is asked gives the same list.
     */
    @Implementation
    protected static String[] getClassNameList(Object cookie) throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(ROUTES))) {
            if (url.getProtocol().equals("file")) {
                // A folder lists bare file names, so the package path is put in front to match the
                // form of jar entries.
                for (String f : new File(url.toURI()).list()) names.add(ROUTES + "/" + f);
            } else if (url.getProtocol().equals("jar")) {
                // This yields every entry of the whole jar, and the prefix check below keeps only
                // the route package.
                for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements(); )
                    names.add(e.nextElement().getName());
            }
        }
        List<String> classes = new ArrayList<>();
        // For example, com/alibaba/android/arouter/routes/X.class drops its six-character ".class"
        // and becomes com.alibaba.android.arouter.routes.X.
        for (String n : names)
            if (n.startsWith(ROUTES + "/") && n.endsWith(".class")) classes.add(n.substring(0, n.length() - 6).replace('/', '.'));
        return classes.toArray(new String[0]);
    }
}
