/*
 * Edits notification settings for the current object, Settings.objectId: ten event switches and
 * checkboxes, two insistent-push checkboxes, an object text field and a period choice.
 * onCreateView binds the widgets and hides or relabels parts according to Settings.objectType. It
 * restores the insistent flags directly from SharedPreferences and restores the text and period
 * through LiveData in a SettingsMediator, each watched by a NotificationSettingsObserver with its
 * own index. onPause saves the widgets back to preferences, packs the event controls into a
 * bitmask and sends it to Settings.service when allowed. onResume either marks pendingRefresh or
 * disables the event controls, and playSound plays a URI once.
 */
package com.briterix.ps_gorizont.ui.settings_notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.briterix.ps_gorizont.R;
import com.briterix.ps_gorizont.Settings;

import java.io.IOException;

import app.alarm.ui.PrefUtils;

import app.notifications.NotificationSettingsObserver;
import app.notifications.SoundChoiceListener;
import app.notifications.SettingsMediator;

public class FragmentNotifications extends Fragment {
    public Switch eventSwitchG;
    public Switch eventSwitchH;
    public Switch eventSwitchI;
    public Switch eventSwitchJ;
    public Switch eventSwitchK;
    public CheckBox eventCheckM;
    public CheckBox eventCheckN;
    public CheckBox eventCheckO;
    public CheckBox eventCheckL;
    public CheckBox eventCheckP;
    public CheckBox pushAlarmsInsistent;
    public CheckBox pushDamagesInsistent;

    public EditText objectField;

    public RadioButton periodRadioAll;
    public RadioButton periodRadioSeven;
    public RadioButton periodRadioThirty;

    /**
     * Cleared in onCreateView and set in onResume when Settings.flag is false; nothing in this
     * class reads it.
     */
    public boolean pendingRefresh = false;

    @Override
    public final void onPause() {
        super.onPause();

        SharedPreferences.Editor editor = Settings.prefs.edit();
        // Stored as 1 or 0 under a key that embeds the object id, for example
        // PUSH_ALARMS12_INSISTENT for object 12. onCreateView reads it back with default 0, so an
        // unsaved flag shows as unchecked.
        if (pushAlarmsInsistent.isChecked()) {
            editor.putInt("PUSH_ALARMS"+Settings.objectId+"_INSISTENT",1);
        } else {
            editor.putInt("PUSH_ALARMS"+Settings.objectId+"_INSISTENT",0);
        }
        if (pushDamagesInsistent.isChecked()) {
            editor.putInt("PUSH_DAMAGES"+Settings.objectId+"_INSISTENT",1);
        } else {
            editor.putInt("PUSH_DAMAGES"+Settings.objectId+"_INSISTENT",0);
        }
        // This first commit stores the insistent flags; the edits that follow go into the same
        // editor and are stored by the second commit.
        editor.commit();

        String line = objectField.getText().toString();
        editor.putString("Obj:"+Settings.objectId,line);

        // Both branches give 1, so 1 stands for the all option and also for no button checked. The
        // later checks override it, so with the thirty-day button checked the stored value is 30.
        String period;
        if (periodRadioAll.isChecked()) {
            period = "1";
        } else {
            period = "1";
        }
        if (periodRadioSeven.isChecked()) {
            period = "7";
        }
        if (periodRadioThirty.isChecked()) {
            period = "30";
        }

        editor.putString("Period_Events_"+Settings.objectId,period);
        editor.commit();

        // ------------------------------------------------------------------------------------
        int flags = 0;
        if (eventCheckM.isChecked()) flags |= 0x1;
        if (eventCheckN.isChecked()) flags |= 0x2;
        if (eventCheckO.isChecked()) flags |= 0x4;
        if (eventSwitchG.isChecked()) flags |= 0x8;
        if (eventSwitchH.isChecked()) flags |= 0x10;
        if (eventSwitchI.isChecked()) flags |= 0x20;
        if (eventCheckL.isChecked()) flags |= 0x40;
        if (eventSwitchJ.isChecked()) flags |= 0x80;
        if (eventCheckP.isChecked()) flags |= 0x100;
        if (eventSwitchK.isChecked()) flags |= 0x200;

        // Sent only when Settings.flag is false, the same case in which onResume leaves the
        // controls enabled, and only once Settings.dataLoaded is true. For user u, object 12 and
        // flags 9 the message is S:SettingsSet:u:Obj:12:PushFlags:9:END.
        if (!Settings.flag && Settings.dataLoaded) {
            Settings.service.sendMessage("S:SettingsSet:"+Settings.loginUser+":Obj:"+Settings.objectId+":PushFlags:"+String.valueOf(flags)+":END");
        }

        // Clears the shared subtitle; any active observer of Settings.subtitleData receives the
        // empty string.
        Settings.subtitleData.setValue("");
    }


