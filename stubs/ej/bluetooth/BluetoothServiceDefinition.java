// Stand-in for the ej.bluetooth definition of a service to add: its characteristics and their descriptors.
package ej.bluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothServiceDefinition {

	final UUID uuid;
	final List<UUID> characteristics = new ArrayList<>();
	final List<Integer> properties = new ArrayList<>();
	final List<List<UUID>> descriptors = new ArrayList<>();

	public BluetoothServiceDefinition(UUID uuid) {
		this.uuid = uuid;
	}

	public void addCharacteristic(UUID uuid, int properties) {
		this.characteristics.add(uuid);
		this.properties.add(properties);
		this.descriptors.add(new ArrayList<>());
	}

	public void addDescriptor(UUID uuid) {
		this.descriptors.get(this.descriptors.size() - 1).add(uuid);
	}
}
