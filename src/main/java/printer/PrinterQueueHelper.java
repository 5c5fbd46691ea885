/*
 * Serialises printing through one single-thread executor. add and close only queue tasks, and
 * every task runs in submission order on that thread, so the socket and its address are touched
 * only there. write connects when there is no socket or the chosen printer's address has changed,
 * then writes each chunk of the job and flushes.
 */
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bluetooth.BluetoothConfig;

/**
 * The print queue: jobs are written one after another, on one background thread, to the
 * Bluetooth socket (serial port profile) of the printer in BluetoothConfig.address. The socket is
 * opened at the first job and kept for the next ones; after a failed write it is closed, the job
 * is dropped and the next job connects again.
 */
public class PrinterQueueHelper {

    private static final String TAG = "PrinterQueueHelper";

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static PrinterQueueHelper queue;

    /**
     * One thread keeps jobs from interleaving on the socket and keeps the socket fields from being
     * accessed concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BluetoothSocket socket;
    /**
     * The address the current socket was opened for. A different BluetoothConfig.address makes the
     * next job reconnect.
     */
    private String socketAddress;

    public static synchronized PrinterQueueHelper getQueue(Context context) {
        if (queue == null) {
            queue = new PrinterQueueHelper();
        }
        return queue;
    }

    public void add(final List<byte[]> data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(data);
            }
        });
    }

    public void add(byte[] data) {
        add(Collections.singletonList(data));
    }

    /**
     * Closes the socket once the jobs queued before have been written.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
    }

    private void write(List<byte[]> data) {
        String address = BluetoothConfig.address;
        // With no printer chosen, the job is logged and dropped; later jobs still run.
        if (TextUtils.isEmpty(address)) {
            Log.e(TAG, "no printer picked");
            return;
        }
        try {
            if (socket == null || !address.equals(socketAddress)) {
                // Drops any socket to the old printer before connecting to the new one.
                closeSocket();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A running discovery slows the connection down.
                adapter.cancelDiscovery();
                BluetoothDevice device = adapter.getRemoteDevice(address);
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Recorded before connect, so if connect throws, the catch below clears both
                // fields and the next job starts over.
                socketAddress = address;
                socket.connect();
            }
            OutputStream out = socket.getOutputStream();
            for (byte[] bytes : data) {
                // Null chunks are skipped, so a provider may leave gaps in its list.
                if (bytes != null) {
                    out.write(bytes);
                }
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "print failed", e);
            // The failed job is not retried. Clearing the socket makes the next job reconnect.
            closeSocket();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
        socket = null;
        socketAddress = null;
    }
}
