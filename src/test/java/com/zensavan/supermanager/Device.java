package com.zensavan.supermanager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.baidu.location.LocationClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that the host plays: a camera app, a gallery app and the gallery's plain pictures (in the media
 * store, where the app's own pickers list them), the person's leave for the camera, and a place with an address.
 */
public class Device {
    static Application installed;

    /** Installs the camera and the gallery on the application's device and puts three pictures in the gallery. */
    static void install(Application app) {
        if (installed == app) return;
        installed = app;
        app(app, Camera.class, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        app(app, Gallery.class, IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        for (int color : new int[]{Color.GREEN, Color.RED, Color.YELLOW})
            MediaStore.Images.Media.insertImage(app.getContentResolver(), picture(color), "IMG_" + Integer.toHexString(color), null);
    }

    static void app(Application app, Class<? extends Activity> cls, IntentFilter filter) {
        ComponentName name = new ComponentName(app, cls);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The person has let the app use the camera and the storage (in the device's settings, where the app sends them). */
    public static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The person has let the app use the microphone too. */
    public static void allowMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    /** A GPS fix for the location stand-in; its Geocoder gives no address until address() gives one. */
    public static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The address the location stand-in's Geocoder gives for any fix from now on. */
    public static void address(String line) {
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, line);
        shadowOf(LocationClient.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(a));
    }

    /** The camera app: takes a plain photo, into EXTRA_OUTPUT's address when given, else as the "data" bitmap. */
    public static class Camera extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bitmap photo = picture(Color.BLUE);
            Uri out = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = new Intent();
            if (out == null) data.putExtra("data", photo);
            else try (OutputStream o = getContentResolver().openOutputStream(out)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** The gallery app: hands back the address of its newest picture. */
    public static class Gallery extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try (Cursor c = getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                c.moveToFirst();
                setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(images, c.getLong(0))));
            }
            finish();
        }
    }
}
