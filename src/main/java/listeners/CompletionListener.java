package listeners;

import com.briterix.ps_gorizont.PS_Service;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.alarm.ui.BackgroundWorker;

/**
 * kind picks the owner: 9 is BackgroundWorker kind 0, whose FCM token request ends here. A
 * successful token goes to PS_Service.fcmToken and to the "fcmToken" pref that PS_Service.onCreate
 * reads.
 */
public final class CompletionListener implements OnCompleteListener {
    public final int kind;
    public final Object owner;

    public CompletionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (kind) {
            case 9:
                if (task.isSuccessful()) {
                    PS_Service service = (PS_Service) ((BackgroundWorker) owner).data;
                    PS_Service.fcmToken = (String) task.getResult();
                    service.prefs.edit().putString("fcmToken", PS_Service.fcmToken).commit();
                }
                return;
        }
    }
}
