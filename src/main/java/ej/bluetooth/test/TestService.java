/*
 * Defines the service that the tests add to the adapter, with one characteristic carrying one
 * descriptor, and the byte values that the flows write and notify.
 */
package ej.bluetooth.test;

import java.util.UUID;

import ej.bluetooth.BluetoothServiceDefinition;

/** The test service: one characteristic, read, written, notified and indicated, with one descriptor. */
public class TestService {

	public static final UUID SERVICE_UUID = UUID.fromString("3f1c0000-52a8-4c1e-9d5b-7e2a6b0c9d10");
	public static final UUID CHARACTERISTIC_UUID = UUID.fromString("3f1c0001-52a8-4c1e-9d5b-7e2a6b0c9d10");
	public static final UUID DESCRIPTOR_UUID = UUID.fromString("3f1c0002-52a8-4c1e-9d5b-7e2a6b0c9d10");
	public static final byte[] NEW_DATA = { 0x01, 0x02, 0x03, 0x04 };
	public static final byte[] NOTIFY_DATA = { 0x05, 0x06, 0x07, 0x08 };

	public static BluetoothServiceDefinition getDefinition() {
		BluetoothServiceDefinition definition = new BluetoothServiceDefinition(SERVICE_UUID);
		// 0x3a is the sum of the GATT property bits read 0x02, write 0x08, notify 0x10 and
		// indicate 0x20.
		definition.addCharacteristic(CHARACTERISTIC_UUID, 0x3a);
		definition.addDescriptor(DESCRIPTOR_UUID);
		return definition;
	}
}
