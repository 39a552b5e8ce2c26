package app.analytics;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the base of upload components such as ListenerCache and UploadScheduler.
 * Only the members this repository calls.
 */
public abstract class AnalyticsComponent extends BaseComponent {
    public AnalyticsComponent(UploadController controller) {
        super(controller);
    }

    public abstract void onInitialize();

    public void assertInitialized() {
        throw new UnsupportedOperationException();
    }

    public void start() {
        throw new UnsupportedOperationException();
    }

    @Override // analytics.BaseMeasurement
    public void handleEvent(NotificationBuilderWithBuilderAccessor hit) {
        throw new UnsupportedOperationException();
    }

    @Override // analytics.BaseMeasurement
    public String getCompatTemplate() {
        throw new UnsupportedOperationException();
    }
}
