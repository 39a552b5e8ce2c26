/*
 * Holds map-fragment startup until the Maps SDK can create a fragment delegate. onCreate queues
 * the task and merges the saved state into one bundle. It then calls initializeMap, which acts
 * only once an activity and a pending action are set and no delegate exists. initializeMap
 * initializes MapsInitializer, builds an IMapFragmentDelegate through zzcc, passes it to the
 * pending action, then hands any queued OnMapReadyCallbacks to the delegate and clears the queue.
 * If a delegate already exists, onCreate calls the task's b at once.
 */
package app.maps;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import b1.h_2;

import java.util.ArrayList;
import java.util.LinkedList;

import app.maps.a_2;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class FragmentMapDelegate {

   public LinkedList pendingTasks;
   public a_2 delegate;
   public w2.c pendingAction;
   public Bundle savedState;
   public final w2.c lifecycleTask = new w2.c(27, this);
   public Activity activity;
   public final ArrayList pendingCallbacks = new ArrayList();
   public final Fragment parentFragment;


	public FragmentMapDelegate(Fragment fragment) {
      super();
      this.parentFragment = fragment;
   }


	// Drops queued tasks from the end while their level is at least the given one
	public final void removeTasksAtOrAbove(int level) {
      while(!this.pendingTasks.isEmpty() && ((h_2)this.pendingTasks.getLast()).a() >= level) {
         this.pendingTasks.removeLast();
      }

   }


	public final void onCreate(Bundle bundle, h_2 task) {
      if (this.delegate != null) {
         task.b();
      } else {
         // The queue is created lazily and stays null until the first onCreate that finds no
         // delegate.
         if (this.pendingTasks == null) {
            this.pendingTasks = new LinkedList();
         }

         this.pendingTasks.add(task);
         if (bundle != null) {
            Bundle saved = this.savedState;
            // The first saved bundle is cloned so later changes to the caller's bundle do not
            // reach it; later bundles are merged in, and their keys overwrite earlier ones.
            if (saved == null) {
               this.savedState = (Bundle)bundle.clone();
            } else {
               saved.putAll(bundle);
            }
         }

         this.pendingAction = this.lifecycleTask;
         this.initializeMap();
      }
   }

	public final void initializeMap() {
		Activity currentActivity = this.activity;
		// All three conditions must hold, so a call before the activity is set, or after the
		// delegate exists, does nothing.
		if (currentActivity != null && this.pendingAction != null && this.delegate == null) {
			try {
				// Synchronizing on MapsInitializer.class keeps concurrent initializations from
				// overlapping.
				synchronized(MapsInitializer.class) {
					MapsInitializer.initialize(currentActivity);
				}

				zzf creator = zzcc.zza(this.activity, null);
				IMapFragmentDelegate fragmentDelegate = creator.zzf(ObjectWrapper.wrap(this.activity));
				// Returning here leaves pendingAction and pendingCallbacks in place, so a later
				// call can try again.
				if (fragmentDelegate == null) {
					return;
				}

				this.pendingAction.v(new a_2(this.parentFragment, fragmentDelegate));
				for (Object callback : this.pendingCallbacks) {
					this.delegate.c((OnMapReadyCallback)callback);
				}

				this.pendingCallbacks.clear();
			} catch (RemoteException remoteException) {
				// A RemoteException is rethrown unchecked, while missing Play services returns
				// quietly and leaves the callbacks queued.
				throw new RuntimeRemoteException(remoteException);
			} catch (GooglePlayServicesNotAvailableException unavailable) {
				return;
			}
		}
	}
}
