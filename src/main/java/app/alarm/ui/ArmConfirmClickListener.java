package app.alarm.ui;

import Commands.Logger;
import android.app.Dialog;
import android.view.View;

import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.PS_Service;

/**
 * Buttons of the arrive/leave confirmation. action 0 cancels arrival, 1 confirms arrival, 2
 * cancels leaving, and any other value confirms leaving.
 */
public final class ArmConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ArmSwitchListener listener;
    public final int action;

    public ArmConfirmClickListener(ArmSwitchListener listener, Dialog dialog, int action) {
        this.action = action;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(null);
                ((ActiveVirtualMode) listener.activity).__switchArm.setChecked(false);
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(((ActiveVirtualMode) listener.activity).switchLogAdapter);
                return;
            case 1:
                dialog.dismiss();
                ((ActiveVirtualMode) listener.activity).progressBar.setVisibility(0);
                ((ActiveVirtualMode) listener.activity).mp.start();
                ((ActiveVirtualMode) listener.activity).v.vibrate(20);
                PS_Service psService = ((ActiveVirtualMode) listener.activity).psService;
                StringBuilder cmd = new StringBuilder("S:CLIENT:ARM:NUM:");
                Logger.appendNumberAndSuffix(((ActiveVirtualMode) listener.activity).objectId, cmd, ":USER:");
                // Arm command, e.g. "S:CLIENT:ARM:NUM:" + number + ":USER:" + login +
                // ":INFO:100:END". The disarm command below uses INFO:1 instead.
                psService.sendMessage(cmd.append(((ActiveVirtualMode) listener.activity).userLogin).append(":INFO:100:END").toString());
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(null);
                ((ActiveVirtualMode) listener.activity).__switchArm.setChecked(true);
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(((ActiveVirtualMode) listener.activity).switchLogAdapter);
                ((ActiveVirtualMode) listener.activity).prefs = ((ActiveVirtualMode) listener.activity).getApplicationContext().getSharedPreferences("PS_Settings", 0);
                int id = ((ActiveVirtualMode) listener.activity).objectId;
                String name = ((ActiveVirtualMode) listener.activity).prefs.getString("Obj:" + Integer.toString(id), "");
                // Without a saved name, the label drops the 100000 offset, so objectId 100042
                // shows "Объект № 42".
                int prefix = 100_000;
                String text = name.length() > 0 ? "пришёл на " + name : "пришёл на Объект № " + Integer.toString(id - prefix);
                MainLoginPwd.addBullet(text, 0);
                return;
            case 2:
                dialog.dismiss();
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(null);
                ((ActiveVirtualMode) listener.activity).__switchArm.setChecked(true);
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(((ActiveVirtualMode) listener.activity).switchLogAdapter);
                return;
            default:
                dialog.dismiss();
                ((ActiveVirtualMode) listener.activity).progressBar.setVisibility(0);
                ((ActiveVirtualMode) listener.activity).v.vibrate(20);
                ((ActiveVirtualMode) listener.activity).mp.start();
                PS_Service psService2 = ((ActiveVirtualMode) listener.activity).psService;
                StringBuilder cmd2 = new StringBuilder("S:CLIENT:DISARM:NUM:");
                Logger.appendNumberAndSuffix(((ActiveVirtualMode) listener.activity).objectId, cmd2, ":USER:");
                // Same frame as arming, with DISARM and INFO:1.
                psService2.sendMessage(cmd2.append(((ActiveVirtualMode) listener.activity).userLogin).append(":INFO:1:END").toString());
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(null);
                ((ActiveVirtualMode) listener.activity).__switchArm.setChecked(false);
                ((ActiveVirtualMode) listener.activity).__switchArm.setOnCheckedChangeListener(((ActiveVirtualMode) listener.activity).switchLogAdapter);
                ((ActiveVirtualMode) listener.activity).prefs = ((ActiveVirtualMode) listener.activity).getApplicationContext().getSharedPreferences("PS_Settings", 0);
                int id2 = ((ActiveVirtualMode) listener.activity).objectId;
                String name2 = ((ActiveVirtualMode) listener.activity).prefs.getString("Obj:" + Integer.toString(id2), "");
                int prefix2 = 100_000;
                String text2 = name2.length() > 0 ? "ушёл с " + name2 : "ушёл с Объекта № " + Integer.toString(id2 - prefix2);
                MainLoginPwd.addBullet(text2, 0);
        }
    }
}
