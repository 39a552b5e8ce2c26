/*
 * Callable with two modes, picked by the constructor that ran. Built from an UploadSession, it
 * returns a new G1 around the session's config cache. Built from PlayerControls, it runs the
 * controller, checks that the handler is initialized and on its thread, and then throws.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.G1;

import java.util.concurrent.Callable;

public final class ClientCallable implements Callable {
    public final int kind;
    public final Object owner;

    public ClientCallable(UploadSession session) {
        this.kind = 0;
        this.owner = session;
    }

    /**
     * The params and string arguments are not stored; only the controls are kept.
     */
    public ClientCallable(PlayerControls controls, EventParams params, String str) {
        this.kind = 1;
        this.owner = controls;
    }

    @Override
    public final Object call() {
        // kind selects which owner type this call works on
        switch (kind) {
            case 0:
                UploadSession session = (UploadSession) owner;
                return new G1(session.configCache);
            default:
                PlayerControls controls = (PlayerControls) owner;
                UploadController controller = controls.controller;
                controller.execute();
                UploadHandler h0 = controller.handler;
                UploadController.checkInitialized(h0);
                h0.verifyThread();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
