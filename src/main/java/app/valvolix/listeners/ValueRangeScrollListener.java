/*
 * Scroll listener for FragmentValvoLix pickers that, on every scroll state change, shows
 * temperatureChangedMark and clamps the picker into a range chosen by index. All ranges start at
 * 11. Indexes 4, 9, 13 and 18 cap at 20; indexes 0 to 3, 5 to 8, 10 to 12 and 14 to 17 cap at 120;
 * indexes 19 to 28 and every other index cap at 185.
 */
package app.valvolix.listeners;

import android.widget.NumberPicker;

import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

public final class ValueRangeScrollListener implements NumberPicker.OnScrollListener {
    /**
     * Fixed per listener. Indexes outside 0 to 28, negatives included, take the default branch and
     * its 11 to 185 range.
     */
    public final int index;
    public final FragmentValvoLix fragment;

    public ValueRangeScrollListener(FragmentValvoLix fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChange(NumberPicker picker, int scrollState) {
        // Every case shows temperatureChangedMark (visibility 0, View.VISIBLE) before clamping, so
        // merely starting or ending a scroll marks the section as changed even if the value stays.
        // The upper check runs first. For a value below 11, the second check raises it and
        // returns, which ends the call just as break does.
        switch (this.index) {
            case 0: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 0 caps at 120: a picker at 150 is set to 120, one at 8 is set to 11, and
                // one at 60 is left alone.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                // The lower bound is checked after the upper one. A value just capped at 120 can
                // never be below 11, so this check only catches values under 11; for example, 5
                // becomes 11.
                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 1: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 1 shares index 0's 11 to 120 range: 119 stays and 240 becomes 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 2: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 2 uses the same 11 to 120 range, so 121 is pulled back to 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 3: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 3 closes the first run of 120 caps; index 4 then narrows the cap to 20.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 4: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 4 has the narrow 11 to 20 range: a picker at 35 becomes 20, and one at 15
                // stays.
                if (picker.getValue() > 20) {
                    picker.setValue(20);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 5: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 5 starts the second run of 120 caps, which lasts through index 8; 130
                // becomes 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 6: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 6 uses 11 to 120, so 10 becomes 11.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 7: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 7 uses 11 to 120, and 120 itself is allowed and left as is.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 8: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 8 uses 11 to 120, the last such range before the 20 cap of index 9.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 9: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 9 again caps at 20, so 21 becomes 20 while values from 11 to 20 pass.
                if (picker.getValue() > 20) {
                    picker.setValue(20);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 10: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Indexes 10 to 12 go back to 11 to 120, so 99 stays.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 11: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 11 uses 11 to 120, so 200 becomes 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 12: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 12 uses 11 to 120, and 11 is the lowest value kept.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 13: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 13 caps at 20, so 100, which index 12 would keep, is cut to 20.
                if (picker.getValue() > 20) {
                    picker.setValue(20);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 14: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 14 starts the last run of 120 caps, which lasts through index 17; 121
                // becomes 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 15: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 15 uses 11 to 120, so 3 becomes 11.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 16: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 16 uses 11 to 120, so 150 becomes 120.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 17: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 17 uses 11 to 120, the last 120 cap before index 18.
                if (picker.getValue() > 120) {
                    picker.setValue(120);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 18: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 18 is the last 20 cap, so 25 becomes 20.
                if (picker.getValue() > 20) {
                    picker.setValue(20);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 19: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // From index 19 on, the cap rises to 185: 150, which the 120 cases would cut,
                // passes unchanged, and 200 becomes 185.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 20: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 20 uses 11 to 185, so 186 becomes 185.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 21: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 21 uses 11 to 185, so 7 becomes 11.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 22: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 23: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 23 uses 11 to 185, and 185 itself is kept.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 24: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 25: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 25 uses 11 to 185, so 300 becomes 185.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 26: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 27: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 27 uses 11 to 185, so 130, which the 120 cases would cut, is kept here.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 28: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 28 is the last explicit case and still uses 11 to 185.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            default: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // The default branch matches cases 19 to 28, so any index from 29 up, or below 0,
                // behaves like index 19.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
        }
    }
}
