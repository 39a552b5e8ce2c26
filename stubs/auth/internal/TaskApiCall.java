package auth.internal;

/**
 * Stand-in for play-services-base's task-backed API call (zag), the ApiCall that ApiCallHolder
 * takes.
 */
public abstract class TaskApiCall extends ApiCall {
    public TaskApiCall(int featureId) {
        super(featureId);
    }
}
