/*
 * Acts on the item chosen from the photo menu, comparing the label at index which against fixed
 * texts. The labels here and in the array that ObjectActionClickListener builds must therefore
 * match character for character. Taking a photo, picking one and ordering a zone plan by e-mail
 * start activities on the owner with request codes 3, 4 and 7. Deleting removes the stored photo
 * file and its preference key and restores the placeholder image.
 */
package app.alarm.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.widget.Toast;

import com.briterix.ps_gorizont.AccessToObjects;
import com.briterix.ps_gorizont.R;

import java.io.File;

public final class PhotoMenuClickListener implements DialogInterface.OnClickListener {

    public final ObjectActionClickListener parent;
    public final CharSequence[] items;

    public PhotoMenuClickListener(ObjectActionClickListener parent, CharSequence[] items) {
        super();
        this.parent = parent;
        this.items = items;
        return;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CharSequence[] items = this.items;
        if(items[which].equals("Сделать Фото"))
        {
            // The camera writes to getCaptureUri(), and the result comes back with request code 3.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", parent.owner.getCaptureUri());
            // resolveActivity returns null when no installed app handles the intent, and in that
            // case the choice is ignored without any message.
            if(intent.resolveActivity(parent.owner.getPackageManager()) != null)
            {
                parent.owner.startActivityForResult(intent, 3);
            }
        }
        else if(items[which].equals("Выбрать Фото"))
        {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if(intent.resolveActivity(parent.owner.getPackageManager()) != null)
            {
                parent.owner.startActivityForResult(intent, 4);
            }
        }
        else if(items[which].equals("Заказать схему зон по e-mail"))
        {
            AccessToObjects env = parent.owner;
            // Reloads PS_Settings before reading the login, so the subject carries the current
            // user and the object id; an unset login leaves that part empty.
            env.prefs = env.getSharedPreferences("PS_Settings", 0);
            String login = parent.owner.prefs.getString("LoginUser", "");
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[] { "orders@service.example" });
            intent.putExtra("android.intent.extra.SUBJECT", "Заказать схему зон охраны для " + login + " объект № " + parent.owner.accessListenID);
            intent.putExtra("android.intent.extra.TEXT", "Заказать схему зон охраны. Обязательно укажите, как с Вами связаться. Приветствуется Viber или WhatsApp.");
            try
            {
                // With no app able to send mail, startActivityForResult throws
                // ActivityNotFoundException, which is caught here and shown as a short toast.
                parent.owner.startActivityForResult(intent, 7);
            }
            catch(ActivityNotFoundException e)
            {
                Toast.makeText(parent.owner, "Отправка почты отменена", Toast.LENGTH_SHORT).show();
            }
        }
        else if(items[which].equals("Удалить Фото"))
        {
            AccessToObjects env = parent.owner;
            env.prefs = env.getSharedPreferences("PS_Settings", 0);
            String photoPath = parent.owner.prefs.getString("Photo1_Obj:" + parent.owner.accessListenID, "");
            // An empty stored path means no photo is set, so no file, key or image is touched.
            if(photoPath.length() > 0)
            {
                (new File(photoPath)).delete();
                SharedPreferences.Editor editor = parent.owner.prefs.edit();
                editor.remove("Photo1_Obj:" + parent.owner.accessListenID);
                editor.commit();
                parent.owner.objectPhotoButton.setImageDrawable(parent.owner.getResources().getDrawable(R.drawable.altnophoto));
            }
        }
    }
}
