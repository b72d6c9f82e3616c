// Stand-in for the ej.bluetooth listener of the adapter's advertising and connections.
package ej.bluetooth.listeners;

import ej.bluetooth.BluetoothConnection;

public interface ConnectionListener {

	void onAdvertisementCompleted();

	void onConnected(BluetoothConnection connection);

	void onPairRequest(BluetoothConnection connection);

	void onDisconnected(BluetoothConnection connection);
}
