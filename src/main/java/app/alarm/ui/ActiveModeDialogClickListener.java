/*
 * Handles the buttons of two ActiveMode dialogs, chosen by kind. Kind 0 is dialog 3: positive
 * starts the alarm sound, vibrates for 20 ms and restyles the action button, and negative restores
 * its text and background. Any other kind is dialog 5: positive stores the edited zone description
 * and refreshes the zone list. For both dialogs, only the positive and negative buttons close and
 * remove the dialog; any other button returns at once and leaves it open.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.briterix.ps_gorizont.ActiveMode;

import Commands.Logger;
import com.briterix.ps_gorizont.R;

public final class ActiveModeDialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final ActiveMode mode;
	public ActiveModeDialogClickListener(ActiveMode mode, int kind) {
		this.kind = kind;
		this.mode = mode;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(kind) {
		case 0:
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
					ActiveMode mode = this.mode;
					mode.alarmPlayer.start();
					mode.vibrator.vibrate(20);
					mode.actionButton.setText("Включен обход зон");
					// Only the two night values change the background; any other uiMode keeps the
					// current one.
					switch(mode.uiMode) {
						case Configuration.UI_MODE_NIGHT_NO:
							mode.actionButton.setBackgroundResource(R.drawable.mybutton_red_r);
							break;
						case Configuration.UI_MODE_NIGHT_YES:
							mode.actionButton.setBackgroundResource(R.drawable.mybutton_grey_r);
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					mode = this.mode;
					mode.actionButton.setText("Обойти нарушенные зоны");
					switch(mode.uiMode) {
						case Configuration.UI_MODE_NIGHT_NO:
							mode.actionButton.setBackgroundResource(R.drawable.mybutton_green_r);
							break;
						case Configuration.UI_MODE_NIGHT_YES:
							mode.actionButton.setBackgroundResource(R.drawable.mybutton_green_up);
					}
					break;
				default:
					return;
			}
			this.mode.dismissDialog(3);
			this.mode.removeDialog(3);
			break;
		default:
			ActiveMode mode = this.mode;
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
					mode.prefs = mode.getSharedPreferences("PS_Settings", 0);
					SharedPreferences.Editor editor = mode.prefs.edit();
					StringBuilder builder = new StringBuilder("Obj:");
					// One builder collects the whole key: object 12 and zone 3 give
					// "Obj:12:Zone:3:".
					Logger.appendNumberAndSuffix(mode.objectNumber, builder, ":Zone:");
					editor.putString(Logger.appendNumberAndSuffix(mode.selectedZone, builder, ":"), mode.descriptionEdit.getText().toString());
					// commit writes synchronously, so the description is stored before the zone
					// list is invalidated.
					editor.commit();
					mode.zoneAdapter.notifyDataSetInvalidated();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				default:
					return;
			}
			mode.dismissDialog(5);
			mode.removeDialog(5);
	}
	}
}
