/*
 * Long-click handler on FragmentValvoLix that reads the fragment's pickers and check boxes and
 * builds one text command of the form
 * S:SET_PermissionFunc:USER:<login>:NUM:<object>:<section>...END in Settings.lastMessage. Mode 0
 * builds the HU section, mode 1 builds the CO section, and any other mode builds the Tg section
 * from the alarm, channel and hour pickers. Each branch first plays Settings.mediaPlayer and ends
 * by making one saving view visible. The listener only stores the message and sends nothing
 * itself.
 */
package app.valvolix.listeners;

import android.view.View;

import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

import Commands.Logger;
import app.alarm.ui.PrefUtils;

public final class SettingsLongClickListener implements View.OnLongClickListener {
    /**
     * Selects the section built on long click: 0 builds HU, 1 builds CO, and every other value
     * builds Tg.
     */
    public final int mode;
    public final FragmentValvoLix fragment;

    public SettingsLongClickListener(FragmentValvoLix fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Every branch returns true, which tells Android the long click was consumed, so no click
        // event follows it on this view.
        switch(this.mode) {
            case 0: {
                Settings.mediaPlayer.start();
                String user = Settings.loginUser;
                String objectNumber = Settings.objectId;
                FragmentValvoLix control = this.fragment;
                // Both picker values are shifted down by 9 before encoding and are written back to
                // back with no separator. For example, pickers at 60 and 70 send encodeValue(51)
                // then encodeValue(61). Settings.loginUser and Settings.objectId are read as they
                // stand at the moment of the long click.
                Settings.lastMessage = "S:SET_PermissionFunc:USER:" + user + ":NUM:" + objectNumber + ":HU:" + FragmentValvoLix.encodeValue(control, control.humidityPicker.getValue() - 9) + FragmentValvoLix.encodeValue(control, control.humidityRelayPicker.getValue() - 9) + ":END";
                control.savingPanel.setVisibility(0);
                return true;
            }
            case 1: {
                Settings.mediaPlayer.start();
                String user = Settings.loginUser;
                String objectNumber = Settings.objectId;
                FragmentValvoLix control = this.fragment;
                // Same layout as the HU branch, using the ppm pickers, again shifted down by 9;
                // only the section tag and the saving view differ.
                Settings.lastMessage = "S:SET_PermissionFunc:USER:" + user + ":NUM:" + objectNumber + ":CO:" + FragmentValvoLix.encodeValue(control, control.ppmPicker.getValue() - 9) + FragmentValvoLix.encodeValue(control, control.ppmRelayPicker.getValue() - 9) + ":END";
                control.savingText.setVisibility(0);
                return true;
            }
            default: {
                Settings.mediaPlayer.start();
                StringBuilder builder = new StringBuilder("");
                FragmentValvoLix control = this.fragment;
                // The sixteen alarm pickers go out in pairs, up then down, for channels 1 to 8,
                // each shifted down by 65 and passed with ':'. A picker at 90 is passed as 25.0.
                // Each appendTemperature call returns a String that Logger.startWith turns back
                // into a StringBuilder for the next step.
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker1.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker1.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker2.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker2.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker3.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker3.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker4.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker4.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker5.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker5.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker6.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker6.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker7.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmDownPicker7.getValue() - 65, builder, ":"));
                builder = Logger.startWith(PrefUtils.appendTemperature(control, control.alarmUpPicker8.getValue() - 65, builder, ":"));
                // The last alarm value leaves everything so far in message as a String, and each
                // channel block below starts its builder from it.
                String message = PrefUtils.appendTemperature(control, control.alarmDownPicker8.getValue() - 65, builder, ":");
                // Channel 4's flags start at 16, the 0x10 bit, and are cleared only by an
                // unchecked bit4Check4 or by object type 6. Channels 1 to 3 build their flags
                // fresh.
                int channel4Flags = 16;
                String tail;
                // A visible thermostatLayout1 (visibility 0) sends four looked-up temperatures and
                // a flag byte. An invisible or gone layout sends four zero temperatures and
                // encodeValueWithFlags(0, 0), so every channel keeps the same number of fields.
                if(control.thermostatLayout1.getVisibility() == 0) {
                    builder = Logger.startWith(message);
                    // Channel pickers index temperatureValues at their value minus 10. Each must hold at
                    // least 10 and less than 10 plus the table length, or the lookup throws. They
                    // are read in the order 1, 3, 2, 4.
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker1.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayComfortPicker1.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker1.getValue() - 10], control, builder, ":"));
                    String channelText = PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightComfortPicker1.getValue() - 10], control, builder, ":");
                    // The flag byte comes from four check boxes, with bit4 to bit7 giving 0x10,
                    // 0x20, 0x40 and 0x80. With bit4 and bit6 checked, allFlags is 0x50, which is
                    // 80.
                    int flags = control.bit4Check1.isChecked() ? 16 : 0;
                    if(control.bit5Check1.isChecked()) {
                        flags |= 0x20;
                    }
                    if(control.bit6Check1.isChecked()) {
                        flags |= 0x40;
                    }
                    int allFlags = control.bit7Check1.isChecked() ? flags | 0x80 : flags;
                    builder = Logger.startWith(channelText);
                    // settingsPicker1 is shifted down by 10 and encoded together with the flag
                    // byte, and the result follows the four temperatures.
                    tail = FragmentValvoLix.encodeValueWithFlags(control, control.settingsPicker1.getValue() - 10, allFlags);
                } else {
                    // Read from the inside out: message is wrapped once, and four zero
                    // temperatures are appended to it in turn.
                    builder = Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(message), ":")), ":")), ":")), ":"));
                    tail = FragmentValvoLix.encodeValueWithFlags(control, 0, 0);
                }
                // Each channel block, visible or not, closes with its tail and ':' before the next
                // block starts from the new message.
                message = builder.append(tail).append(":").toString();
                // Channel 2 follows the same steps as channel 1, and the same index rule for
                // temperatureValues holds for its pickers.
                if(control.thermostatLayout2.getVisibility() == 0) {
                    builder = Logger.startWith(message);
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker2.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayComfortPicker2.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker2.getValue() - 10], control, builder, ":"));
                    String channelText = PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightComfortPicker2.getValue() - 10], control, builder, ":");
                    int flags = control.bit4Check2.isChecked() ? 16 : 0;
                    if(control.bit5Check2.isChecked()) {
                        flags |= 0x20;
                    }
                    if(control.bit6Check2.isChecked()) {
                        flags |= 0x40;
                    }
                    int allFlags = control.bit7Check2.isChecked() ? flags | 0x80 : flags;
                    builder = Logger.startWith(channelText);
                    tail = FragmentValvoLix.encodeValueWithFlags(control, control.settingsPicker2.getValue() - 10, allFlags);
                } else {
                    builder = Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(message), ":")), ":")), ":")), ":"));
                    tail = FragmentValvoLix.encodeValueWithFlags(control, 0, 0);
                }
                message = builder.append(tail).append(":").toString();
                // Channel 3 uses the same steps. Its block is appended after channel 2's tail, so
                // channels always appear in the order 1, 2, 3, 4.
                if(control.thermostatLayout3.getVisibility() == 0) {
                    builder = Logger.startWith(message);
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker3.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayComfortPicker3.getValue() - 10], control, builder, ":"));
                    builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker3.getValue() - 10], control, builder, ":"));
                    String channelText = PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightComfortPicker3.getValue() - 10], control, builder, ":");
                    int flags = control.bit4Check3.isChecked() ? 16 : 0;
                    if(control.bit5Check3.isChecked()) {
                        flags |= 0x20;
                    }
                    if(control.bit6Check3.isChecked()) {
                        flags |= 0x40;
                    }
                    int allFlags = control.bit7Check3.isChecked() ? flags | 0x80 : flags;
                    builder = Logger.startWith(channelText);
                    tail = FragmentValvoLix.encodeValueWithFlags(control, control.settingsPicker3.getValue() - 10, allFlags);
                } else {
                    builder = Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(message), ":")), ":")), ":")), ":"));
                    tail = FragmentValvoLix.encodeValueWithFlags(control, 0, 0);
                }
                message = builder.append(tail).append(":").toString();
                if(control.thermostatLayout4.getVisibility() == 0) {
                    String channelText;
                    // objectType must be non-null here, or equals throws a NullPointerException.
                    // For object type "6", the day-eco value is sent twice and the night-eco value
                    // twice. The comfort pickers and the bit check boxes are ignored, and the flag
                    // byte is 0.
                    if(Settings.objectType.equals("6")) {
                        builder = Logger.startWith(message);
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker4.getValue() - 10], control, builder, ":"));
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker4.getValue() - 10], control, builder, ":"));
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker4.getValue() - 10], control, builder, ":"));
                        channelText = PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker4.getValue() - 10], control, builder, ":");
                        channel4Flags = 0;
                    }
                    else {
                        builder = Logger.startWith(message);
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayEcoPicker4.getValue() - 10], control, builder, ":"));
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.dayComfortPicker4.getValue() - 10], control, builder, ":"));
                        builder = Logger.startWith(PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightEcoPicker4.getValue() - 10], control, builder, ":"));
                        channelText = PrefUtils.appendParsedTemperature(control.temperatureValues[control.nightComfortPicker4.getValue() - 10], control, builder, ":");
                        // Otherwise the flags start from the preset 16, which only an unchecked
                        // bit4Check4 clears. Bits 5 to 7 are added as in the other channels, so
                        // bit4 and bit7 checked give 0x90, which is 144.
                        if(!control.bit4Check4.isChecked()) {
                            channel4Flags = 0;
                        }
                        if(control.bit5Check4.isChecked()) {
                            channel4Flags |= 0x20;
                        }
                        if(control.bit6Check4.isChecked()) {
                            channel4Flags |= 0x40;
                        }
                        if(control.bit7Check4.isChecked()) {
                            channel4Flags |= 0x80;
                        }
                    }

                    builder = Logger.startWith(channelText);
                    // settingsPicker4 is shifted down by 10, as in the other channels, whatever
                    // the object type.
                    tail = FragmentValvoLix.encodeValueWithFlags(control, control.settingsPicker4.getValue() - 10, channel4Flags);
                }
                else {
                    builder = Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(PrefUtils.appendTemperature(control, 0.0F, Logger.startWith(message), ":")), ":")), ":")), ":"));
                    tail = FragmentValvoLix.encodeValueWithFlags(control, 0, 0);
                }

                message = builder.append(tail).append(":").toString();
                // The hour byte puts the day hour minus 7 in the low four bits and the night value
                // in the high four bits. A night picker at 16 (16 + 8 = 24) maps to 0, and any
                // other value is shifted down by 4. For example, day 10 and night 12 give 3 and 8,
                // packed as 3 | 8 << 4 = 131, while day 10 and night 16 give 3.
                int lowNibble = control.dayHourPicker.getValue() - 7;
                int highNibble = control.nightHourPicker.getValue();
                if(highNibble + 8 == 24) {
                    highNibble = 0;
                }
                else {
                    highNibble -= 4;
                }

                int packed = lowNibble | highNibble << 4;
                // Coded as the other values: a '~' prefix marks values of 128 and above, code 10 is
                // sent as "Ф", so the packed byte never breaks the line.
                String payload = PrefUtils.concat3(message, FragmentValvoLix.encodeValue(control, packed), ":");
                // END follows the payload directly here, with no ':' added by this line, unlike
                // the ':END' of the HU and CO branches.
                Settings.lastMessage = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":Tg:" + payload + "END";
                // savingProgress is shown only after lastMessage holds the full Tg command.
                control.savingProgress.setVisibility(0);
                return true;
            }
        }
    }
}
