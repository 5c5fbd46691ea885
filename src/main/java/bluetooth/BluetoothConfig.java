/*
 * save updates the static field and the preferences file together. load copies the saved value
 * into the field only while the field is empty, so call load before the first read of address in a
 * new process.
 */
package bluetooth;

import android.content.Context;
import android.text.TextUtils;

/**
 * The printer to print on: set where the printer is picked (SearchBluetoothActivity) and kept in
 * preferences, so a printer picked once is used again after the app restarts.
 */
public class BluetoothConfig {

    private static final String PREFS_NAME = "bluetooth_printer";
    private static final String KEY_ADDRESS = "address";

    /**
     * MAC address of the picked printer; empty until one is picked.
     */
    public static String address;

    public static void save(Context context, String printerAddress) {
        // The field is set before the write, so the new printer is used at once, even while the
        // apply write is still pending.
        address = printerAddress;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ADDRESS, printerAddress).apply();
    }

    /**
     * Restores the printer picked in an earlier run, unless one is already set.
     */
    public static void load(Context context) {
        if (TextUtils.isEmpty(address)) {
            // Leaves address null when nothing was ever saved.
            address = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_ADDRESS, null);
        }
    }
}
