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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.baidu.location.LocationClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Locale;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import de.sciss.jump3r.Main;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that the host plays: a camera app, a gallery app and the gallery's plain pictures (in the media
 * store, where the app's own pickers list them), a media player, the person's leave for the camera, and a place with
 * an address.
 */
public class Device {
    static Application installed;
    /** The newest media player, whose source the app sets right after making it. */
    static ShadowMediaPlayer player;

    /** Installs the camera, the gallery and the media player on the application's device and puts three pictures in the gallery. */
    static void install(Application app) {
        if (installed == app) return;
        installed = app;
        app(app, Camera.class, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        app(app, Gallery.class, IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        for (int color : new int[]{Color.GREEN, Color.RED, Color.YELLOW})
            MediaStore.Images.Media.insertImage(app.getContentResolver(), picture(color), "IMG_" + Integer.toHexString(color), null);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> media(ReflectionHelpers.getField(source, "dataSource")));
    }

    /**
     * The media player: loads the source the app sets (a file, a content address, or what an http address answers)
     * and knows its length from it (WAV, or MP3 by its name, through the jump3r decoder); where it loads nothing that
     * plays, preparing fails with an error, as on a device.
     */
    static ShadowMediaPlayer.MediaInfo media(String source) {
        try {
            Uri uri = Uri.parse(source);
            File media = File.createTempFile("media", "." + MimeTypeMap.getFileExtensionFromUrl(source));
            File wav = File.createTempFile("media", ".wav");
            media.deleteOnExit();
            wav.deleteOnExit();
            try (InputStream in = uri.getScheme() == null ? new FileInputStream(source) : source.startsWith("http")
                    ? new URL(source).openStream() : installed.getContentResolver().openInputStream(uri)) {
                Files.copy(in, media.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            new Main().run(new String[]{"--quiet", "--decode", media.getPath(), wav.getPath()});
            AudioFileFormat f = AudioSystem.getAudioFileFormat(wav);
            return new ShadowMediaPlayer.MediaInfo((int) (f.getFrameLength() * 1000 / f.getFormat().getFrameRate()), 100);
        } catch (Exception e) {
            player.postEventDelayed((mp, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO), 100);
            return new ShadowMediaPlayer.MediaInfo(0, -1);
        }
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
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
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
