/*
 * Each method receives the raw broadcast Intent, so implementations read the device, the state and
 * any extras from it themselves.
 */
package bluetooth;

import android.content.Intent;

/**
 * Bluetooth broadcasts, one method per action that BluetoothRegistry listens for.
 */
public interface BluetoothCallback {

    void btStartDiscovery(Intent intent);

    void btFinishDiscovery(Intent intent);

    void btStatusChanged(Intent intent);

    void btFoundDevice(Intent intent);

    void btBondStatusChange(Intent intent);

    void btPairingRequest(Intent intent);
}
