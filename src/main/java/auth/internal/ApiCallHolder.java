package auth.internal;

import tasks.CompletionSource;

public final class ApiCallHolder {
    public final ApiCall apiCall;
    public final int requestCode;
    public final CompletionSource listener;

   /**
    * Takes a TaskApiCall but stores it under the wider ApiCall type.
    */
   public ApiCallHolder(TaskApiCall apiCall, int requestCode, CompletionSource listener) {
      this.apiCall = apiCall;
      this.requestCode = requestCode;
      this.listener = listener;
   }
}
