/*
 * Binder that carries the PS_Service instance, so a client bound in the same process can reach the
 * service object directly.
 */
package app.alarm.ui;

import android.os.Binder;

import com.briterix.ps_gorizont.PS_Service;

public final class ServiceBinder extends Binder {
	public final PS_Service service;

	public ServiceBinder(PS_Service service) {
		this.service = service;
	}
}
