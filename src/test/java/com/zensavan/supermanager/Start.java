package com.zensavan.supermanager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the backend stand-in on a data folder, then the launcher activity in Robolectric and
 * follows a script of a person's steps (type ID TEXT, click ID, click "TEXT", pick, back, wait MS); Device plays the
 * device's camera, gallery and place.
 * Usage: mvn -q test-compile exec:java -Dexec.args="DATA_FOLDER [SCRIPT_FILE]"
 */
public class Start {
    static final long STEP_MS = 800;
    static BackendServer server;

    final String name;
    final LinkedList<Activity> stack = new LinkedList<>();
    final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The request code each screen was started with (-1 without a result wanted). */
    final Map<Activity, Integer> requests = new HashMap<>();
    final Application app = RuntimeEnvironment.getApplication();
    int shots;

    public static void main(String[] args) throws Exception {
        server = new BackendServer(new File(args[0]), 0);
        System.setProperty("backend.url", server.url());
        System.setProperty("start.script", args.length > 1 ? args[1] : "");
        Result result = new JUnitCore().run(Script.class);
        for (Failure f : result.getFailures()) System.out.println("FAILED: " + f.getTrace());
        System.out.println("Requests the stand-in received:");
        for (BackendServer.Request r : server.requests) System.out.println("  " + r);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Script {
        @Test
        public void run() throws Exception {
            Device.allowCamera();
            Device.allowMicrophone();
            Device.locate();
            Device.address("杭州市西湖区文三路1号");
            Start start = new Start("start").launch();
            String script = System.getProperty("start.script");
            if (!script.isEmpty())
                for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) start.step(line);
        }
    }

