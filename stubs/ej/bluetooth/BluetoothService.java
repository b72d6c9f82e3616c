// Stand-in for the ej.bluetooth service added to the simulated device.
package ej.bluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ej.annotation.Nullable;
import ej.bluetooth.listeners.LocalServiceListener;

public class BluetoothService {

	private final UUID uuid;
	private final List<BluetoothCharacteristic> characteristics = new ArrayList<>();
	@Nullable LocalServiceListener localListener;

	BluetoothService(BluetoothServiceDefinition definition, List<BluetoothAttribute> attributes) {
		this.uuid = definition.uuid;
		for (int i = 0; i < definition.characteristics.size(); i++) {
			BluetoothCharacteristic characteristic = new BluetoothCharacteristic(definition.characteristics.get(i), this,
					definition.properties.get(i));
			this.characteristics.add(characteristic);
			attributes.add(characteristic);
			for (UUID descriptorUuid : definition.descriptors.get(i)) {
				BluetoothDescriptor descriptor = new BluetoothDescriptor(descriptorUuid, characteristic);
				characteristic.descriptors.add(descriptor);
				attributes.add(descriptor);
			}
		}
	}

	public UUID getUuid() {
		return this.uuid;
	}

	public int getNumCharacteristics() {
		return this.characteristics.size();
	}

	public BluetoothCharacteristic getCharacteristic(int index) {
		return this.characteristics.get(index);
	}

	public void setLocalListener(LocalServiceListener localListener) {
		this.localListener = localListener;
	}
}
