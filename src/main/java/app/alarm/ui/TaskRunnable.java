/*
 * Packs several unrelated background jobs into one Runnable. The constructor's type picks the job,
 * and target is cast to the class that job needs, so a mismatched pair fails with a
 * ClassCastException in run. Types 0 and 1 are timer ticks for the Settings and Settings2 screens.
 * They send keep-alive messages through the bound service, track missed replies and close the
 * screen after enough ticks. Type 2 sends an upload session's pending data, 3 handles the app
 * going to the background, 4 builds and starts the upload pipeline, 5 force-releases a wake lock,
 * and any other type calls a cancel listener under its lock.
 */
package app.alarm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import app.analytics.AppComponents;
import app.analytics.AppMeasurement;
import app.analytics.AppStateMonitor;
import app.analytics.ComponentLogger;
import app.analytics.EngagementTracker;
import app.analytics.HandlerComponent;
import app.analytics.ListenerCache;
import app.analytics.ReferrerTracker;
import app.analytics.ScheduledTask;
import app.analytics.UploadComponent;
import app.analytics.UploadConfig;
import app.analytics.UploadController;
import app.analytics.UploadDispatcher;
import app.analytics.UploadHandler;
import app.analytics.UploadMetrics;
import app.analytics.UploadRequest;
import app.analytics.UploadScheduler;
import app.analytics.UploadSession;
import com.google.android.gms.common.internal.Preconditions;
import app.maps.ComponentHandle;
import app.stats.WakeLockHandle;
import app.tasks.DispatchingTaskListener;
import app.tasks.OnCanceledListener;
import app.time.WallClock;
import com.briterix.ps_gorizont.PS_Service;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.Settings2;
import java.util.Timer;

public final class TaskRunnable implements Runnable {
   public final int type;
   public final Object target;

   public TaskRunnable(int type, Object newTarget) {
      this.type = type;
      this.target = newTarget;
   }