    /** Before each test's Application (see SetUp): a stand-in for the tests of each sandbox, unless a run has set its own. */
    static void backend() {
        if (server == null && System.getProperty("start.script") == null) {
            try {
                server = new BackendServer(null, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("backend.url", server.url());
        }
    }

    /** Points the tests' stand-in at src/test/resources/backend/DATA and forgets earlier requests. */
    public static BackendServer serve(String data) throws Exception {
        server.dir = new File(Start.class.getResource("/backend/" + data).toURI());
        server.requests.clear();
        return server;
    }

    public Start(String name) {
        this.name = name;
        Device.install(app);
    }

    /** Starts the launcher activity, as a person does from the home screen. */
    public Start launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Start start(Intent intent) {
        open(intent, -1);
        settle(STEP_MS);
        show("start " + screen());
        return this;
    }

    void open(Intent intent, int request) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : info != null ? info.activityInfo.name : null;
        if (cls == null) {
            System.out.println("  (started outside the app: " + intent.getAction() + ")");
            return;
        }
        Activity under = stack.peek();
        if (under != null && !under.isFinishing()) controllers.get(under).pause().stop();
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent);
            stack.push(c.setup().get());
            controllers.put(c.get(), c);
            requests.put(c.get(), request);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + cls, e);
        }
    }

    public void step(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "type":
                View v = seen(p[1]);
                if (!(v instanceof EditText)) throw new AssertionError(p[1] + " is no text field");
                ((EditText) v).setText(p.length > 2 ? p[2] : "");
                break;
            case "click":
                click(line.substring(5).trim());
                break;
            case "pick":
                if (roots().stream().noneMatch(Start::pick)) throw new AssertionError("no picture to pick on " + screen());
                break;
            case "back":
                if (dialog() != null) dialog().onBackPressed();
                else current().onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(p[1]));
                break;
            default:
                throw new AssertionError("unknown step: " + line);
        }
        settle(STEP_MS);
        show(line);
    }

    /** Lets time pass for the app (main looper and clock), then follows started and finished activities. */
    public void settle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // every start is logged with its request code too, in the same order
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                open(i, controllers.isEmpty() ? -1 : shadowOf(controllers.keySet().iterator().next()).getNextStartedActivityForResult().requestCode);
            while (!stack.isEmpty() && stack.peek().isFinishing()) back(stack.pop());
            stack.removeIf(Activity::isFinishing);
        }
    }

    /** Hands a finished screen's result to the one under it, which comes to the front again. */
    void back(Activity done) {
        Activity under = stack.peek();
        if (under == null || under.isFinishing()) return;
        ActivityController<? extends Activity> c = controllers.get(under);
        c.restart().start();
        int request = requests.get(done);
        if (request >= 0) shadowOf(under).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        c.resume();
    }

    public Activity current() {
        if (stack.isEmpty()) throw new AssertionError("the app has no open screen");
        return stack.peek();
    }

    /** The newest dialog that still shows over the current screen (an older one may show under a newer that has closed). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (c == current() || !(c instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a step reaches: the newest dialog still showing over the screen, or else the screen, after a pop-up opened from it. */
    List<View> roots() {
        View top = (dialog() != null ? dialog().getWindow() : current().getWindow()).getDecorView();
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().getApplicationWindowToken() == top.getWindowToken())
            roots.add(popup.getContentView());
        roots.add(top);
        return roots;
    }

    /** A view by id, for a test to look at: in what a step reaches, then on the screen under an open dialog. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = roots();
        roots.add(current().getWindow().getDecorView());
        for (View root : roots) {
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no view with id " + idName + " on " + screen());
    }

    /** The first view with that id that a person can see, to tap or type into. */
    public View seen(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View v = id == 0 ? null : first(root, c -> c.getId() == id);
            if (v != null) return v;
        }
        throw new AssertionError("no view with id " + idName + " shows on " + screen());
    }

    public View findText(String text) {
        for (boolean exact : new boolean[]{true, false})
            for (View root : roots()) {
                View v = first(root, c -> {
                    String s = c instanceof TextView ? ((TextView) c).getText().toString().trim() : null;
                    return s != null && (exact ? s.equals(text) : s.contains(text));
                });
                if (v != null) return v;
            }
        throw new AssertionError("no view shows \"" + text + "\" on " + screen());
    }

    /** The first view under v, in drawing order, that a person can see (shown, with a size) and that matches. */
    public static View first(View v, Predicate<View> match) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the first picture (a cell that shows no text) of a picture grid, as in the app's image pickers. */
    static boolean pick(View v) {
        if (v instanceof GridView)
            for (int i = 0; i < ((GridView) v).getChildCount(); i++)
                if (texts(((GridView) v).getChildAt(i)).isEmpty())
                    return ((GridView) v).performItemClick(((GridView) v).getChildAt(i), ((GridView) v).getFirstVisiblePosition() + i, 0);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (pick(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Clicks a view that shows, by id name, or by "text" the view or row (its nearest clickable holder) shows. */
    public void click(String target) {
        View v = target.startsWith("\"") ? findText(target.replace("\"", "")) : seen(target);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c.isClickable() && !(c.getParent() instanceof AdapterView)) {
                if (!c.isEnabled()) throw new AssertionError(target + " is switched off on " + screen());
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                if (list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(pos))
                    throw new AssertionError(target + " is switched off on " + screen());
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    public String screen() {
        return stack.isEmpty() ? "(no screen)" : current().getClass().getSimpleName();
    }

    public String texts() {
        return texts(current().getWindow().getDecorView());
    }

    public String dialogTexts() {
        return dialog() == null ? "" : texts(dialog().getWindow().getDecorView());
    }

    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = (tv.getTransformationMethod() == null ? tv.getText()
                    : tv.getTransformationMethod().getTransformation(tv.getText(), tv)).toString().trim();
            if (!text.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(text);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Prints what a person sees now and saves it as target/screens/NAME-NN.png. */
    public void show(String step) {
        System.out.println("== " + step);
        System.out.println("  screen: " + screen());
        if (stack.isEmpty()) return;
        System.out.println("  texts: " + texts());
        if (dialog() != null) System.out.println("  dialog: " + dialogTexts());
        if (toast() != null) System.out.println("  toast: " + toast());
        File png = new File("target/screens", String.format("%s-%02d.png", name, ++shots));
        png.getParentFile().mkdirs();
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.out.println("  png: " + png);
    }
}
