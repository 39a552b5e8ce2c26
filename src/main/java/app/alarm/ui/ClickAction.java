/*
 * Handles long clicks in two ways, chosen by the mode given at construction. Mode 0 swaps two
 * views in a ListingObjects row when that row has pending text. Any other mode starts
 * Settings.mediaPlayer and reads spinners and selected buttons from a FragmentDorleNo. It packs
 * those into small integers, joins them in pairs with FragmentDorleNo.joinCharPair into a
 * colon-separated query, stores the framed result in the static Settings.lastMessage and shows the
 * fragment's loading bar. The fragment's widgets and lookup arrays must already be set up when a
 * long click arrives, because every branch reads them directly.
 */
package app.alarm.ui;

import android.view.View;

import com.briterix.ps_gorizont.ListingObjects;
import com.briterix.ps_gorizont.Settings;
import com.briterix.ps_gorizont.ui.settings_wise_light.FragmentDorleNo;

import Commands.Logger;

/**
 * One instance serves one view; the fixed mode decides which branch of onLongClick runs and how
 * target is cast.
 */
public final class ClickAction implements View.OnLongClickListener {
    /**
     * Branch selector: 0 picks the ListingObjects branch and any other value picks the
     * FragmentDorleNo branch.
     */
    public final int mode;
    /**
     * Object the branch acts on; it is stored as Object and only cast inside onLongClick, so a
     * wrong type fails on the first long click rather than here.
     */
    public final Object target;

