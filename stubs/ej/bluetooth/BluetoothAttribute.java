// Stand-in for the ej.bluetooth attribute of a local service.
package ej.bluetooth;

import java.util.UUID;

public abstract class BluetoothAttribute {

	private final UUID uuid;
	private final BluetoothService service;

	BluetoothAttribute(UUID uuid, BluetoothService service) {
		this.uuid = uuid;
		this.service = service;
	}

	public UUID getUuid() {
		return this.uuid;
	}

	public BluetoothService getService() {
		return this.service;
	}
}
