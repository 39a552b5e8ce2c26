/*
 * Reacts to a switch on ActiveMode by showing a non-cancellable confirmation dialog built from
 * custom_dialog. The prompt depends on the kind code and on the switch's new state. Kind 0 hands
 * the buttons to ArmModeClickListener and any other kind to ArmDialogClickListener. Cancel and
 * confirm get codes 0 and 1 after the switch turned on, and 2 and 3 after it turned off. The
 * dialog itself only displays; the click listener it gets decides whether to arm, disarm or put
 * the switch back.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.R;

public final class ZoneArmSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 selects the first set of prompts with ArmModeClickListener; any other value selects the
     * second set with ArmDialogClickListener.
     */
    public final int kind;
    /**
     * Activity whose switches and state the button listeners change through this field.
     */
    public final ActiveMode activity;

    public ZoneArmSwitchListener(ActiveMode activeMode, int type) {
        this.kind = type;
        this.activity = activeMode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Dialog dialog;
        switch (kind) {
            case 0: {
                // The switch has already changed when this runs, so isChecked is the requested
                // state. The cancel codes let the button listener undo it.
                if (isChecked) {
                    dialog = new Dialog(activity);
                    // Not cancellable, so Back or an outside tap cannot close it, and the switch
                    // is restored only through the cancel button.
                    dialog.setCancelable(false);
                    // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
                    // ColorDrawable(0) is fully transparent, leaving the layout's own background.
                    dialog.requestWindowFeature(1);
                    dialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.custom_dialog);
                    ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Подтвердите действие");
                    ((TextView) dialog.findViewById(R.id.dialog_description)).setText(
                            ActiveMode.brightness < 255 ? "Поставить 1 Рубеж на охрану?" : "Поставить на охрану?");
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
                    cancelBtn.setText("Отменить");
                    cancelBtn.setOnClickListener(new ArmModeClickListener(this, dialog, 0));
                    TextView okBtn = (TextView) dialog.findViewById(R.id.btn_ok);
                    okBtn.setText("Поставить");
                    okBtn.setOnClickListener(new ArmModeClickListener(this, dialog, 1));
                    dialog.show();
                    return;
                }
                dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(1);
                dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.custom_dialog);
                ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Подтвердите действие");
                ((TextView) dialog.findViewById(R.id.dialog_description)).setText(
                        ActiveMode.brightness < 255 ? "Снять 1 Рубеж с охраны?" : "Снять с охраны?");
                TextView cancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
                cancelBtn.setText("Отменить");
                // Code 2 is the cancel after switching off. ArmDialogClickListener answers it by
                // checking the switch again.
                cancelBtn.setOnClickListener(new ArmModeClickListener(this, dialog, 2));
                TextView okBtn = (TextView) dialog.findViewById(R.id.btn_ok);
                okBtn.setText("Снять");
                okBtn.setOnClickListener(new ArmModeClickListener(this, dialog, 3));
                dialog.show();
                return;
            }
            default: {
                if (isChecked) {
                    dialog = new Dialog(activity);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(1);
                    dialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.custom_dialog);
                    ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Подтвердите действие");
                    ((TextView) dialog.findViewById(R.id.dialog_description)).setText("Поставить 2 Рубеж на охрану?");
                    TextView cancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
                    cancelBtn.setText("Отменить");
                    cancelBtn.setOnClickListener(new ArmDialogClickListener(this, dialog, 0));
                    TextView okBtn = (TextView) dialog.findViewById(R.id.btn_ok);
                    okBtn.setText("Поставить");
                    // Code 1 confirms arming. In ArmDialogClickListener it locks both switches and
                    // stores the arm request in statusText.
                    okBtn.setOnClickListener(new ArmDialogClickListener(this, dialog, 1));
                    dialog.show();
                    return;
                }
                dialog = new Dialog(activity);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(1);
                dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.custom_dialog);
                ((TextView) dialog.findViewById(R.id.dialog_title)).setText("Подтвердите действие");
                ((TextView) dialog.findViewById(R.id.dialog_description)).setText("Снять 2 Рубеж с охраны?");
                TextView cancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
                cancelBtn.setText("Отменить");
                cancelBtn.setOnClickListener(new ArmDialogClickListener(this, dialog, 2));
                TextView okBtn = (TextView) dialog.findViewById(R.id.btn_ok);
                okBtn.setText("Снять");
                // Code 3 reaches ArmDialogClickListener's default branch, which confirms
                // disarming.
                okBtn.setOnClickListener(new ArmDialogClickListener(this, dialog, 3));
                dialog.show();
                return;
            }
        }
    }
}
