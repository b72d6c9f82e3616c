/*
 * Lets connection tests block until a callback reports the end of a flow. Callbacks call
 * notifyTestDone, and an exception left uncaught on another thread is stored and also ends the
 * wait. waitTestDone then rethrows that exception on the test thread, or fails once the timeout
 * passes.
 */
package ej.bluetooth.test;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import ej.annotation.Nullable;
import ej.bluetooth.listeners.ConnectionListener;

/** Base of the tests: listens to the connections and waits until a callback ends the flow or fails. */
public abstract class BluetoothTest implements ConnectionListener, Thread.UncaughtExceptionHandler {

	private static final String DEVICE_NAME = "BluetoothTest";

	private boolean done;
	private @Nullable Throwable error;

	protected static byte[] createAdvertisementData() {
		byte[] name = DEVICE_NAME.getBytes(StandardCharsets.UTF_8);
		// The data holds two records, each led by a length byte that counts its type byte and
		// value: the flags record takes 3 bytes and the name record takes name.length + 2, so the
		// 13 bytes of the name give 18.
		byte[] data = new byte[name.length + 5];
		data[0] = 2;
		data[1] = 0x01; // flags
		data[2] = 0x06; // LE general discoverable, BR/EDR not supported
		data[3] = (byte) (name.length + 1);
		data[4] = 0x09; // complete local name
		System.arraycopy(name, 0, data, 5, name.length);
		return data;
	}

	protected synchronized void notifyTestDone() {
		this.done = true;
		notifyAll();
	}

	@Override
	public synchronized void uncaughtException(Thread thread, Throwable error) {
		this.error = error;
		notifyTestDone();
	}

	protected synchronized void waitTestDone(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		long remaining;
		try {
			// remaining is recomputed on each pass, since wait may return before the deadline.
			while (!this.done && (remaining = end - System.currentTimeMillis()) > 0) {
				wait(remaining);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		boolean done = this.done;
		Throwable error = this.error;
		// Both fields are cleared so the next waitTestDone on this instance starts fresh.
		this.done = false;
		this.error = null;
		if (error instanceof RuntimeException) {
			throw (RuntimeException) error;
		} else if (error != null) {
			throw (Error) error;
		}
		assertTrue("test not done in " + timeout + " ms", done);
	}
}
