// Stand-in for the ej.bluetooth descriptor of a characteristic.
package ej.bluetooth;

import java.util.UUID;

public class BluetoothDescriptor extends BluetoothAttribute {

	private final BluetoothCharacteristic characteristic;

	BluetoothDescriptor(UUID uuid, BluetoothCharacteristic characteristic) {
		super(uuid, characteristic.getService());
		this.characteristic = characteristic;
	}

	public BluetoothCharacteristic getCharacteristic() {
		return this.characteristic;
	}
}
