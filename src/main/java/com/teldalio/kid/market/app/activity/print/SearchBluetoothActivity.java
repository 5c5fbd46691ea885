/*
 * Drives the printer picker screen. initData fills the list with paired devices, and the search
 * label starts discovery. The Bluetooth callbacks from BluetoothActivity add found devices, switch
 * the label and finish pairing. devices and listAdapter are always filled together, so a list
 * position is also an index into devices. A pick ends in BluetoothConfig.save and finish, either
 * at once or after btBondStatusChange sees the bond complete.
 */
package com.teldalio.kid.market.app.activity.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;

import bluetooth.BluetoothConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds and picks the printer: lists the paired devices, searches for others, pairs a found one
 * when it is picked, and keeps the picked address in BluetoothConfig.
 */
public class SearchBluetoothActivity extends BluetoothActivity {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Runs parallel to listAdapter's rows, in the same order and at the same length; onItemClick
     * relies on this.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;
    private TextView tvSearch;
    /**
     * The found device being paired; it is picked once pairing ends.
     */
    private BluetoothDevice bondingDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_bluetooth;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("选择打印机", true);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvDevices = (ListView) findViewById(R.id.lv_devices);
        lvDevices.setAdapter(listAdapter);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Correct only because addDevice appends to devices and listAdapter in one step,
                // and showBondedDevices clears both.
                pickDevice(devices.get(position));
            }
        });
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enable() only starts turning Bluetooth on and returns at once, so discovery is
                // not started on this tap; the user taps again once it is on.
                if (!bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                    ToastUtils.showShort("蓝牙被关闭请打开...");
                    return;
                }
                bluetoothAdapter.startDiscovery();
            }
        });
        // With Bluetooth off the list stays empty until btStatusChanged sees it enabled and fills
        // it.
        if (bluetoothAdapter.isEnabled()) {
            showBondedDevices();
        } else {
            bluetoothAdapter.enable();
        }
    }

    private void showBondedDevices() {
        // Both are cleared together to keep them aligned; this also drops unpaired devices found
        // by an earlier search.
        devices.clear();
        listAdapter.clear();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
    }

    private void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality is by address, so a device already listed as paired, or found
        // twice in one search, is added once; a broadcast without a device extra gives null and is
        // skipped.
        if (device == null || devices.contains(device)) {
            return;
        }
        devices.add(device);
        // The row shows the name with 已配对 or 未配对 on one line and the address on the next.
        String state = device.getBondState() == BluetoothDevice.BOND_BONDED ? "已配对" : "未配对";
        listAdapter.add(device.getName() + "（" + state + "）\n" + device.getAddress());
    }

    /**
     * A paired device becomes the printer; another is paired first.
     */
    private void pickDevice(BluetoothDevice device) {
        // Discovery is cancelled first because a running scan slows pairing and connecting.
        bluetoothAdapter.cancelDiscovery();
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            BluetoothConfig.save(this, device.getAddress());
            ToastUtils.showShort("已选择打印机：" + device.getName());
            finish();
        } else {
            // createBond works in the background; the pick is completed in btBondStatusChange,
            // which matches against this field.
            bondingDevice = device;
            device.createBond();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Discovery would keep running after the screen is hidden, so it is cancelled here.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        tvSearch.setText("正在搜索...");
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        tvSearch.setText("搜索打印机");
    }

    @Override
    public void btStatusChanged(Intent intent) {
        // Called on any adapter state change; the paired list is reloaded only once Bluetooth is
        // on.
        if (bluetoothAdapter.isEnabled()) {
            showBondedDevices();
        }
    }

    @Override
    public void btFoundDevice(Intent intent) {
        addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Only the device picked here counts, and only when its bond reaches BOND_BONDED; any
        // other state, failure included, leaves bondingDevice set.
        if (bondingDevice != null && bondingDevice.equals(device)
                && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // Cleared before pickDevice so a repeated bonded broadcast does not pick again;
            // pickDevice now takes the bonded branch, saves the address and finishes.
            bondingDevice = null;
            pickDevice(device);
        }
    }
}
