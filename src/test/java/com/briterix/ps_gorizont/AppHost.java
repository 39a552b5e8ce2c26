package com.briterix.ps_gorizont;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.MonitoringServer;

/**
 * The host's part of a run, as a device and its system would do it: the stand-in server listens
 * on this machine (the server host names map to 127.0.0.1 through jdk.net.hosts.file), the device
 * has an android_id, sounds have media info, a bound PS_Service hands out its real binder and runs
 * onStartCommand when started, and the activities the app starts are launched, stacked and given
 * their results back.
 */
public final class AppHost {
    /**
     * A system takes a copy of a broadcast's intent when it is sent (robolectric.properties names
     * this shadow), so a sender that reuses its Intent for the next line does not change the one
     * still queued.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class SystemBroadcasts extends ShadowContextImpl {
        @Implementation
        @Override
        protected void sendBroadcast(Intent intent) {
            super.sendBroadcast(new Intent(intent));
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final MonitoringServer server = new MonitoringServer();
    public final PS_Service service;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private List<ServiceConnection> connections = new ArrayList<>();
    private int startId;

    public AppHost() throws Exception {
        MonitoringServer.trust();
        // The system creates the manifest's providers at process start; FirebaseInitProvider
        // initialises FirebaseApp from the app's own values.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.briterix.ps_gorizont.firebaseinitprovider");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        server.start();
        service = Robolectric.buildService(PS_Service.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PS_Service.class), service.localBinder);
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
        finished.pause();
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
