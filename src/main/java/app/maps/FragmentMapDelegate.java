package app.maps;

import Q0.g_2;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.p_2;

import b1.h_2;

import java.util.ArrayList;
import java.util.LinkedList;

import app.maps.a_2;
import app.maps.b_2;
import app.maps.c;

/**
 * Until a map delegate exists, tasks and callbacks are queued here and handed over once it is
 * created.
 */
public final class FragmentMapDelegate {

   public LinkedList pendingTasks;
   public a_2 delegate;
   public w2.c pendingAction;
   public Bundle savedState;
   public final w2.c lifecycleTask = new w2.c(27, this);
   public Activity activity;
   public final ArrayList pendingCallbacks = new ArrayList();
   public final p_2 parentFragment;


	public FragmentMapDelegate(p_2 fragment) {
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
      // With a delegate already present the task runs at once and is not queued.
      if (this.delegate != null) {
         task.b();
      } else {
         if (this.pendingTasks == null) {
            this.pendingTasks = new LinkedList();
         }

         this.pendingTasks.add(task);
         if (bundle != null) {
            Bundle saved = this.savedState;
            // The first bundle is cloned so later changes by the caller do not leak in; later
            // bundles are merged, and their keys overwrite earlier ones.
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
		// Does nothing without an activity or pending action, or once a delegate exists.
		if (currentActivity != null && this.pendingAction != null && this.delegate == null) {
			try {
				synchronized(b_2.class) {
					b_2.u(currentActivity);
				}

				l1.d_2 creator = X1.a_2.J(this.activity);
				l1.f fragmentDelegate = creator.y(new b1.b_2(this.activity));
				// Returning here leaves the queued callbacks in place so a later call can deliver
				// them.
				if (fragmentDelegate == null) {
					return;
				}

				this.pendingAction.v(new a_2(this.parentFragment, fragmentDelegate));
				for (Object callback : this.pendingCallbacks) {
					this.delegate.c((c)callback);
				}

				// Cleared after delivery so each callback is handed to the delegate only once.
				this.pendingCallbacks.clear();
			} catch (RemoteException remoteException) {
				throw new A2.a_2(remoteException, 8);
			} catch (g_2 unavailable) {
				return;
			}
		}
	}
}
