/*
 * Component that owns the engagement tracker and two task handles for its AppComponents, and
 * creates a u1_2 on the main looper on demand.
 */
package app.analytics;

import android.os.Looper;

import app.maps.ComponentHandle;
import app.tasks.ServiceTask;

import com.google.android.gms.internal.firebase_auth_api.u1_2;

public final class HandlerComponent extends ComponentBase {
    public final ServiceTask serviceHandlerTask;
    public final EngagementTracker engagementTracker;
    public final ComponentHandle uploadTask;
    public u1_2 handler;

    public HandlerComponent(AppComponents components) {
        super(components);
        this.serviceHandlerTask = new ServiceTask(21, this);
        this.engagementTracker = new EngagementTracker(this);
        this.uploadTask = new ComponentHandle(6, this);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * The handler is created on the first call and reused afterwards. It stays null until this
     * runs, so callers must call this before using handler.
     */
    public final void ensureHandler() {
        checkEnabled();

        u1_2 h0 = handler;
        if (h0 == null) {
            Looper mainLooper = Looper.getMainLooper();
            h0 = new u1_2(mainLooper);
            handler = h0;
        }
    }
}
