/*
 * Runs one of three background jobs, selected by kind, which each constructor fixes. Kind 0
 * connects the PS_Service to its server on port 12497, sends a login line and rebroadcasts server
 * lines containing "S:" until the stream, flag or network ends, then tears down through
 * stopSession. Kind 1 handles the HTTP result of a deferred deep link request and, on success,
 * saves the link to shared preferences and broadcasts a deep link action. Kind 2 completes a
 * wakeful intent once the holder accepts the start id. Kind 0 shares its socket and writer through
 * ConnectionManager's static fields.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.PS_Service;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.CompletionListener;
import network.ConnectionManager;
import app.analytics.W0_2;

public final class BackgroundWorker implements Runnable {
    /**
     * Selects the run branch: 0 for the service session, 1 for the deep link response, anything
     * else for wakeful intent completion.
     */
    public final int kind;
    /**
     * The constructor's holder for kinds 1 and 2; kind 0 reuses it for the PrintWriter it obtains
     * or creates.
     */
    public Object holder;
    /**
     * Service start id for kinds 0 and 2, but the HTTP response code for kind 1.
     */
    public final int startId;
    /**
     * The request IOException for kind 1, the connection object for kind 2, and for kind 0 the
     * BufferedReader over the socket input.
     */
    public Object extra;
    /**
     * The PS_Service for kind 0, the response body bytes for kind 1, the Intent for kind 2.
     */
    public final Object data;
    /**
     * Handles the response of a deferred deep link request.
     */
    public BackgroundWorker(F.m_2 holder, int startId, IOException extra, byte[] data, Map map) {
        this.kind = 1;
        this.holder = holder;
        this.startId = startId;
        this.extra = extra;
        this.data = data;
    }
    /**
     * class constructor, PS_Service
     */
    public BackgroundWorker(PS_Service service, int startId) {
        this.kind = 0;
        this.data = service;
        this.startId = startId;
        Log.i("Logs_PS_Server", "Run create#"+startId+" create");
        // reconnecting starts false and is set in run only once a line containing "S:" has been
        // relayed.
        service.reconnecting = false;
    }
    /**
     * class constructor, AppMeasurementService
     */
    public BackgroundWorker(androidx.emoji2.text.n_2 android, int startId, app.analytics.L_2 connection, Intent intent) {
        this.kind = 2;
        this.holder = android;
        this.startId = startId;
        this.extra = connection;
        this.data = intent;
    }
    /**
     * Clears ConnectionManager's shared writer and socket so code reading those statics finds no
     * stale stream. The service's own socket is closed and nulled only when service.mode is 1;
     * otherwise it stays set and the next kind 0 run reuses it. stopSelf(startId) stops the
     * service only if startId is its most recent start request.
     */
    public void stopSession() {
        PS_Service service = (PS_Service) data;
        service.connection.getClass();
        ConnectionManager.writer = null;
        service.connection.getClass();
        service.connection.getClass();
        service.connection.getClass();
        ConnectionManager.socket = null;
        if(service.mode == 1)
            try {
                service.mode = 0;
                // A 1 ms timeout is set before closing; exceptions from either call are swallowed,
                // and finally still drops the reference.
                service.socket.setSoTimeout(1);
                service.socket.close();
            } catch (Exception socketE) {
            } finally {
                service.socket = null;
            }
        Log.i("Logs_PS_Server", "Run stopSelf: " + startId);
        service.stopSelf(startId);
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Log.i("Logs_PS_Server", "Run_Service start " + startId);
                ((PS_Service) data).intent = new Intent(MainLoginPwd.serviceFilterAction);
                ((PS_Service) data).isConnected = true;
                ((PS_Service) data).connection = ConnectionManager.getInstance();
                // Without an active network the whole connection block is skipped and control goes
                // straight to stopSession.
                if (((ConnectivityManager) ((PS_Service) data).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) try {
                    InetAddress svrAdr = null;
                    // ipSetting 1 picks primaryHost and 2 picks secondaryHost; any other value
                    // leaves svrAdr null.
                    if (MainLoginPwd.ipSetting == 1) {
                        MainLoginPwd.isConnecting = true;
                        svrAdr = InetAddress.getByName(((PS_Service) data).primaryHost);
                    }
                    if (MainLoginPwd.ipSetting == 2) {
                        MainLoginPwd.isConnecting = true;
                        svrAdr = InetAddress.getByName(((PS_Service) data).secondaryHost);
                    }
                    // An existing socket is kept, so the host chosen above matters only when no
                    // socket is open.
                    if (((PS_Service) data).socket == null)
                        ((PS_Service) data).socket = new Socket(svrAdr, 12497);
                    ((PS_Service) data).connection.getClass();
                    ConnectionManager.socket = ((PS_Service) data).socket;
                    ((PS_Service) data).connection.getClass();
                    try {
                        ((PS_Service) data).connection.getClass();
                        // Reuses ConnectionManager's writer when present; otherwise wraps the
                        // socket output in an auto-flushing PrintWriter and publishes it there.
                        if ((holder = ConnectionManager.writer) == null)
                            if (((PS_Service) data).socket != null) {
                                holder = new PrintWriter(new BufferedWriter(new OutputStreamWriter(((PS_Service) data).socket.getOutputStream())), true);
                                ((PS_Service) data).connection.getClass();
                                ConnectionManager.writer = (PrintWriter) (holder);
                            }
                        try
                        {
                            // Registers a completion listener for the FCM token on the main thread executor
                            CompletionListener listener = new CompletionListener(9, this);
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(listener);
                        }
                        catch (NumberFormatException e)
                        {
                            PS_Service.fcmToken = "";
                            System.out.println("Could not get FCM TOKEN " + e);
                        }
                        // The token part is whatever PS_Service.fcmToken holds at this point; the
                        // listener registered above may not have run yet. With login "u", password
                        // "p", id "a", version code 7 and an empty token the line is
                        // S:ANDROID_LOG:u:PWD:p:ID:a:Vc:7:FCM::CHOP:2:END.
                        String outString = "S:ANDROID_LOG:" + ((PS_Service) data).loginUser + ":PWD:" + ((PS_Service) data).userPassword + ":ID:" + ((PS_Service) data).androidId + ":Vc:" + ((PS_Service) data).versionCode.toString() + ":FCM:" + PS_Service.fcmToken + ":CHOP:2:END";
                        // The login line is sent only when a writer exists and has recorded no
                        // error; reading starts either way.
                        if ((holder) != null)
                            if (!((PrintWriter) (holder)).checkError()) {
                                ((PrintWriter) (holder)).println(outString);
                                ((PrintWriter) (holder)).flush();
                            }
                        extra = new BufferedReader(new InputStreamReader(((PS_Service) data).socket.getInputStream()));
                        while (true) {
                            ((PS_Service) data).savedValue = ((BufferedReader) extra).readLine();
                            // A null line means the server closed the stream.
                            if (((PS_Service) data).savedValue == null) break;
                            // Lines containing "S:" anywhere go out as the "task" extra of the
                            // shared intent and set reconnecting; other lines are dropped.
                            if (((PS_Service) data).savedValue == null || ((PS_Service) data).savedValue.indexOf("S:") == -1)
                                ((PS_Service) data).savedValue = null;
                            else {
                                ((PS_Service) data).intent.putExtra("task", ((PS_Service) data).savedValue);
                                ((PS_Service) data).sendBroadcast(((PS_Service) data).intent);
                                ((PS_Service) data).savedValue = null;
                                ((PS_Service) data).reconnecting = true;
                            }
                            // The loop continues only while reconnecting is set, isConnected is
                            // still true and a network is active, so a line without "S:" arriving
                            // before any "S:" line ends the session.
                            if (!((PS_Service) data).reconnecting || !((PS_Service) data).isConnected || (((ConnectivityManager) ((PS_Service) data).getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() == null)) break;
                        }
                    } catch (Exception e2) {
                        Log.e("Logs_PS_Server", "S: Error", e2);
                    } 
                } catch (Exception e) {
                    Log.e("Logs_PS_Server", "C: Error!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
                }
                // Reached after a missing network, any exception caught above or the end of the
                // read loop, so the session is torn down in each of these cases.
                stopSession();
                return;
            case 1:
                handling:
        {
            app.analytics.Y_2 referrerTracker = (app.analytics.Y_2) ((F.m_2) holder).n;
            p1.i0_2 appComponents = referrerTracker.b;
            M0.d_2 component = appComponents.l;
            app.analytics.L_2 logger = appComponents.i;
            // The response code and request exception arrive through startId and extra.
            int responseCode = startId;
            Exception exception = (Exception) extra;

            // 200 and 204 continue; 304 continues too, reassigned to itself; any other code is
            // reported with the exception and handling ends.
            if (responseCode != 200 && responseCode != 204) {
                if (responseCode == 304) {
                    responseCode = 304;
                } else {
                    p1.i0_2.k(logger);
                    logger.i.c("Network Request for Deferred Deep Link failed. response, exception", responseCode, exception);
                    break handling;
                }
            }

            // A non-null exception is reported even with an accepted code, and the body is not
            // parsed.
            if (exception != null) {
                p1.i0_2.k(logger);
                logger.i.c("Network Request for Deferred Deep Link failed. response, exception", responseCode, exception);
            } else {
                app.analytics.W_2 state = appComponents.h;
                p1.i0_2.i(state);
                state.q.a(true);
                byte[] dataArray = (byte[]) data;
                // A null or zero-length body only produces the empty-response message.
                if (dataArray != null && dataArray.length != 0) {
                    String postConversionCampaignData = new String(dataArray);

                    try {
                        JSONObject jsonObject = new JSONObject(postConversionCampaignData);
                        // Missing keys default to an empty deeplink and gclid and a timestamp of
                        // 0.0; an empty deeplink ends handling.
                        String deferredDeepLink = jsonObject.optString("deeplink", "");
                        String gclid = jsonObject.optString("gclid", "");
                        double referrerClickTimestampSeconds;
                        referrerClickTimestampSeconds = jsonObject.optDouble("timestamp", 0.0);
                        if (TextUtils.isEmpty(deferredDeepLink)) {
                            p1.i0_2.k(logger);
                            logger.m.a("Deferred Deep Link is empty.");
                            break handling;
                        }

                        p1.i0_2.i(component);

                        p1.i0_2 app = (p1.i0_2) component.a;
                        if (!TextUtils.isEmpty(deferredDeepLink)) {
                            Context context = app.a;
                            // The link is accepted only if at least one activity resolves a VIEW
                            // intent for its URI; otherwise control falls to the validation
                            // failure report below, with gclid and link.
                            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(deferredDeepLink)), 0);
                            if (resolveInfo != null && !resolveInfo.isEmpty()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("gclid", gclid);
                                bundle.putString("_cis", "ddp");
                                appComponents.p.q("auto", "_cmp", bundle);

                                if (TextUtils.isEmpty(deferredDeepLink)) {
                                    break handling;
                                }
                                try {
                                    SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                                    editor.putString("deeplink", deferredDeepLink);
                                    // The double timestamp is stored as its raw long bits, so a
                                    // reader needs Double.longBitsToDouble; for example 0.0 is
                                    // stored as 0L.
                                    editor.putLong("timestamp", Double.doubleToRawLongBits(referrerClickTimestampSeconds));
                                    // A failed commit ends handling before the broadcast, so the
                                    // broadcast goes out only after the link is saved.
                                    if (!editor.commit()) {
                                        break handling;
                                    }
                                } catch (RuntimeException e) {
                                    app.analytics.L_2 appLogger = app.i;
                                    p1.i0_2.k(appLogger);
                                    appLogger.f.b("Failed to persist Deferred Deep Link. exception", e);
                                    break handling;
                                }

                                context.sendBroadcast(new Intent("android.google.analytics.action.DEEPLINK_ACTION"));
                                break handling;
                            }
                        }

                        p1.i0_2.k(logger);
                        logger.i.c("Deferred Deep Link validation failed. gclid, deep link", gclid, deferredDeepLink);
                        break handling;
                    } catch (JSONException e) {
                        p1.i0_2.k(logger);
                        logger.f.b("Failed to parse the Deferred Deep Link response. exception", e);
                        break handling;
                    }
                } else {
                    p1.i0_2.k(logger);
                    logger.m.a("Deferred Deep Link response empty.");
                }
                break handling;
            }
        }

                return;

            default:
                // Only when the holder's W0_2 object returns true from b for this start id are the
                // completion messages passed on and the intent handed to its a method.
                if (((W0_2) ((androidx.emoji2.text.n_2) holder).a).b(startId))
                {
                    ((app.analytics.L_2)extra).n.b("Local AppMeasurementService processed last upload request. StartId", startId);
                    ((androidx.emoji2.text.n_2)holder).b().n.a("Completed wakeful intent.");
                    ((W0_2) ((androidx.emoji2.text.n_2)holder).a).a((Intent)data);
                }
        }
    }
}
