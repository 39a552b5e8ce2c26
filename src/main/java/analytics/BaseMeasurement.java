/*
 * Abstract base for measurement components that keep a back-reference to an owner, set by one of
 * two constructors to either a zzbx source or an AppComponents. Subclasses supply event handling
 * and a template name. putCompatTemplate writes that name into a Bundle under the compat template
 * extra, and flushPending drains the owner's task queue.
 */
package analytics;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;
import java.util.HashMap;

import app.analytics.AppComponents;
import app.analytics.ComponentLogger;
import measurement.ComponentProvider;
import measurement.ComponentState;
import measurement.TaskQueue;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

import com.google.android.gms.common.util.Clock;

public abstract class BaseMeasurement implements ComponentProvider {
    /**
     * Typed as Object because the constructors store different owner types; flushPending casts it
     * to AppComponents, so it works only for owners set through the AppComponents constructor.
     */
    public Object owner;

    public BaseMeasurement() {
    }

    @Override // measurement.ComponentProvider
    public Clock getTimeSource() {
        throw null;
    }

    public abstract void handleEvent(NotificationBuilderWithBuilderAccessor hit);

    @Override // measurement.ComponentProvider
    public TaskQueue getTaskQueue() {
        throw null;
    }

    @Override // measurement.ComponentProvider
    public Context getContext() {
        throw null;
    }

    @Override // measurement.ComponentProvider
    public ComponentState getComponentState() {
        throw null;
    }

    @Override // measurement.ComponentProvider
    public ComponentLogger getLogger() {
        throw null;
    }

    public void putCompatTemplate(Bundle bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getCompatTemplate());
    }

    public abstract String getCompatTemplate();

    public void flushPending() {
        TaskQueue taskQueue = ((AppComponents) this.owner).taskQueue;
        AppComponents.requireInitialized(taskQueue);
        taskQueue.flush();
    }

    public BaseMeasurement(zzbx source) {
        // The context and the clock taken from source must both be non-null, or the constructor
        // fails before owner is set.
        AnalyticsContext analyticsContext = source.zzd();
        Clock timeSource = source.zzr();
        Preconditions.checkNotNull(analyticsContext);
        new ArrayList();
        Preconditions.checkNotNull(timeSource);
        new HashMap();
        new ArrayList();
        this.owner = source;
    }

    public BaseMeasurement(AppComponents component) {
        Preconditions.checkNotNull(component);
        this.owner = component;
    }
}
