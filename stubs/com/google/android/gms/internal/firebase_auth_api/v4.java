package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

/**
 * Stand-in for the firebase-auth request interface that R8 gave the name v4 (not served here):
 * zza() gives the request body as JSON text.
 */
public interface v4 {
    String zza() throws JSONException;
}
