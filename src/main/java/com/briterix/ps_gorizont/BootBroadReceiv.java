/*
 * Logs the action of every broadcast it receives under the "Logs_BroadReceive" tag, and does
 * nothing else.
 */
package com.briterix.ps_gorizont;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadReceiv extends BroadcastReceiver {
    @Override

    public void onReceive(Context context, Intent paramIntent) {

        {


            Log.d("Logs_BroadReceive", "onReceive" + paramIntent.getAction());

        }

    }
}
