package run;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric from its manifest, the
 * application and then the launcher activity, then the user's steps from the file named by
 * -Dsteps (one a line: "click TEXT_OR_ID" (ID#N: the N-th on screen with that id), "type ID TEXT", "swipe ID", "push JSON", "getui JSON", "start CLASS", "back", "wait MS",
 * "finger on|ok|fail": a finger enrolled on the phone, then a fingerprint scan that matches or fails,
 * "js NAME METHOD [ARG]": the page's script calls the object that the web view on screen registered under NAME,
 * "draw ID 1,2,3,5": one finger through those points of the lock view, "allow": the user allows what the app asked
 * for), printing after each step the resumed activity and the texts on screen (meanwhile the services that the app
 * started run as Android runs them, and a service that it binds is created and hands its binder to the connection), and saving a screenshot at the end
 * (-Dscreenshot, default target/screenshot.png). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.valbetor.android.valbetor.application.JFApplication.class) // the manifest's own, not the tests' TestJFApplication
public class StartApp {

    /** The screen that the push service opens when a notification is tapped. */
    private static final String PUSH_OPENED = "com.valbetor.android.valbetor.activity.OpenClickActivity";

    /** The service that the GeTui push SDK hands its messages to. */
    private static final String GETUI_SERVICE = "com.valbetor.android.valbetor.getui.GetuiIntentService";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** What the last step did beyond the screen (a page's answers, permission asks), printed after its texts. */
    private final List<String> notes = new ArrayList<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        // a bind creates the service that the manifest resolves for the intent (once) and hands its onBind binder to the connection
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started");
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
        String launcher = launcher(manifest);
        if (launcher == null) {
            System.out.println("the launcher activity is not in the build yet");
            return;
        }
        launch(new Intent(Intent.ACTION_MAIN).setClassName(app, launcher));
        show("start");
        String steps = System.getProperty("steps");
        if (steps != null && !steps.isEmpty()) {
            for (String line : Files.readAllLines(new File(steps).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                step(line);
                show(line);
            }
        }
        screenshot(new File(System.getProperty("screenshot", "target/screenshot.png")));
    }

    private static String launcher(String manifest) {
        Matcher m = Pattern.compile("<activity\\b[^>]*android:name=\"([^\"]+)\"[^>]*>(.*?)</activity>", Pattern.DOTALL).matcher(manifest);
        Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        String base = pkg.find() ? pkg.group(1) : "";
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) {
                String name = m.group(1);
                return name.startsWith(".") ? base + name : name;
            }
        }
        return null;
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(controller);
            controller.setup();
        } catch (Throwable e) {
            System.out.println("could not open " + intent.getComponent().getClassName() + ": " + e);
        }
    }

    /** A view under 12 px wide or high on screen, which a finger can't tap. */
    private static boolean tooSmall(View v) {
        return v.getWidth() < 12 || v.getHeight() < 12;
    }

    private void step(String line) {
        String[] words = line.split("\\s+", 3);
        Activity top = top();
        switch (words[0]) {
            case "click": {
                View v = find(top, line.substring(6).trim());
                if (v == null) {
                    System.out.println("no view for: " + line);
                } else if (!v.isEnabled()) {
                    // a disabled control takes no taps
                    System.out.println("not enabled: " + line);
                } else if (tooSmall(v)) {
                    System.out.println("no size: " + line);
                } else {
                    click(top, v);
                }
                break;
            }
            case "tap": {
                // a finger down and up on the view through its window's touch dispatch, as a real tap comes
                View v = find(top, line.substring(4).trim());
                if (v == null) {
                    System.out.println("no view for: " + line);
                } else if (tooSmall(v)) {
                    System.out.println("no size: " + line);
                } else {
                    tap(top, v);
                }
                break;
            }
            case "type": {
                View v = field(find(top, words[1]));
                if (v instanceof EditText) {
                    ((EditText) v).setText(words.length > 2 ? words[2] : "");
                } else {
                    System.out.println("no field for: " + line);
                }
                break;
            }
            case "swipe": {
                View v = find(top, words[1]);
                if (v == null) {
                    System.out.println("no view for: " + line);
                } else {
                    swipe(v);
                }
                break;
            }
            case "push":
                // a tap on a push notification: the push service opens the app's notification screen with the message
                launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), PUSH_OPENED)
                        .putExtra("JMessageExtra", line.substring(4).trim()));
                break;
            case "getui":
                getui(line.substring(5).trim());
                break;
            case "start":
                // a module's own start screen, opened as its launcher entry opens it
                launch(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), words[1]));
                break;
            case "back":
                if (top != null) {
                    // the back key goes to the topmost window: a dialog or pop-up over the screen first
                    View window = windows(top).get(0);
                    if (window != top.getWindow().getDecorView()) {
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        top.onBackPressed();
                    }
                }
                break;
            case "finger": {
                // the phone's fingerprint sensor: "on" enrolls a finger (and gives the device its key store), "ok"/"fail" a scan that matches or not
                org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
                if (words[1].equals("on")) {
                    sensor.setIsHardwareDetected(true);
                    sensor.setDefaultFingerprints(1);
                    app.trade.fingerprint.StandInKeyStore.install();
                } else if (words[1].equals("ok")) {
                    sensor.authenticationSucceeds();
                } else {
                    sensor.authenticationFails();
                }
                break;
            }
            case "js":
                js(top, line.split("\\s+", 4));
                break;
            case "draw": {
                View v = find(top, words[1]);
                if (v == null || words.length < 3) {
                    System.out.println("no view for: " + line);
                } else {
                    draw(v, words[2]);
                }
                break;
            }
            case "allow":
                allow(top);
                break;
            case "wait":
                // the main looper's clock and real time both pass, so that background work (requests) finishes too
                for (long left = Long.parseLong(words[1]); left > 0; left -= 50) {
                    sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                break;
            default:
                System.out.println("unknown step: " + line);
        }
        shadowOf(Looper.getMainLooper()).idle();
        frames();
        settle();
        if (top() != null) {
            for (View root : windows(top())) {
                loadPages(root);
            }
        }
    }

    /**
     * The screen draws frames, a sixtieth of a second apart, while its windows change (at most a second's worth): a
     * pager's animated page change moves on only as frames are drawn, and the next step comes after it ended.
     */
    private void frames() {
        Activity top = top();
        if (top == null) {
            return;
        }
        View screen = top.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            boolean dirty = false;
            for (View root : windows(top)) {
                if (root.isDirty()) {
                    dirty = true;
                    try {
                        root.draw(canvas);
                    } catch (RuntimeException e) {
                        System.out.println("drawing failed: " + e);
                        return;
                    }
                }
            }
            if (!dirty) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The page each web view was last told had finished loading. */
    private final Map<WebView, String> loaded = new WeakHashMap<>();

    /** A web view on screen loads its page to the end: its client hears that the page finished. */
    private void loadPages(View v) {
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(loaded.get(web)) && shadowOf(web).getWebViewClient() != null) {
                loaded.put(web, url);
                if (url.startsWith("javascript:")) {
                    // a call into the page's own script (a bridge's answer): no page loads
                    notes.add("page hears: " + (url.length() > 300 ? url.substring(0, 300) + "..." : url));
                } else {
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The first web view shown in that window, or null. */
    private static WebView webView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A page's script calls METHOD of the object that the web view on screen registered under NAME, with ARG (a method
     * of several arguments takes them as a JSON array), on a thread of its own as Android's bridge calls come.
     */
    private void js(Activity top, String[] words) {
        WebView web = null;
        if (top != null) {
            for (View root : windows(top)) {
                web = web == null ? webView(root) : web;
            }
        }
        Object page = web == null || words.length < 3 ? null : shadowOf(web).getJavascriptInterface(words[1]);
        java.lang.reflect.Method call = null;
        if (page != null) {
            for (java.lang.reflect.Method m : page.getClass().getMethods()) {
                if (m.getName().equals(words[2]) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)
                        && (call == null || m.getParameterCount() == (words.length > 3 ? 1 : 0))) {
                    call = m;
                }
            }
        }
        if (call == null) {
            System.out.println("no page call: " + String.join(" ", words));
            return;
        }
        String arg = words.length > 3 ? words[3] : "";
        Object[] args = new Object[call.getParameterCount()];
        try {
            org.json.JSONArray several = args.length > 1 ? new org.json.JSONArray(arg) : null;
            for (int i = 0; i < args.length; i++) {
                args[i] = several == null ? arg : several.isNull(i) ? null : several.get(i).toString();
            }
        } catch (org.json.JSONException e) {
            System.out.println("the " + args.length + " arguments of " + words[2] + " go as a JSON array: " + e.getMessage());
            return;
        }
        call.setAccessible(true); // Android's bridge calls the method whatever its class's access
        java.lang.reflect.Method method = call;
        Object[] result = new Object[1];
        Thread bridge = new Thread(() -> {
            try {
                result[0] = method.invoke(page, args);
            } catch (ReflectiveOperationException e) {
                result[0] = e.getCause() != null ? e.getCause() : e;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (result[0] instanceof Throwable) {
            notes.add("page call failed: " + result[0]);
        } else if (call.getReturnType() != void.class) {
            notes.add("page gets: " + result[0]);
        }
    }

    /**
     * One finger through the lock view's points, numbered 1 to 9 row by row, at their centres as the view lays them
     * out: down on the first, sliding on to each next one, up on the last.
     */
    private static void draw(View v, String points) {
        List<float[]> at = new ArrayList<>();
        try {
            for (String point : points.split(",")) {
                int n = Integer.parseInt(point.trim()) - 1;
                at.add(new float[]{
                        ReflectionHelpers.callInstanceMethod(v, "centerX", ReflectionHelpers.ClassParameter.from(int.class, n % 3)),
                        ReflectionHelpers.callInstanceMethod(v, "centerY", ReflectionHelpers.ClassParameter.from(int.class, n / 3))});
            }
        } catch (RuntimeException e) {
            System.out.println("not a drawing on that view: " + points + " (" + e + ")");
            return;
        }
        long down = SystemClock.uptimeMillis(), time = down;
        float[] last = at.get(0);
        v.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, last[0], last[1], 0));
        for (float[] next : at.subList(1, at.size())) {
            for (int part = 1; part <= 4; part++) {
                time += 16;
                v.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
                        last[0] + (next[0] - last[0]) * part / 4, last[1] + (next[1] - last[1]) * part / 4, 0));
            }
            last = next;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }

    /** The permission asks that the user has answered already. */
    private final List<Object> answered = new ArrayList<>();

    /** The user taps allow on the system's permission ask: what the screen on top asked for is granted, and it hears so. */
    private void allow(Activity top) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (ask == null || answered.contains(ask)) {
            System.out.println("no permission asked");
            return;
        }
        answered.add(ask);
        shadowOf(top.getApplication()).grantPermissions(ask.requestedPermissions);
        notes.add("allowed: " + String.join(", ", ask.requestedPermissions));
        // each answer is PackageManager.PERMISSION_GRANTED (0)
        top.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
    }

    /**
     * A finger on a control of the screen's own window goes through the activity's dispatchTouchEvent first (some
     * screens act on every touch, as the stock detail hands its page the share handler): it touches down there and is
     * lifted off as a cancel, and the tap itself is then the control's click.
     */
    private static void touchDown(Activity top, View v) {
        if (top == null || v.getRootView() != top.getWindow().getDecorView()) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
    }

    /** A finger down at the view's middle and up again: through the activity's touch dispatch on the screen's own window, else through its window's. */
    private static void tap(Activity top, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        boolean own = top != null && v.getRootView() == top.getWindow().getDecorView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        if (own) {
            top.dispatchTouchEvent(down);
            top.dispatchTouchEvent(up);
        } else {
            v.getRootView().dispatchTouchEvent(down);
            v.getRootView().dispatchTouchEvent(up);
        }
    }

    /** A tap: on the view's own listener, or, on a list's row, the list's item click. */
    private static void click(Activity top, View v) {
        for (View row = v; !row.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (v.hasOnClickListeners() || v.isClickable()) {
            touchDown(top, v);
            v.performClick();
        } else {
            // a view that takes no clicks (a chart) hears a tap on its middle as touches
            long now = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
    }

    /** The field to type into: the view itself, or the first field inside it (a password box's hidden field). */
    private static View field(View v) {
        if (v instanceof ViewGroup && !(v instanceof EditText)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View inner = field(g.getChildAt(i));
                if (inner instanceof EditText) {
                    return inner;
                }
            }
        }
        return v;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A swipe across a pager shows its next page; across a list or scroll view, the next screenful. */
    private static void swipe(View v) {
        try {
            int current = (int) v.getClass().getMethod("getCurrentItem").invoke(v);
            v.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(v, current + 1, false);
            return;
        } catch (ReflectiveOperationException notAPager) {
            // scrolled below
        }
        if (v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(v.getHeight());
        } else {
            v.scrollBy(0, v.getHeight());
        }
    }

    /** A GeTui message, kept by the stand-in as sent to the user, as its SDK hands it to the app's service, then a tap on each notification that it shows. */
    private void getui(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        stubs.server.UserRoutes.push(((com.valbetor.android.valbetor.application.JFApplication) app).getSessionId(), payload); // the server sends it
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> before = new java.util.ArrayList<>(shadowOf(manager).getAllNotifications());
        com.igexin.sdk.message.GTTransmitMessage message = new com.igexin.sdk.message.GTTransmitMessage();
        message.setTaskId("task-" + payload.hashCode());
        message.setMessageId("message-" + payload.hashCode());
        message.setPayload(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try {
            Class<?> service = Class.forName(GETUI_SERVICE);
            Object instance = Robolectric.buildService(service.asSubclass(android.app.Service.class)).create().get();
            service.getMethod("onReceiveMessageData", Context.class, com.igexin.sdk.message.GTTransmitMessage.class)
                    .invoke(instance, app, message);
        } catch (ReflectiveOperationException e) {
            System.out.println("getui message not taken: " + e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
            if (!before.contains(shown) && shown.contentIntent != null) {
                System.out.println("   notification: " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
                launch(shadowOf(shown.contentIntent).getSavedIntent());
            }
        }
    }

    /** The services that the app started and that have not stopped, by class. */
    private final Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;

    /** Runs the services that the app started, as Android does: each is created once, then hears each start. */
    private boolean runServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ran = true) {
            if (bound(intent)) {
                continue; // Robolectric lists a bind among the starts too; a bind does not start the service
            }
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = services.get(name);
                if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                    if (running != null) {
                        running.destroy(); // it stopped itself: Android destroyed it, and a new start creates it again
                    }
                    running = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                    services.put(name, running);
                }
                running.withIntent(intent).startCommand(0, ++startId);
            } catch (Throwable e) {
                System.out.println("could not start service " + (name != null ? name : intent) + ": " + e);
            }
        }
        return ran;
    }

    /** Whether the app bound a service with this intent: Robolectric's bound services (robolectric.bindRealServices) hold its binder. */
    private static boolean bound(Intent intent) {
        Object binds = ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        for (Object record : ReflectionHelpers.<Map<?, ?>>getField(binds, "recordsByConnection").values()) {
            if (ReflectionHelpers.<Map<?, ?>>getField(record, "binders").containsKey(new Intent.FilterComparison(intent))) {
                return true;
            }
        }
        return false;
    }

    /** Opens what the app started, and closes what it finished. */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : stack) {
                Intent started = shadowOf(c.get()).getNextStartedActivity();
                if (started != null && next == null) {
                    next = started;
                }
            }
            boolean changed = runServices();
            if (next != null && next.getComponent() != null) {
                launch(next);
                changed = true;
            } else if (next != null) {
                // another app's screen (a gallery, a camera, a browser, the permission ask that "allow" answers): Robolectric opens none
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                notes.add("asks the system for: " + (asked != null ? "permission " + String.join(", ", asked)
                        : next.getAction() + (next.getData() == null ? "" : " " + next.getData())));
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    result(done, stack.peek().get());
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            // a screen finished under another one is destroyed too, and its result goes to the screen under it
            List<ActivityController<? extends Activity>> under = new ArrayList<>(stack);
            for (int k = 1; k < under.size(); k++) {
                if (under.get(k).get().isFinishing()) {
                    stack.remove(under.get(k));
                    Activity done = under.get(k).destroy().get();
                    if (k + 1 < under.size()) {
                        result(done, under.get(k + 1).get());
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!changed) {
                return;
            }
        }
    }

    /** The result of a finished screen goes back to the screen that asked for it. */
    private static void result(Activity done, Activity back) {
        try {
            shadowOf(back).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // it was not started for a result
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Looks in the windows on screen, topmost first (a dialog or pop-up over the activity, then the activity). */
    private View find(Activity activity, String key) {
        if (activity == null) {
            return null;
        }
        // "ID#N": the N-th view on screen with that id (a list's N-th row's control)
        Matcher nth = Pattern.compile("(\\w+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        int id = activity.getResources().getIdentifier(nth.matches() ? nth.group(1) : key, "id", activity.getPackageName());
        for (View root : windows(activity)) {
            View byId = id == 0 ? null : byId(root, id, n);
            if (byId != null) {
                return byId;
            }
            View found = byText(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The n-th view with that id shown on screen; for n 1, when none is shown, the first found (an id can repeat on a pager's other pages). */
    private static View byId(View root, int id, int n) {
        List<View> shown = new ArrayList<>();
        collect(root, id, shown);
        int left = n;
        for (View v : shown) {
            if (v.getGlobalVisibleRect(new android.graphics.Rect()) && --left == 0) {
                return v;
            }
        }
        return shown.isEmpty() || n > 1 ? null : shown.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The activity's windows, topmost first: its dialogs and pop-ups, then its own. */
    private static List<View> windows(Activity activity) {
        List<View> out = new ArrayList<>();
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getVisibility() == View.VISIBLE && root != activity.getWindow().getDecorView()
                    && activityOf(root.getContext()) == activity) {
                out.add(root);
            }
        }
        out.add(activity.getWindow().getDecorView());
        return out;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown view with that text (or its clickable parent), one on screen first (a pager's other pages hold texts too). */
    private static View byText(View root, String text) {
        List<View> shown = new ArrayList<>();
        collect(root, text, shown);
        for (View v : shown) {
            if (v.getGlobalVisibleRect(new android.graphics.Rect())) {
                return clickable(v);
            }
        }
        return shown.isEmpty() ? null : clickable(shown.get(0));
    }

    private static void collect(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText().toString().trim())) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    private static View clickable(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        return target.isClickable() ? target : v;
    }

    private void show(String step) {
        Activity top = top();
        System.out.println("== after " + step + ": " + (top == null ? "no activity" : top.getClass().getName()));
        if (top != null) {
            for (View root : windows(top)) {
                List<String> texts = new ArrayList<>();
                texts(root, texts);
                System.out.println((root == top.getWindow().getDecorView() ? "   texts: " : "   window texts: ") + texts);
            }
        }
        for (String note : notes) {
            System.out.println("   " + note);
        }
        notes.clear();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) {
                texts(toast.getView(), texts);
            }
            System.out.println("   toast: " + (texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts)));
        }
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private void screenshot(File file) throws Exception {
        Activity top = top();
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // the dialogs and pop-ups over the screen, the lowest first, where their gravity puts them
        List<View> over = windows(top);
        for (int i = over.size() - 2; i >= 0; i--) {
            View window = over.get(i);
            int gravity = window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    ? ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).gravity : 0;
            int y = (gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM
                    ? h - window.getHeight() : (h - window.getHeight()) / 2;
            canvas.save();
            canvas.translate((w - window.getWidth()) / 2f, Math.max(0, y));
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
