/*
 * Handles clicks on the active-mode screen, with behaviour fixed by the kind given at
 * construction. Kind 0 returns a result and closes the screen. Any other kind toggles the zone
 * action button between two labelled states and enables or disables the arm and disarm switches to
 * match.
 */
package app.alarm.ui;

import android.content.res.Configuration;
import android.view.View;

import com.briterix.ps_gorizont.ActiveMode;
import com.briterix.ps_gorizont.R;

public final class ActiveModeClickListener implements View.OnClickListener {
	public final int kind;
	public final ActiveMode mode;
	public ActiveModeClickListener(ActiveMode mode, int kind) {
		this.kind = kind;
		this.mode = mode;
	}
	@Override
	public final void onClick(View view) {
		// Kind 0 ignores which view was clicked; -1 is Activity.RESULT_OK, and the intent carries
		// the name "EXIT ACTIVE MODE" back to the caller.
		switch(kind) {
			case 0:
				mode.intent.putExtra("name", "EXIT ACTIVE MODE");
				mode.setResult(-1, mode.intent);
				mode.finish();
				mode.getClass();
				break;
			default:
				switch (view.getId()) {
					case R.id.zoneActionButton:
						mode.alarmPlayer.start();
						mode.vibrator.vibrate(20L);
						// The button's current label holds the toggle state: if it contains the
						// bypass-enabled text, the label changes and both switches are locked,
						// otherwise the reverse; stateValue becomes 255 in both branches.
						if (mode.actionButton.getText().toString().indexOf("Включен обход зон") != -1) {
							mode.actionButton.setText("Обойти нарушенные зоны");
							mode.armSwitch.setEnabled(false);
							mode.disarmSwitch.setEnabled(false);
							mode.stateValue = 255;
							// Only the two night-mode constants pick a drawable; any other uiMode
							// value leaves the background unchanged.
							switch(mode.uiMode) {
								case Configuration.UI_MODE_NIGHT_NO:
									mode.actionButton.setBackgroundResource(R.drawable.mybutton_red_r);
									break;
								case Configuration.UI_MODE_NIGHT_YES:
									mode.actionButton.setBackgroundResource(R.drawable.mybutton_grey_r);
							}
						} else {
							mode.actionButton.setText("Включен обход зон");
							mode.armSwitch.setEnabled(true);
							mode.disarmSwitch.setEnabled(true);
							mode.stateValue = 255;
							switch(mode.uiMode) {
								case Configuration.UI_MODE_NIGHT_NO:
									mode.actionButton.setBackgroundResource(R.drawable.mybutton_green_r);
									break;
								case Configuration.UI_MODE_NIGHT_YES:
									mode.actionButton.setBackgroundResource(R.drawable.mybutton_green_up);
							}
						}
				}
		}
	}
}
