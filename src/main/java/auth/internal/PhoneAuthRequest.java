/*
 * Serves two roles. As a FailureListener it routes connection failures for one ApiKey of an
 * AuthClient onto that client's handler. As a v4 it builds a JSON request body from its untyped
 * fields, which zza casts to String.
 */
package auth.internal;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.v4;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.Preconditions;
import common.FailureListener;
import runner.DelegatingRunnable;

public final class PhoneAuthRequest implements FailureListener, v4 {
  public Object code;
  public Object client;
  public Object callback;
  public Object clientKey;
  public boolean sendOperation = false;
  public Object temporaryProof = null;


  public PhoneAuthRequest(AuthClient authClient, Api.Client apiClient, ApiKey key) {
    this.client = authClient;
    this.callback = apiClient;
    this.clientKey = key;
  }

  public void failSignIn(ConnectionResult result) {
    // Does nothing when no holder is registered for this key; otherwise it must run on the holder
    // owner's handler thread, which checkHandlerThread enforces, then it disconnects the client
    // and passes the result to the holder.
    ActiveModeHolder holder = (ActiveModeHolder)((AuthClient)this.client).holders.get((ApiKey)this.clientKey);
    if (holder != null) {
        Preconditions.checkHandlerThread(holder.owner.handler);
        Api.Client apiClient = holder.client;
        apiClient.disconnect("onSignInFailed for " + apiClient.getClass().getName() + " with " + result);
        holder.handleFailure(result, null);
    }
}

  @Override
  public void postFailure(ConnectionResult result) {
   ((AuthClient)this.client).handler.post(new DelegatingRunnable(this, 5, result));
  }

  @Override
  public String zza() throws JSONException {
   JSONObject json = new JSONObject();
   // A non-empty temporaryProof selects the phone-number form; an empty or null one falls back to
   // session info plus code.
   if (!TextUtils.isEmpty((String)temporaryProof)) {
       json.put("phoneNumber", (String)callback);
       json.put("temporaryProof", (String)temporaryProof);
   } else {
       json.put("sessionInfo", (String)clientKey);
       json.put("code", (String)code);
   }

   String idToken = (String)client;
   if (idToken != null) {
       json.put("idToken", idToken);
   }

   // operation is written as 2 only while sendOperation keeps its default of false.
   if (!sendOperation) {
       json.put("operation", 2);
   }

   return json.toString();
  }

    public PhoneAuthRequest() {
    }
}
