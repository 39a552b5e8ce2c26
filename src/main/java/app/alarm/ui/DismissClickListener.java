/*
 * Closes the dialog it was built with on any click. Every branch, including the default for values
 * outside 0 to 2, makes the same dismiss call, so type has no effect on what happens.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses its dialog; the type tells the call sites apart.
 */
public final class DismissClickListener implements View.OnClickListener {
   public final int type;
   public final Dialog dialog;

   public DismissClickListener(Dialog dialog, int dialogType) {
      this.type = dialogType;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      switch (type) {
         case 0:
            dialog.dismiss();
            break;
         case 1:
            dialog.dismiss();
            break;
         case 2:
            dialog.dismiss();
            break;
         default:
            dialog.dismiss();
            break;
      }
   }
}
