// Stand-in for a connection to a simulated central, which plays, on the stack's thread, the script named by the property bluetooth.central.
package ej.bluetooth;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import ej.bluetooth.listeners.ConnectionListener;

public class BluetoothConnection implements Runnable {

	private final BluetoothAdapter adapter;
	private final byte[] advertisementData;
	private final Queue<BluetoothCharacteristic> notificationsSent = new ArrayDeque<>();

	BluetoothConnection(BluetoothAdapter adapter, byte[] advertisementData) {
		this.adapter = adapter;
		this.advertisementData = advertisementData;
	}

	@Override
	public void run() {
		List<String> script;
		try {
			script = Files.readAllLines(Paths.get(System.getProperty("bluetooth.central", "stubs/central.txt")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ConnectionListener connectionListener = this.adapter.connectionListener;
		for (String line : script) {
			String[] action = line.trim().split(" ");
			switch (action[0]) {
			case "connect":
				System.out.println("central: connect to " + hex(this.advertisementData));
				connectionListener.onAdvertisementCompleted();
				connectionListener.onConnected(this);
				break;
			case "pair":
				connectionListener.onPairRequest(this);
				break;
			case "write":
				byte[] value = new byte[action[2].length() / 2];
				for (int i = 0; i < value.length; i++) {
					value[i] = (byte) Integer.parseInt(action[2].substring(2 * i, 2 * i + 2), 16);
				}
				BluetoothAttribute attribute = this.adapter.attributes.get(Integer.parseInt(action[1]));
				attribute.getService().localListener.onWriteRequest(this, attribute, value);
				break;
			case "read":
				attribute = this.adapter.attributes.get(Integer.parseInt(action[1]));
				attribute.getService().localListener.onReadRequest(this, attribute);
				break;
			case "disconnect":
				connectionListener.onDisconnected(this);
				break;
			}
			BluetoothCharacteristic characteristic;
			while ((characteristic = this.notificationsSent.poll()) != null) {
				characteristic.getService().localListener.onNotificationSent(this, characteristic, true);
			}
		}
	}

	public void sendPairResponse(boolean accept) {
		System.out.println("central: pairing " + (accept ? "accepted" : "refused"));
	}

	/**
	 * Always true here, and it only prints; the real connection returns false when the response
	 * cannot be sent.
	 */
	public boolean sendWriteResponse(BluetoothAttribute attribute, byte status) {
		System.out.println("central: write status " + status);
		return true;
	}

	public boolean sendReadResponse(BluetoothAttribute attribute, byte status, byte[] value) {
		System.out.println("central: read status " + status + ", value " + hex(value));
		return true;
	}

	/**
	 * This only prints and queues the characteristic, so run reports success once the current
	 * script line is done; the real connection can return false and later reports the actual
	 * outcome.
	 */
	public boolean sendNotification(BluetoothCharacteristic characteristic, byte[] value, boolean confirm) {
		System.out.println("central: " + (confirm ? "indication " : "notification ") + hex(value));
		this.notificationsSent.add(characteristic);
		return true;
	}

	private static String hex(byte[] data) {
		StringBuilder builder = new StringBuilder();
		for (byte b : data) {
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}
}
