package com.briterix.ps_gorizont;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import server.MonitoringServer;

/**
 * The host's part of a run, as a device and its system would do it: the stand-in server listens
 * on this machine (the server host names map to 127.0.0.1 through jdk.net.hosts.file), the device
 * has an android_id, sounds have media info, a speech recognizer is installed, a bound PS_Service
 * hands out its real binder and runs onStartCommand when started, the activities the app starts are
 * launched, stacked and given their results back, and the intents meant for other apps (links, the
 * dialer) are kept in outside.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final MonitoringServer server;
    public final PS_Service service;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /** Intents the app started for other apps (no component: a browser, the dialer ...). */
    public final List<Intent> outside = new ArrayList<>();
    private List<ServiceConnection> connections = new ArrayList<>();
    private int startId;

    public AppHost() throws Exception {
        this(new MonitoringServer());
    }

    /** A host whose stand-in server is this one (e.g. loaded from another data file). */
    public AppHost(MonitoringServer server) throws Exception {
        this.server = server;
        MonitoringServer.trust();
        // The system creates the manifest's providers at process start; FirebaseInitProvider
        // initialises FirebaseApp from the app's own values.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.briterix.ps_gorizont.firebaseinitprovider");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        server.start();
        service = Robolectric.buildService(PS_Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PS_Service.class), service.localBinder);
    }

    /** The device's location provider (GPS or network) reports this position to its listeners. */
    public void locate(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(provider, fix);
        step();
    }

    public void stop() {
        // A screen that finishes on pause is closed by the host, and the one below pauses next.
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = top();
            controller.pause();
            step();
            if (stack.contains(controller)) {
                controller.stop();
                break;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).destroy();
        }
        service.isConnected = false;
        service.reconnecting = false;
        server.stop();
    }

    /** Launches the app as the launcher does: SplashActivity, then whatever it starts. */
    public Activity launch() {
        return launch(new Intent(app, SplashActivity.class));
    }

    public Activity launch(Intent intent) {
        push(intent);
        pump(100);
        return current();
    }

    /** Launches the app and logs in on the login screen: login, password, connect. */
    public MainLoginPwd logIn(String login, String password) {
        MainLoginPwd screen = (MainLoginPwd) launch();
        screen.loginField.setText(login);
        screen.passwordField.setText(password);
        screen.findViewById(R.id.connect_button).performClick();
        return screen;
    }

    private void push(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> previous = stack.isEmpty() ? null : top().pause();
            bindings();
            intents.add(intent);
            stack.add(Robolectric.buildActivity(type, intent).setup());
            if (previous != null) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Runs the app for about this many milliseconds of real time (timers and the socket run). */
    public void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            sleep(10);
        } while (System.currentTimeMillis() < end);
        step();
    }

    /** Runs the app until the condition holds, at most timeoutMillis; true if it held. */
    public boolean until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        step();
        return condition.getAsBoolean();
    }

    private void step() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = false;
            bindings();
            // Robolectric lists every bindService intent among the started services too; a system
            // runs onStartCommand only for startService, so one entry per new binding is skipped.
            List<ServiceConnection> fresh = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
            connections.forEach(fresh::remove);
            int binds = fresh.size();
            connections = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (binds > 0) {
                    binds--;
                } else if (PS_Service.class.getName().equals(started.getComponent().getClassName())) {
                    service.onStartCommand(started, 0, ++startId);
                }
                moved = true;
            }
            if (!stack.isEmpty()) {
                Activity top = current();
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    push(next);
                    moved = true;
                } else if (next != null) {
                    outside.add(next);
                    moved = true;
                } else if (top.isFinishing()) {
                    finishTop();
                    moved = true;
                }
            }
            if (!moved) {
                return;
            }
        }
    }

    /**
     * The display: frames of 16 ms, each advancing the main clock (animations, scrollers) and
     * drawing the top screen's window.
     */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            View decor = current().getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            step();
        }
    }

    /** The speech recognizer hears the speaker out and hands its listener these phrases, best first. */
    public void hear(String... phrases) {
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        recognizer.triggerOnResults(results);
        step();
    }

    // The system binds the service while any connection stands, and unbinds it as soon as the last
    // one goes (before the next screen starts).
    private void bindings() {
        boolean connected = !shadowOf(app).getBoundServiceConnections().isEmpty();
        if (connected != service.bound) {
            Intent binding = new Intent(app, PS_Service.class);
            if (connected) {
                service.onBind(binding);
            } else {
                service.onUnbind(binding);
            }
        }
    }

    private void finishTop() {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        Intent started = intents.remove(intents.size() - 1);
        Activity done = finished.get();
        // The system takes the result as finish() hands it over; what onPause later writes into
        // the same intent does not reach the caller.
        Intent result = shadowOf(done).getResultIntent() == null ? null : new Intent(shadowOf(done).getResultIntent());
        if (done.isResumed()) {
            finished.pause();
        }
        bindings();
        if (!stack.isEmpty()) {
            top().restart();
            shadowOf(current()).receiveResult(started, shadowOf(done).getResultCode(), result);
            top().resume();
        }
        finished.stop().destroy();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
