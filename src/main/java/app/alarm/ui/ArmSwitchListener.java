/*
 * Reacts to a switch toggle in one of two ways, chosen by mode. In mode 0 the activity must be an
 * ActiveVirtualMode: arming or disarming does not happen at once, and a non-cancelable
 * confirmation dialog opens instead. Its buttons are ArmConfirmClickListener instances with
 * actions 0/1 when the switch was turned on ("arrive") or 2/3 when it was turned off ("leave"). In
 * any other mode the activity must be a MainLoginPwd: the switch shows or hides patronList and
 * saves the choice as "1" or "0" under SWITCH_PATRON.
 */
package app.alarm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.briterix.ps_gorizont.ActiveVirtualMode;
import com.briterix.ps_gorizont.MainLoginPwd;
import com.briterix.ps_gorizont.R;

public final class ArmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int mode;

    public ArmSwitchListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // The switch already shows the new state when this runs. If the dialog is
                // cancelled, ArmConfirmClickListener sets it back.
                if (isChecked) {
                    Dialog dialog = new Dialog(((ActiveVirtualMode) activity));
                    // The dialog cannot be closed with the back button, so it stays open until one
                    // of its two buttons is pressed, and each of them dismisses it.
                    dialog.setCancelable(false);
                    // Feature 1 is Window.FEATURE_NO_TITLE. The ColorDrawable(0) background is
                    // fully transparent, so only the layout's own shape is drawn.
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.dialog_confirmation);
                    ((TextView) dialog.findViewById(R.id.tv_title)).setText("Подтвердите действие");
                    ((TextView) dialog.findViewById(R.id.tv_text)).setText("Прийти на Объект?");
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.button_left);
                    cancelBtn.setText("Отменить");
                    cancelBtn.setOnClickListener(new ArmConfirmClickListener(this, dialog, 0));
                    TextView confirmBtn = (TextView) dialog.findViewById(R.id.button_right);
                    confirmBtn.setText("Прийти");
                    confirmBtn.setOnClickListener(new ArmConfirmClickListener(this, dialog, 1));
                    dialog.show();
                    return;
                }
                // The switch was turned off. The dialog is the same except for its wording, and it
                // uses actions 2 (cancel) and 3 (leave).
                Dialog dialog2 = new Dialog(((ActiveVirtualMode) activity));
                dialog2.setCancelable(false);
                dialog2.requestWindowFeature(1);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog2.setContentView(R.layout.dialog_confirmation);
                ((TextView) dialog2.findViewById(R.id.tv_title)).setText("Подтвердите действие");
                ((TextView) dialog2.findViewById(R.id.tv_text)).setText("Уйти с Объекта?");
                TextView cancelBtn2 = (TextView) dialog2.findViewById(R.id.button_left);
                cancelBtn2.setText("Отменить");
                cancelBtn2.setOnClickListener(new ArmConfirmClickListener(this, dialog2, 2));
                TextView confirmBtn2 = (TextView) dialog2.findViewById(R.id.button_right);
                confirmBtn2.setText("Уйти");
                confirmBtn2.setOnClickListener(new ArmConfirmClickListener(this, dialog2, 3));
                dialog2.show();
                return;
            default:
                // This cast fails with ClassCastException if a listener in a non-zero mode is
                // attached to an activity other than MainLoginPwd.
                SharedPreferences.Editor editor = ((MainLoginPwd) activity).prefs.edit();
                if (isChecked) {
                    ((MainLoginPwd) activity).patronList.setVisibility(0);
                    editor.putString("SWITCH_PATRON", "1");
                } else {
                    ((MainLoginPwd) activity).patronList.setVisibility(4);
                    editor.putString("SWITCH_PATRON", "0");
                }
                // commit writes synchronously, so the saved value is on disk before the callback
                // returns.
                editor.commit();
        }
    }
}
