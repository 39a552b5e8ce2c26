package auth.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.f1_2;

import com.google.android.gms.common.Feature;

/**
 * Subclasses supply notification, execution and feature checks; featureId is fixed at
 * construction.
 */
public abstract class ApiCall {
    public final int featureId;

    public ApiCall(int featureId) {
        this.featureId = featureId;
    }

    /**
     * Notify the caller.
     *
     * @param listener the listener to notify.
     */
    public abstract void notifyListener(f1_2 listener, boolean success);

    /**
     * Runs the call on the given client.
     *
     * @param client The client to use for the call.
     * @throws DeadObjectException if the remote side is no longer available.
     */
    public abstract void runOnClient(ActiveModeHolder client) throws DeadObjectException;

    /**
     * Notify the caller of a failure.
     * @param status The status to notify about.
     */
    public abstract void completeWithStatus(Status status);

    /**
     * Notify the caller of failure due to an exception.
     * @param exception The exception related to the failure.
     */
    public abstract void failWith(RuntimeException exception);

    /**
     * Returns the features required to run this call on the given client.
     *
     * @param client The client to use for the call.
     */
    public abstract Feature[] getRequiredFeatures(ActiveModeHolder client);

    /**
     * Returns whether this call can run on the given client.
     */
    public abstract boolean canRun(ActiveModeHolder client);

    /**
     * Convert the given {@link RemoteException} to a Status object.
     * @param ex The exception to be converted.
     * @return The converted status object.
     */
    public static Status statusFromRemoteException(RemoteException ex) {
        // Message is "SimpleName: message". With no message, a DeadObjectException gives
        // "DeadObjectException: null", since concatenating null writes "null".
        String simpleName = ex.getClass().getSimpleName();
        String localizedMessage = ex.getLocalizedMessage();
        // Every remote exception maps to the same status code, 19.
        return new Status(19, simpleName + ": " + localizedMessage);
    }
}
