// Stand-in for the device's Bluetooth adapter: a simulated device, which a simulated central joins once it advertises.
package ej.bluetooth;

import java.util.ArrayList;
import java.util.List;

import ej.annotation.Nullable;
import ej.bluetooth.listeners.ConnectionListener;

public class BluetoothAdapter {

	private static final BluetoothAdapter ADAPTER = new BluetoothAdapter();

	final List<BluetoothAttribute> attributes = new ArrayList<>();
	@Nullable ConnectionListener connectionListener;

	public static BluetoothAdapter getAdapter() {
		return ADAPTER;
	}

	public boolean enable() {
		return true;
	}

	public void disable() {
		this.attributes.clear();
	}

	public void setConnectionListener(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	public BluetoothService addService(BluetoothServiceDefinition definition) {
		return new BluetoothService(definition, this.attributes);
	}

	/**
	 * Always true here, and it starts a scripted central thread; the real adapter advertises and
	 * can return false.
	 */
	public boolean startAdvertising(byte[] advertisementData) {
		Thread central = new Thread(new BluetoothConnection(this, advertisementData));
		central.setDaemon(true);
		central.start();
		return true;
	}
}
