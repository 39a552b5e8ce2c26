/*
 * Handles a long press on an object item by building and showing a confirmation dialog that names
 * the logged-in user and uses the item's label as the object number. The right button hands the
 * dialog and that number to ConfirmClickListener, and the left button hands the dialog to
 * DismissClickListener.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.R;

public final class CallConfirmListener implements View.OnLongClickListener {

    public final ConsumptionPopupHolder owner;
    public final IconStatusView item;

    public CallConfirmListener(ConsumptionPopupHolder owner, IconStatusView item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {

        // The cast requires the holder's context to be a ListingObjects activity; any other
        // context throws ClassCastException here, before any dialog is built.
        final ListingObjects activity = (ListingObjects) owner.context;
        final String number = item.label;
        Dialog confirmDialog = new Dialog(activity);
        // Back presses and outside touches do not close the dialog, so the two buttons are the
        // only way out.
        confirmDialog.setCancelable(false);
        // Android requires window features to be requested before setContentView, or it throws.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        confirmDialog.setContentView(R.layout.dialog_confirmation);

        String title = "Нажатие ТК";
        String question = activity.loginUser + ", подтвердите вызов ГБР на объект №" + number;
        String yesCaption = "Вызвать";
        String noCaption = "Отменить";

        TextView titleView = (TextView) confirmDialog.findViewById(R.id.tv_title);
        titleView.setText(title);

        TextView textView = (TextView) confirmDialog.findViewById(R.id.tv_text);
        textView.setText(question);

        TextView cancelButton = (TextView) confirmDialog.findViewById(R.id.button_left);
        cancelButton.setText(noCaption);
        cancelButton.setOnClickListener(new DismissClickListener(confirmDialog, 3));

        TextView okButton = (TextView) confirmDialog.findViewById(R.id.button_right);
        okButton.setText(yesCaption);
        okButton.setOnClickListener(new ConfirmClickListener(activity, confirmDialog, number, 2));

        confirmDialog.show();

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
