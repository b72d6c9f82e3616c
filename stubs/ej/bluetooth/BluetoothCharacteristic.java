// Stand-in for the ej.bluetooth characteristic of a local service.
package ej.bluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothCharacteristic extends BluetoothAttribute {

	private final int properties;
	final List<BluetoothDescriptor> descriptors = new ArrayList<>();

	BluetoothCharacteristic(UUID uuid, BluetoothService service, int properties) {
		super(uuid, service);
		this.properties = properties;
	}

	public int getProperties() {
		return this.properties;
	}

	public int getNumDescriptors() {
		return this.descriptors.size();
	}

	public BluetoothDescriptor getDescriptor(int index) {
		return this.descriptors.get(index);
	}
}
