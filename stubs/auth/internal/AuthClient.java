package auth.internal;

import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for play-services-base's GoogleApiManager as auth.internal uses it: holders maps an
 * ApiKey to its ActiveModeHolder, handler is its handler (both private in the real class). Only
 * the members this repository calls.
 */
public abstract class AuthClient {
    public Map holders;
    public Handler handler;
}
