package common;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for play-services-base's connection failure callback (zacs) that
 * auth.internal.PhoneAuthRequest implements. Only the members this repository calls.
 */
public interface FailureListener {
    void postFailure(ConnectionResult result);
}
