package app.alarm.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.briterix.ps_gorizont.AccessToObjects;

/**
 * Handles the object screen's buttons, chosen by actionId: 0 opens Settings, 1 the photo menu, 2
 * leaves with a result, 3 opens GoogleMaps, 4 shows a hint, and any other value saves the PIN and
 * opens the active mode.
 */
public final class ObjectActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final AccessToObjects owner;

    public ObjectActionClickListener(AccessToObjects owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccessToObjects env = this.owner;
        switch (this.actionId) {
            case 0: {
                // The button is disabled before launching, so a second tap cannot start Settings
                // twice, and the refresh timer is stopped while this screen is covered.
                env.secondaryButton.setEnabled(false);
                if (env.waterRefreshAlarmTimer != null) {
                    env.waterRefreshAlarmTimer.cancel();
                }
                // The component is set explicitly, so the activity is found by its class name
                // rather than by this literal action text.
                env.cameraIntent = new Intent("Intent.ACTION_MAIN");
                env.cameraIntent.setComponent(new ComponentName(env.getPackageName(), new StringBuilder(String.valueOf(env.getPackageName())).append(".Settings").toString()));
                env.cameraIntent.putExtra("name", env.rawIntentName);
                env.startActivityForResult(env.cameraIntent, 1);
                return;
            }
            case 1: {
                // PhotoMenuClickListener matches these labels by their text, so any change here
                // must be made there as well.
                CharSequence[] items = new CharSequence[]{"Выбрать Фото", "Заказать схему зон по e-mail", "Удалить Фото"};
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(env);
                dialog2.setTitle("Схема охранных зон");
                // From API 23 on, a nonzero check result only changes the title. The items stay
                // selectable.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(env.plugCtx, "android.permission.READ_EXTERNAL_STORAGE") != 0) {

                        dialog2.setTitle("Доступ к фото  ограничен!\nразрешите его в настройках приложения");
                    }
                }
                dialog2.setItems(items, new PhotoMenuClickListener(this,items));
                dialog2.show();
                return;
            }
            case 2: {
                env.objectIntent.putExtra("name", "EXIT ACTIVE MODE");
                // -1 is Activity.RESULT_OK.
                env.setResult(-1, env.objectIntent);
                env.finish();
                return;
            }
            case 3: {
                env.leftPanel.setEnabled(false);
                if (env.waterRefreshAlarmTimer != null) {
                    env.waterRefreshAlarmTimer.cancel();
                }
                env.galleryIntent = new Intent("Intent.ACTION_MAIN");
                env.galleryIntent.setComponent(new ComponentName(env.getPackageName(), new StringBuilder(String.valueOf(env.getPackageName())).append(".GoogleMaps").toString()));
                env.galleryIntent.putExtra("name", env.rawIntentName);
                env.startActivityForResult(env.galleryIntent, 1);
                return;
            }
            case 4: {
                // The hint appears only until a long click (PhotoPreviewLongClickListener, default
                // case) makes pinInputField focusable.
                if (!env.pinInputField.isFocusableInTouchMode()) {
                    Toast.makeText(env.getApplicationContext(), "Удерживайте для изменения", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
            default: {
                env.primaryButton.setEnabled(false);
                // Both keys are committed synchronously before the next activity starts. For
                // objectId "12" the keys are "SAVE12" = "1" and "PWD12" = the PIN.
                SharedPreferences.Editor prefEditor = env.prefs.edit();
                StringBuilder sb = new StringBuilder("SAVE");
                sb.append(env.accessListenID);
                prefEditor.putString(sb.toString(), "1");
                StringBuilder sb2 = new StringBuilder("PWD");
                sb2.append(env.accessListenID);
                prefEditor.putString(sb2.toString(), env.pinInputField.getText().toString());
                prefEditor.commit();
                if (env.waterRefreshAlarmTimer != null) {
                    env.waterRefreshAlarmTimer.cancel();
                }
                env.cameraIntent = new Intent("Intent.ACTION_MAIN");
                // Type "7" goes to ActiveVirtualMode with the vObjects prefix. With objectId 12,
                // PIN 1234 and type 3, the other branch sends
                // "ANDROID_PWD:OK:12:PWD:1234:GT:3:END".
                if (env.typeAccessListen.equals("7")) {
                    env.cameraIntent.setComponent(new ComponentName(env.getPackageName(), new StringBuilder(String.valueOf(env.getPackageName())).append(".ActiveVirtualMode").toString()));
                    Intent virtualIntent = env.cameraIntent;
                    StringBuilder sb3 = new StringBuilder("ANDROID_vObjects_PWD:OK:");
                    sb3.append(env.accessListenID);
                    sb3.append(":PWD:");
                    sb3.append(env.pinInputField.getText().toString());
                    sb3.append(":GT:");
                    sb3.append(env.typeAccessListen);
                    sb3.append(":END");
                    virtualIntent.putExtra("name", sb3.toString());
                } else {
                    env.cameraIntent.setComponent(new ComponentName(env.getPackageName(), new StringBuilder(String.valueOf(env.getPackageName())).append(".ActiveMode").toString()));
                    Intent activeIntent = env.cameraIntent;
                    StringBuilder sb4 = new StringBuilder("ANDROID_PWD:OK:");
                    sb4.append(env.accessListenID);
                    sb4.append(":PWD:");
                    sb4.append(env.pinInputField.getText().toString());
                    sb4.append(":GT:");
                    sb4.append(env.typeAccessListen);
                    sb4.append(":END");
                    activeIntent.putExtra("name", sb4.toString());
                }
                // Every launch from this listener uses request code 1.
                env.startActivityForResult(env.cameraIntent, 1);
                return;
            }
        }
    }
}