    @Override
    public final void onResume() {
        super.onResume();

        // When Settings.flag is true, the ten event controls are disabled, and onPause then does
        // not send the mask.
        if (!Settings.flag) {
            pendingRefresh = true;
        } else {
            eventSwitchG.setEnabled(false);
            eventSwitchH.setEnabled(false);
            eventSwitchI.setEnabled(false);
            eventSwitchJ.setEnabled(false);
            eventSwitchK.setEnabled(false);
            eventCheckM.setEnabled(false);
            eventCheckN.setEnabled(false);
            eventCheckO.setEnabled(false);
            eventCheckL.setEnabled(false);
            eventCheckP.setEnabled(false);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so primarySource and secondarySource survive view recreation
        // and are loaded from preferences only while they are null.
        SettingsMediator viewModel = new ViewModelProvider(this).get(SettingsMediator.class);

        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        Settings.statusView.setTextSize(24f);
        Settings.statusView.setText("⚙ Настройки");

        objectField = root.findViewById(R.id.objectField);

        periodRadioAll = root.findViewById(R.id.periodButton0);
        periodRadioSeven = root.findViewById(R.id.periodButton1);
        periodRadioThirty = root.findViewById(R.id.periodButton2);

        eventSwitchG = root.findViewById(R.id.eventSwitchG);
        eventSwitchH = root.findViewById(R.id.eventSwitchH);
        eventSwitchI = root.findViewById(R.id.eventSwitchI);
        eventSwitchJ = root.findViewById(R.id.eventSwitchJ);
        eventSwitchK = root.findViewById(R.id.eventSwitchK);

        eventCheckM = root.findViewById(R.id.eventCheckM);
        pushAlarmsInsistent = root.findViewById(R.id.pushAlarmsInsistent);

        eventCheckN = root.findViewById(R.id.eventCheckN);
        pushDamagesInsistent = root.findViewById(R.id.pushDamagesInsistent);

        LinearLayout filterView = root.findViewById(R.id.notifyDamagesFilter);
        // Object types 4 and 6 hide the damages filter; type 7 below hides it as well and also
        // relabels eventCheckO.
        if (Settings.objectType.equals("4") || Settings.objectType.equals("6")) {
            filterView.setVisibility(View.GONE);
        }

        eventCheckO = root.findViewById(R.id.eventCheckO);
        eventCheckL = root.findViewById(R.id.eventCheckL);
        eventCheckP = root.findViewById(R.id.eventCheckP);

        if (Settings.objectType.equals("7")) {
            filterView.setVisibility(View.GONE);
            eventCheckO.setText("Начало смены/Завершение");
        }

        pendingRefresh = false;
        // The insistent flags bypass the ViewModel and are read from preferences on every view
        // creation; only a stored value of 1 checks the box.
        int pushInsistent = Settings.prefs.getInt("PUSH_ALARMS"+Settings.objectId+"_INSISTENT",0);
        pushAlarmsInsistent.setChecked((pushInsistent==1));
        pushInsistent = Settings.prefs.getInt("PUSH_DAMAGES"+Settings.objectId+"_INSISTENT",0);
        pushDamagesInsistent.setChecked((pushInsistent==1));

        if (viewModel.primarySource == null) {
            viewModel.primarySource = new MutableLiveData();
            // Loads the text stored under Obj: plus the object id into primarySource, with an
            // empty default, and observer index 0 handles it. The period stored under
            // Period_Events_ goes to secondarySource with index 1.
            PrefUtils.loadString(new StringBuilder("Obj:"), Settings.objectId, Settings.prefs, "", viewModel.primarySource);
        }
        viewModel.primarySource.observe(getViewLifecycleOwner(), new NotificationSettingsObserver(this, 0));


        if (viewModel.secondarySource == null) {
            viewModel.secondarySource = new MutableLiveData();
            PrefUtils.loadString(new StringBuilder("Period_Events_"), Settings.objectId, Settings.prefs, "", viewModel.secondarySource);
        }
        viewModel.secondarySource.observe(getViewLifecycleOwner(), new NotificationSettingsObserver(this, 1));

        Settings.subtitleData.observe(getViewLifecycleOwner(), new NotificationSettingsObserver(this, 2));

        // Listener indices follow this registration order, so eventSwitchK gets 3 and eventSwitchJ
        // gets 4; the checkboxes get no listener here.
        eventSwitchG.setOnCheckedChangeListener(new SoundChoiceListener(this,0));
        eventSwitchH.setOnCheckedChangeListener(new SoundChoiceListener(this,1));
        eventSwitchI.setOnCheckedChangeListener(new SoundChoiceListener(this,2));
        eventSwitchK.setOnCheckedChangeListener(new SoundChoiceListener(this,3));
        eventSwitchJ.setOnCheckedChangeListener(new SoundChoiceListener(this,4));

        return root;
    }

    /**
     * Plays the sound once on the notification stream. Every path releases the player exactly
     * once: after a failed setDataSource or prepare, when the notification volume is 0 so nothing
     * plays, or in the completion listener after playback ends.
     */
    public static void playSound(FragmentNotifications notifications, Uri alarmSound) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(notifications.getContext(), alarmSound);
        } catch (IOException e) {e.printStackTrace(); mp.release(); return;}
        AudioManager am = (AudioManager) notifications.getActivity().getSystemService(Context.AUDIO_SERVICE);
        // A notification volume of 0 skips playback entirely, so muted notifications stay silent.
        if (am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.setLooping(false);
            // prepare runs synchronously on the calling thread, so the player is ready when start
            // is called.
            try {mp.prepare();} catch (IOException e) {e.printStackTrace(); mp.release(); return;}
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } else {
            mp.release();
        }
    }
}
