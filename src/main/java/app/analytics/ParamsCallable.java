/*
 * Callable whose kind picks its result for a package name. Kind 0 builds a map of request
 * parameters: platform, package, a fixed gmp_version and the app's version details. Kind 1 returns
 * a new x2 around a ComponentHandle for the package. Any other kind returns a new G1 around a
 * kind-0 ParamsCallable for the same session and package.
 */
package app.analytics;

import app.maps.ComponentHandle;

import com.google.android.gms.internal.measurement.G1;
import com.google.android.gms.internal.measurement.x2;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ParamsCallable implements Callable {
    public final int kind;
    public final UploadSession session;

    public final String packageName;

    public ParamsCallable(UploadSession session, String packageName, int kind) {
        this.kind = kind;
        this.session = session;
        this.packageName = packageName;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                UploadSession s1 = session;
                UploadController controller = s1.host;
                ConfigStore c = controller.cache;
                UploadController.checkInitialized(c);
                String packageName = this.packageName;
                // The lookup may return null; the map then carries only platform, package_name and
                // gmp_version.
                AppConfig appConfig = c.lookup(packageName);

                HashMap params = new HashMap();
                params.put("platform", "android");
                params.put("package_name", packageName);
                AppComponents owner = (AppComponents) s1.owner;
                // config.update runs before gmp_version is added, whatever the lookup found.
                owner.config.update();
                long gmpVersion = 73000L;
                Long gmpVersionObj = gmpVersion;
                params.put("gmp_version", gmpVersionObj);

                if (appConfig == null) {
                    return params;
                }

                String versionName = appConfig.getVersionName();
                // app_version is left out when versionName is null. app_version_int and
                // dynamite_version are always added once an AppConfig exists.
                if (versionName != null) {
                    params.put("app_version", versionName);
                }

                params.put("app_version_int", appConfig.getVersionCode());
                params.put("dynamite_version", appConfig.getDynamiteVersion());
                return params;

            case 1:
                return new x2(new ComponentHandle(session, this.packageName, 5, false));

            default:
                return new G1(new ParamsCallable(session, this.packageName, 0));
        }
    }
}
