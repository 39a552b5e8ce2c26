package com.briterix.ps_gorizont;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of sendBroadcast, as a system does it: the receivers get the intent as it was
 * when it was sent (a system parcels it), not the sender's own object, which the sender may change
 * for its next broadcast before the first is delivered. Set for every test in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class BroadcastSnapshot extends ShadowContextImpl {
    @Override
    @Implementation
    protected void sendBroadcast(Intent intent) {
        super.sendBroadcast(new Intent(intent));
    }
}
