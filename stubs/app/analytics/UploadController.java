package app.analytics;

/**
 * Stand-in for a Google measurement (Firebase Analytics) internal, not served here: the upload controller and the components it holds.
 * Only the members this repository calls.
 */
public abstract class UploadController {
    public AppComponents components;
    public UploadHandler handler;
    public ConfigStore cache;
    public ReferrerTracker referrerTracker;
    public UploadSession session;
    public UploadComponent uploadComponent;
    public ListenerCache listenerCache;
    public UploadDispatcher dispatcher;
    public UploadScheduler scheduler;
    public UploadRequest request;
    public int totalComponents;
    public int initializedComponents;
    public boolean ready;

    public abstract void execute();

    public abstract void startUpload();

    public abstract AppComponents getComponents();

    public abstract UploadConfig getConfig();

    public abstract ComponentLogger logger();

    public abstract Object getContext();

    public abstract void sendPending();

    public static void checkInitialized(Object component) {
        throw new UnsupportedOperationException();
    }

    public static void attachHandler(UploadHandler handler) {
        throw new UnsupportedOperationException();
    }
}
