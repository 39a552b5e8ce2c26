/*
 * Base for UploadController-owned components: passes the controller's components up to
 * BaseMeasurement and keeps the controller as host.
 */
package app.analytics;

import analytics.BaseMeasurement;

public abstract class BaseComponent extends BaseMeasurement {
    public final UploadController host;

    public BaseComponent(UploadController controller) {
        super(controller.components);
        host = controller;
    }
}
