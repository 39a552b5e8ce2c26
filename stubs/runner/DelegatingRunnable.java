package runner;

import com.google.android.gms.common.ConnectionResult;

import auth.internal.PhoneAuthRequest;

/**
 * Stand-in for the play-services-base runnable (zabt) that PhoneAuthRequest.postFailure posts as
 * kind 5: it delivers the failed connection result to PhoneAuthRequest.failSignIn on the handler.
 */
public class DelegatingRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final ConnectionResult result;

    public DelegatingRunnable(Object owner, int kind, ConnectionResult result) {
        this.owner = owner;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        ((PhoneAuthRequest) owner).failSignIn(result);
    }
}
