// Stand-in for the ej.bluetooth listener of the requests that a central makes on a local service.
package ej.bluetooth.listeners;

import ej.bluetooth.BluetoothAttribute;
import ej.bluetooth.BluetoothCharacteristic;
import ej.bluetooth.BluetoothConnection;

public interface LocalServiceListener {

	void onWriteRequest(BluetoothConnection connection, BluetoothAttribute attribute, byte[] value);

	void onReadRequest(BluetoothConnection connection, BluetoothAttribute attribute);

	void onNotificationSent(BluetoothConnection connection, BluetoothCharacteristic characteristic, boolean success);
}
