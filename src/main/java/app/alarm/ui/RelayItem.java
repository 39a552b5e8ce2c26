package app.alarm.ui;

/**
 * One relay entry of an object's menu, built from the four numbers N A V G of an S:CLIENT:MENU:
 * section and its stored caption. nameIndex picks RelayListAdapter.relayNames, mode picks
 * RelayListAdapter.modeNames (0 to 3), value carries the state bits (0x01 switch on, 0x10 shown
 * as "Включено") and is the only field a later menu message refreshes. A switch sends
 * commandCode when turned on and commandCode + 1 when turned off.
 */
public final class RelayItem {
    public Integer nameIndex;
    public Integer commandCode;
    public Integer value;
    public int mode;
    public String description;

    public RelayItem(int nameIndex, int commandCode, int value, int mode, String description) {
        this.nameIndex = nameIndex;
        this.commandCode = commandCode;
        this.value = value;
        this.mode = mode;
        this.description = description;
    }
}