    /**
     * Stores both arguments unchanged; no check ties the target's type to the mode.
     */
    public ClickAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Returns false for mode 0, so Android treats the long press as not consumed, and true for
     * every other mode, so it is consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        // Mode 0 expects target to be a ListingObjects. Every other mode expects a
        // FragmentDorleNo, and a mismatch fails at the cast with ClassCastException.
        switch (mode) {
            case 0: {
                ListingObjects listingObjects = (ListingObjects) target;
                // The swap happens only when pendingText is non-empty; otherwise nothing changes.
                if (!listingObjects.pendingText.equals("")) {
                    // longClickView is hidden with INVISIBLE rather than GONE, so it keeps its
                    // space in the layout while infoView is shown.
                    listingObjects.longClickView.setVisibility(View.INVISIBLE);
                    listingObjects.infoView.setVisibility(View.VISIBLE);
                }
                return false;
            }
            default: {
                // The player is started before the cast below, so it is already running if target
                // turns out not to be a FragmentDorleNo.
                Settings.mediaPlayer.start();
                FragmentDorleNo fragmentDorleNo = (FragmentDorleNo) target;
                // isCode__ holds the first pair's duration; _code__ is reused for pairs two to
                // seven and is reassigned by each parse before use, so no value leaks from one
                // pair to the next.
                int isCode__ = 0, _code__ = 0;
                // One code per slot, 0 by default; pairs two to eight write 1 to 7 here, which
                // records the index of the last pair that chose the slot.
                int _code1__ = 0, _code2__ = 0, _code3__ = 0, _code4__ = 0, _code5__ = 0, _code6__ = 0, _code7__ = 0, _code8__ = 0;
                // Bit n-1 is set when some pair chose slot n; example: slots 1 and 4 chosen gives
                // 1 | 8 = 9.
                int mask1_ = 0;
                // Unchosen slots keep the duration 10, the same number used when a duration label
                // fails to parse.
                int _value1__ = 10, _value2__ = 10, _value3__ = 10, _value4__ = 10, _value5__ = 10, _value6__ = 10, _value7__ = 10, _value8__ = 10;

                // Spinner position 0, and any position above 8, selects no slot and falls to the
                // default case below.
                int selectedProgram = fragmentDorleNo.wiseSpinner9.getSelectedItemPosition();
                try {
                    // Duration is the trimmed label at the duration spinner's position; example:
                    // label " 15 " parses to 15. A position outside durationLabels throws
                    // ArrayIndexOutOfBoundsException, which this catch does not cover.
                    isCode__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner10.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    // Only a NumberFormatException reaches here, and the duration falls back to
                    // 10.
                    isCode__ = 10;
                }
                // The first pair assigns mask1_ instead of OR-ing, which is correct only because
                // it runs before every other pair; moving it later would wipe earlier bits.
                switch (selectedProgram) {
                    case 1: {
                        // The first pair leaves _code1__ at 0, so an unchosen slot and one chosen
                        // by this pair share code 0 and differ only in the mask1_ bit and possibly
                        // the value.
                        mask1_ = 1;
                        _value1__ = isCode__;
                        break;
                    }
                    case 2: {
                        mask1_ = 2;
                        _value2__ = isCode__;
                        break;
                    }
                    case 3: {
                        mask1_ = 4;
                        _value3__ = isCode__;
                        break;
                    }
                    case 4: {
                        mask1_ = 8;
                        _value4__ = isCode__;
                        break;
                    }
                    case 5: {
                        mask1_ = 16;
                        _value5__ = isCode__;
                        break;
                    }
                    case 6: {
                        mask1_ = 32;
                        _value6__ = isCode__;
                        break;
                    }
                    case 7: {
                        mask1_ = 64;
                        _value7__ = isCode__;
                        break;
                    }
                    case 8: {
                        mask1_ = 128;
                        _value8__ = isCode__;
                        break;
                    }
                    // Position 0 leaves the mask, codes and values untouched for this pair.
                    default:
                        break;
                }

                // Pairs two to eight follow the same pattern: program spinner 11, 13, 15, 17, 19,
                // 21, 23 picks the slot and the next spinner picks the duration.
                int selectedProgram2 = fragmentDorleNo.wiseSpinner11.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner12.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                // When two pairs choose the same slot, the later one overwrites both its code and
                // value while the mask bit stays set; example: spinner9 at 3 with 15 then
                // spinner11 at 3 with 20 gives mask1_ 4, _code3__ 1, _value3__ 20.
                switch (selectedProgram2) {
                    case 1: {
                        // Code 1 marks slot 1 as chosen by this second pair.
                        _code1__ = 1;
                        // OR keeps the bits set by the first pair.
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 1;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 1;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 1;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 1;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 1;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 1;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 1;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Third pair writes code 2 into whichever slot it picks.
                int selectedProgram3 = fragmentDorleNo.wiseSpinner13.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner14.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                switch (selectedProgram3) {
                    case 1: {
                        // Code 2 here, so a later pair picking slot 1 replaces it.
                        _code1__ = 2;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 2;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 2;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 2;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 2;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 2;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 2;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 2;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Fourth pair writes code 3 into its slot.
                int selectedProgram4 = fragmentDorleNo.wiseSpinner15.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner16.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                switch (selectedProgram4) {
                    case 1: {
                        _code1__ = 3;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 3;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 3;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 3;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 3;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 3;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 3;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 3;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Fifth pair writes code 4 into its slot.
                int selectedProgram5 = fragmentDorleNo.wiseSpinner17.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner18.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                switch (selectedProgram5) {
                    case 1: {
                        _code1__ = 4;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 4;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 4;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 4;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 4;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 4;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 4;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 4;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Sixth pair writes code 5 into its slot.
                int selectedProgram6 = fragmentDorleNo.wiseSpinner19.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner20.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                switch (selectedProgram6) {
                    case 1: {
                        _code1__ = 5;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 5;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 5;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 5;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 5;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 5;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 5;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 5;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Seventh pair writes code 6 into its slot.
                int selectedProgram7 = fragmentDorleNo.wiseSpinner21.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner22.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                switch (selectedProgram7) {
                    case 1: {
                        _code1__ = 6;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 6;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 6;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 6;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 6;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 6;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 6;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 6;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }

                // Eighth and last pair writes code 7, so its choice wins any slot it shares with
                // an earlier pair.
                int selectedProgram8 = fragmentDorleNo.wiseSpinner23.getSelectedItemPosition();
                try {
                    _code__ = Integer.valueOf(fragmentDorleNo.durationLabels[fragmentDorleNo.wiseSpinner24.getSelectedItemPosition()].trim());
                } catch (NumberFormatException e) {
                    Logger.printError("Could not to read Evening minute", e, System.out);
                    _code__ = 10;
                }
                // Example: spinner23 at 8 with label "30" sets bit 128 in mask1_, _code8__ to 7
                // and _value8__ to 30.
                switch (selectedProgram8) {
                    case 1: {
                        _code1__ = 7;
                        mask1_ |= 1;
                        _value1__ = _code__;
                        break;
                    }
                    case 2: {
                        _code2__ = 7;
                        mask1_ |= 2;
                        _value2__ = _code__;
                        break;
                    }
                    case 3: {
                        _code3__ = 7;
                        mask1_ |= 4;
                        _value3__ = _code__;
                        break;
                    }
                    case 4: {
                        _code4__ = 7;
                        mask1_ |= 8;
                        _value4__ = _code__;
                        break;
                    }
                    case 5: {
                        _code5__ = 7;
                        mask1_ |= 16;
                        _value5__ = _code__;
                        break;
                    }
                    case 6: {
                        _code6__ = 7;
                        mask1_ |= 32;
                        _value6__ = _code__;
                        break;
                    }
                    case 7: {
                        _code7__ = 7;
                        mask1_ |= 64;
                        _value7__ = _code__;
                        break;
                    }
                    case 8: {
                        _code8__ = 7;
                        mask1_ |= 128;
                        _value8__ = _code__;
                        break;
                    }
                    default:
                        break;
                }
                // Raw positions of eight spinners, taken as pairs of hour and minute indices into
                // the fragment's value arrays.
                int value1 = fragmentDorleNo.wiseSpinner1.getSelectedItemPosition();
                int value2 = fragmentDorleNo.wiseSpinner2.getSelectedItemPosition();
                int value3 = fragmentDorleNo.wiseSpinner3.getSelectedItemPosition();
                int value4 = fragmentDorleNo.wiseSpinner4.getSelectedItemPosition();
                int value5 = fragmentDorleNo.wiseSpinner5.getSelectedItemPosition();
                int value6 = fragmentDorleNo.wiseSpinner6.getSelectedItemPosition();
                int value7 = fragmentDorleNo.wiseSpinner7.getSelectedItemPosition();
                int value8 = fragmentDorleNo.wiseSpinner8.getSelectedItemPosition();

                // Hour in the low bits, minute value shifted left by 5
                int value9_1 = fragmentDorleNo.morning_hours_val[value1] | fragmentDorleNo.minutes_val[value2] << 5;
                // Example: an hour value of 7 with a minute value of 30 gives 7 | 30 << 5 = 7 |
                // 960 = 967; the two fields stay separable only while the hour value is below 32.
                int value9_2 = fragmentDorleNo.day_hours_val[value3] | fragmentDorleNo.minutes_val[value4] << 5;
                int value9_3 = fragmentDorleNo.evening_hours_val[value5] | fragmentDorleNo.minutes_val[value6] << 5;
                // Each value9 uses its own hours array but the same minutes_val; a position of -1
                // or past the array end throws ArrayIndexOutOfBoundsException.
                int value9_4 = fragmentDorleNo.night_hours_val[value7] | fragmentDorleNo.minutes_val[value8] << 5;
                // Each mask gets one bit per selected button; with eight buttons it stays within 0
                // to 255.
                int mask2_ = 0, mask3_ = 0;
                if (fragmentDorleNo.presetButton1.isSelected()) mask2_ |= 1;
                if (fragmentDorleNo.presetButton2.isSelected()) mask2_ |= 2;
                if (fragmentDorleNo.presetButton3.isSelected()) mask2_ |= 4;
                if (fragmentDorleNo.presetButton4.isSelected()) mask2_ |= 8;
                // Bit order follows this list, not the button numbers: presetButton6 has bit 16
                // and presetButton7 has bit 128, so reordering these lines changes the encoded
                // message.
                if (fragmentDorleNo.presetButton6.isSelected()) mask2_ |= 16;
                if (fragmentDorleNo.presetButton72.isSelected()) mask2_ |= 32;
                if (fragmentDorleNo.presetButton8.isSelected()) mask2_ |= 64;
                if (fragmentDorleNo.presetButton7.isSelected()) mask2_ |= 128;

                // Example: presetButton11 and presetButton10 selected give mask3_ = 1 | 4 = 5.
                if (fragmentDorleNo.presetButton11.isSelected()) mask3_ |= 1;
                if (fragmentDorleNo.presetButton9.isSelected()) mask3_ |= 2;
                if (fragmentDorleNo.presetButton10.isSelected()) mask3_ |= 4;
                if (fragmentDorleNo.presetButton12.isSelected()) mask3_ |= 8;
                if (fragmentDorleNo.presetButton16.isSelected()) mask3_ |= 16;
                if (fragmentDorleNo.presetButton14.isSelected()) mask3_ |= 32;
                if (fragmentDorleNo.presetButton15.isSelected()) mask3_ |= 64;
                if (fragmentDorleNo.presetButton17.isSelected()) mask3_ |= 128;

                // mask4_ and on_mask4_ are filled from separate button groups and then sent
                // together in one pair.
                int mask4_ = 0, on_mask4_ = 0;
                if (fragmentDorleNo.presetButton21.isSelected()) mask4_ |= 1;
                if (fragmentDorleNo.presetButton19.isSelected()) mask4_ |= 2;
                if (fragmentDorleNo.presetButton20.isSelected()) mask4_ |= 4;
                if (fragmentDorleNo.presetButton22.isSelected()) mask4_ |= 8;
                if (fragmentDorleNo.presetButton26.isSelected()) mask4_ |= 16;
                if (fragmentDorleNo.presetButton24.isSelected()) mask4_ |= 32;
                if (fragmentDorleNo.presetButton25.isSelected()) mask4_ |= 64;
                if (fragmentDorleNo.presetButton27.isSelected()) mask4_ |= 128;

                // zoneButton5 is not part of this set; zoneButton6 to zoneButton9 take bits 16 to
                // 128.
                if (fragmentDorleNo.zoneButton1.isSelected()) on_mask4_ |= 1;
                if (fragmentDorleNo.zoneButton2.isSelected()) on_mask4_ |= 2;
                if (fragmentDorleNo.zoneButton3.isSelected()) on_mask4_ |= 4;
                if (fragmentDorleNo.zoneButton4.isSelected()) on_mask4_ |= 8;
                if (fragmentDorleNo.zoneButton6.isSelected()) on_mask4_ |= 16;
                if (fragmentDorleNo.zoneButton7.isSelected()) on_mask4_ |= 32;
                if (fragmentDorleNo.zoneButton8.isSelected()) on_mask4_ |= 64;
                if (fragmentDorleNo.zoneButton9.isSelected()) on_mask4_ |= 128;

                // Level spinner positions are sent unchanged, with no lookup table applied.
                int zoneA = fragmentDorleNo.level1spin.getSelectedItemPosition();
                int zoneB = fragmentDorleNo.level2spin.getSelectedItemPosition();
                int zoneC = fragmentDorleNo.level3spin.getSelectedItemPosition();
                int zoneD = fragmentDorleNo.level4spin.getSelectedItemPosition();
                int zoneE = fragmentDorleNo.level5spin.getSelectedItemPosition();
                int zoneF = fragmentDorleNo.level6spin.getSelectedItemPosition();
                int zoneG = fragmentDorleNo.level7spin.getSelectedItemPosition();
                int zoneH = fragmentDorleNo.level8spin.getSelectedItemPosition();

                // Seventeen pairs in a fixed order: the slot mask with the constant 1, the eight
                // slot code and value pairs, two packed time pairs, two mask pairs and four level
                // pairs. Any change to this order or count changes the field layout of the
                // message.
                String query = FragmentDorleNo.joinCharPair(fragmentDorleNo, 1, mask1_) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code1__, _value1__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code2__, _value2__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code3__, _value3__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code4__, _value4__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code5__, _value5__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code6__, _value6__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code7__, _value7__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, _code8__, _value8__) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, value9_1, value9_2) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, value9_3, value9_4) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, mask2_, mask3_) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, mask4_, on_mask4_) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, zoneA, zoneB) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, zoneC, zoneD) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, zoneE, zoneF) + ":" +
                        FragmentDorleNo.joinCharPair(fragmentDorleNo, zoneG, zoneH);
                // The query is framed with the logged-in user, the object id and the Wl tag, then
                // stored in the shared static Settings.lastMessage, overwriting any earlier value;
                // this method only stores it.
                Settings.lastMessage = "S:SET_PermissionFunc:USER:" + Settings.loginUser + ":NUM:" + Settings.objectId + ":Wl:" + query + ":END";
                // The loading bar is only made visible here; nothing in this method hides it
                // again.
                fragmentDorleNo.loadingBar.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so no normal click is delivered for the
                // same touch.
                return true;
            }
        }
    }
}
