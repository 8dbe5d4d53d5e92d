/*
 * Defines three fixed integer constants for other code to reference by name.
 */
package unnamed;

public final class MiscIds {
    public static final int RES_7F060000 = 2131099648;
    public static final int RES_7F060001 = 2131099649;
    public static final int RES_7F060002 = 2131099650;
}
