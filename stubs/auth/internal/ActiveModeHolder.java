package auth.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/**
 * Stand-in for play-services-base's per-client connection holder (GoogleApiManager's zabq) as
 * auth.internal uses it: owner is its AuthClient, client its Api.Client. Only the members this
 * repository calls.
 */
public abstract class ActiveModeHolder {
    public AuthClient owner;
    public Api.Client client;

    public abstract void handleFailure(ConnectionResult result, Exception exception);
}