   /**
    * The held check, release and state change all run while holding the handle's lockObject, so
    * code synchronizing on the same lock sees them as one step. If the handle still reports held
    * after one release, state is set to 1 and waiters are notified.
    */
   private final void forceReleaseWakeLock() {
      WakeLockHandle wakeLockHandle = (WakeLockHandle)this.target;
      synchronized(wakeLockHandle.lockObject) {
         if (wakeLockHandle.isHeld()) {
            Log.e("WakeLock", String.valueOf(wakeLockHandle.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
            wakeLockHandle.release();
            if (wakeLockHandle.isHeld()) {
               wakeLockHandle.state = 1;
               wakeLockHandle.notifyWaiters();
            }
         }
      }
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0: {
         UiTimerTask timerTask = (UiTimerTask)this.target;
         Settings settings = (Settings)timerTask.activity;
         // The counter lives on the activity and is pre-incremented, so the 181st tick finishes
         // the screen with RESULT_OK and name "EXIT". finish does not end this tick, so the
         // message below is still sent.
         int ticks = ++settings.state;
         if (ticks > 180) {
            settings.intent.putExtra("name", "EXIT");
            settings.setResult(-1, settings.intent);
            settings.finish();
         }

         if (Settings.dataLoaded) {
            PS_Service service;
            String string;
            // Message choice: while defaultFlag holds and fewer than 6 requests are counted, a
            // settings request such as "S:SettingsGet:u:Obj:12:END" is sent. Otherwise the stored
            // lastMessage is sent if non-empty, or else "S:Connecting:END".
            if (Settings.defaultFlag && settings.requestCount < 6) {
               service = Settings.service;
               string = "S:SettingsGet:" + Settings.loginUser + ":Obj:" + Settings.objectId + ":END";
            } else if (Settings.lastMessage.length() > 0) {
               service = Settings.service;
               string = Settings.lastMessage;
            } else {
               service = Settings.service;
               string = "S:Connecting:END";
            }

            service.sendMessage(string);
         }

         // initialized acts as a reply marker: when set, the counter resets and the marker is
         // cleared, so the next tick needs a fresh reply. The same requestCount caps the
         // SettingsGet attempts at 6 and, on its 31st missed tick, cancels the refresh timer and
         // closes the screen with "CLOSE SOCKET".
         if (settings.initialized) {
            settings.requestCount = 0;
            settings.initialized = false;
         } else if (++settings.requestCount > 30) {
            Timer timer = settings.refreshTimer;
            if (timer != null) {
               timer.cancel();
            }

            settings.intent.putExtra("name", "CLOSE SOCKET");
            settings.setResult(-1, settings.intent);
            settings.finish();
         }
         break;
      }
      case 1: {
         UiTimerTask timerTask = (UiTimerTask)this.target;
         Settings2 settings = (Settings2)timerTask.activity;
         int ticks = ++settings.pollCounter;
         // Same tick limit as the Settings screen: the 181st tick finishes with "EXIT ACTIVE
         // MODE".
         if (ticks > 180) {
            settings.intent.putExtra("name", "EXIT ACTIVE MODE");
            settings.setResult(-1, settings.intent);
            settings.finish();
         }

         if (settings.isBound) {
            settings.service.sendMessage("S:Connecting:END");
         }

         // A set isCreated counts as a reply: the miss counter resets, the marker is cleared and
         // the status shows connected on blue.
         if (settings.isCreated) {
            settings.retryCount = 0;
            settings.isCreated = false;
            settings.statusView.setText("Сервер: Соединён");
            settings.statusView.setBackgroundColor(Color.rgb(31, 141, 193));
         } else {
            settings.retryCount = settings.retryCount + 1;
            TextView statusView;
            String string;
            // Misses 1 to 5 show the connecting text with one dot per miss, so the third miss
            // shows three dots. From the sixth miss on, the not-responding text appears on red.
            // Past 40 misses the timer is cancelled and the screen exits.
            switch(settings.retryCount) {
            case 1:
               statusView = settings.statusView;
               string = "Сервер: Соединение.";
               statusView.setText(string);
               break;
            case 2:
               statusView = settings.statusView;
               string = "Сервер: Соединение..";
               statusView.setText(string);
               break;
            case 3:
               statusView = settings.statusView;
               string = "Сервер: Соединение...";
               statusView.setText(string);
               break;
            case 4:
               statusView = settings.statusView;
               string = "Сервер: Соединение....";
               statusView.setText(string);
               break;
            case 5:
               statusView = settings.statusView;
               string = "Сервер: Соединение.....";
               statusView.setText(string);
               break;
            default:
               settings.statusView.setText("Сервер не отвечает");
               settings.statusView.setBackgroundColor(Color.rgb(228, 47, 19));
            }

            if (settings.retryCount > 40) {
               Timer timer = settings.timer;
               if (timer != null) {
                  timer.cancel();
               }

               settings.intent.putExtra("name", "EXIT ACTIVE MODE");
               settings.setResult(-1, settings.intent);
               settings.finish();
            }
         }
         break;
      }
      case 2:
         ((UploadRequest)this.target).session.sendPending();
         break;
      case 3: {
         ScheduledTask task = (ScheduledTask)this.target;
         ComponentHandle handle = task.context;
         ((HandlerComponent)handle.owner).pauseTasks();
         HandlerComponent handlerComponent = (HandlerComponent)handle.owner;
         ComponentLogger logger = ((AppComponents)handlerComponent.owner).logger;
         AppComponents.checkInitialized(logger);
         logger.output.info("Application going to the background");
         AppComponents components = (AppComponents)handlerComponent.owner;
         AppStateMonitor monitor = components.stateMonitor;
         AppComponents.checkPresent(monitor);
         monitor.listener.setForeground(true);
         Bundle bundle = new Bundle();
         // User engagement is logged only when uploadConfig.isAllowed() is false, and the
         // tracker's pending runnable is cancelled first, passing the task's intervalMillis.
         if (!components.uploadConfig.isAllowed()) {
            EngagementTracker tracker = handlerComponent.engagementTracker;
            tracker.pendingRunnable.cancel();
            tracker.logUserEngagement(false, false, task.intervalMillis);
         }

         AppMeasurement measurement = components.measurement;
         AppComponents.registerMeasurement(measurement);
         // The "_ab" event is logged with "auto" and the task's delayMillis and an empty bundle,
         // after the measurement is registered.
         measurement.logEvent(task.delayMillis, bundle, "auto", "_ab");
         break;
      }
      case 4: {
         UploadController controller = (UploadController)this.target;
         // Startup order: components run, then the referrer tracker, handler, upload component,
         // listener cache, dispatcher, scheduler and request are each created, started where
         // applicable and stored on the controller. The session must be non-null before it is
         // given to the config.
         controller.getComponents().runTasks();
         controller.referrerTracker = new ReferrerTracker(controller);
         UploadHandler uploadHandler = new UploadHandler(controller);
         uploadHandler.start();
         controller.handler = uploadHandler;
         UploadConfig config = controller.getConfig();
         UploadSession session = controller.session;
         Preconditions.checkNotNull(session);
         config.session = session;
         UploadComponent uploadComponent = new UploadComponent(controller);
         uploadComponent.start();
         controller.uploadComponent = uploadComponent;
         ListenerCache listenerCache = new ListenerCache(controller);
         listenerCache.start();
         controller.listenerCache = listenerCache;
         UploadDispatcher dispatcher = new UploadDispatcher(controller, 1);
         dispatcher.start();
         controller.dispatcher = dispatcher;
         UploadScheduler scheduler = new UploadScheduler(controller);
         scheduler.start();
         controller.scheduler = scheduler;
         controller.request = new UploadRequest(controller);
         // A count mismatch is only logged, and startup continues.
         if (controller.totalComponents != controller.initializedComponents) {
            ComponentLogger logger = controller.logger();
            Integer total = controller.totalComponents;
            Integer initialized = controller.initializedComponents;
            logger.warn.warning("Not all upload components initialized", total, initialized);
         }

         // ready is set only after every component is stored. Pending tasks then run again and the
         // handler is attached and flushed.
         controller.ready = true;
         controller.getComponents().runTasks();
         UploadHandler handler = controller.handler;
         UploadController.attachHandler(handler);
         handler.flush();
         // A stored timestamp of 0 means none was recorded, so the current wall-clock time is
         // written once.
         if (controller.uploadComponent.metrics.getTimestamp() == 0L) {
            UploadMetrics metrics = controller.uploadComponent.metrics;
            ((WallClock)controller.getContext()).getClass();
            metrics.setTimestamp(System.currentTimeMillis());
         }

         controller.sendPending();
         break;
      }
      case 5:
         this.forceReleaseWakeLock();
         break;
      // Any type other than 0 to 5 treats target as a DispatchingTaskListener and calls its cancel
      // listener, if one is set, while holding the listener's lock.
      default: {
         DispatchingTaskListener dispatchingTaskListener = (DispatchingTaskListener)this.target;
         synchronized(dispatchingTaskListener.lock) {
            OnCanceledListener canceledListener = (OnCanceledListener)dispatchingTaskListener.listener;
            if (canceledListener != null) {
               canceledListener.onCanceled();
            }
         }
      }
      }

   }

   /**
    * The second argument is not used; this always builds a type 4 startup task for the controller.
    */
   public TaskRunnable(UploadController controller, androidx.emoji2.text.n_2 ignored) {
      this(4, controller);
   }

   /**
    * The boolean is not used; this always builds a type 2 task that sends the request's session's
    * pending data.
    */
   public TaskRunnable(UploadRequest request, boolean ignored) {
      this(2, request);
   }
}
