/*
 * Bundles an API call with its request code and the GoogleApi held as listener, all in final
 * public fields.
 */
package auth.internal;

import com.google.android.gms.common.api.GoogleApi;

public final class ApiCallHolder {
    public final ApiCall apiCall;
    public final int requestCode;
    public final GoogleApi listener;

   public ApiCallHolder(TaskApiCall apiCall, int requestCode, GoogleApi listener) {
      this.apiCall = apiCall;
      this.requestCode = requestCode;
      this.listener = listener;
   }
}
