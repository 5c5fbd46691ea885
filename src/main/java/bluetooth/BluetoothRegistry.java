/*
 * Registers and unregisters one receiver on an activity for the six Bluetooth actions.
 */
package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Registers a receiver for the Bluetooth actions that BluetoothCallback handles.
 */
public class BluetoothRegistry {

    public static void registerBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // The receiver gets broadcasts only while it is registered. Each register call needs a
        // matching unregister on the same activity.
        activity.registerReceiver(receiver, filter);
    }

    public static void unregisterBluetoothReceiver(BroadcastReceiver receiver, Activity activity) {
        // Throws IllegalArgumentException if this receiver is not registered with this activity.
        activity.unregisterReceiver(receiver);
    }
}
