/*
 * Scroll listener that marks a FragmentValvoLix section as changed and clamps the scrolled
 * NumberPicker into a range chosen by index. Indexes 0 to 4, index 9 and any other index show
 * temperatureChangedMark, 5 and 6 show gasChangedMark, and 7 and 8 show humidityChangedMark. Every
 * range starts at 11, and only the upper bound depends on the index.
 */
package app.valvolix.listeners;

import android.widget.NumberPicker;

import com.briterix.ps_gorizont.ui.settings_termo_control.FragmentValvoLix;

public final class FieldRangeScrollListener implements NumberPicker.OnScrollListener {
    /**
     * Fixed at construction. Values outside 0 to 9 take the default branch, whose upper bound is
     * 16.
     */
    public final int index;
    public final FragmentValvoLix fragment;

    public FieldRangeScrollListener(FragmentValvoLix fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChange(NumberPicker picker, int scrollState) {
        // Each case sets its mark to visibility 0, which is View.VISIBLE, on every scroll state
        // change, even when the value is already in range and nothing changes. The upper bound is
        // checked before the lower one. The early return after raising a value to 11 ends the call
        // just as the break does.
        switch (this.index) {
            case 0: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Cases 0 to 4 cap at 185, so a value of 190 becomes 185 and 40 stays.
                if (picker.getValue() > 185) {
                    picker.setValue(185);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 1: {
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
            case 2: {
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
            case 3: {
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
            case 4: {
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
            case 5: {
                this.fragment.gasChangedMark.setVisibility(0);
                // Cases 5 and 6 allow up to 259, so a value of 200, which case 0 would cut to 185,
                // passes here unchanged.
                if (picker.getValue() > 259) {
                    picker.setValue(259);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 6: {
                this.fragment.gasChangedMark.setVisibility(0);
                if (picker.getValue() > 259) {
                    picker.setValue(259);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 7: {
                this.fragment.humidityChangedMark.setVisibility(0);
                // Cases 7 and 8 cap at 109, so 115 becomes 109.
                if (picker.getValue() > 109) {
                    picker.setValue(109);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 8: {
                this.fragment.humidityChangedMark.setVisibility(0);
                if (picker.getValue() > 109) {
                    picker.setValue(109);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            case 9: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // Index 9 keeps the picker within 11 to 19, so 25 becomes 19.
                if (picker.getValue() > 19) {
                    picker.setValue(19);
                }

                if (picker.getValue() < 11) {
                    picker.setValue(11);
                    return;
                }

                break;
            }
            default: {
                this.fragment.temperatureChangedMark.setVisibility(0);
                // The default range is only 11 to 16: 14 stays and 17 becomes 16.
                if (picker.getValue() > 16) {
                    picker.setValue(16);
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
