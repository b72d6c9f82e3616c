/*
 * Drives one full peripheral-side Bluetooth exchange as a repeated test. run enables the adapter,
 * registers the test service, sets this object as connection and service listener, starts
 * advertising, then blocks in waitTestDone. From there the remote side drives the flow through the
 * callbacks in a fixed order: connect, pair, write then read the characteristic, write then read
 * the descriptor, then two notifications sent one after the other. Each step sets a flag that the
 * next step asserts, so a skipped, repeated or reordered step fails. onDisconnected checks that
 * the flow reached its end and releases the wait.
 */
package ej.bluetooth.test.peripheral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ej.annotation.Nullable;
import ej.bluetooth.BluetoothAdapter;
import ej.bluetooth.BluetoothAttribute;
import ej.bluetooth.BluetoothCharacteristic;
import ej.bluetooth.BluetoothConnection;
import ej.bluetooth.BluetoothDescriptor;
import ej.bluetooth.BluetoothService;
import ej.bluetooth.listeners.LocalServiceListener;
import ej.bluetooth.test.BluetoothTest;
import ej.bluetooth.test.TestService;

import org.junit.After;
import org.junit.RepeatedTest;

public class CompleteFlowTest extends BluetoothTest implements LocalServiceListener {

	/**
	 * Upper limit passed to waitTestDone for the whole flow, from advertising to disconnection.
	 */
	private static final int FAIL_TIMEOUT = 10_000;
	/**
	 * Fetched once for the class; run asserts that getAdapter still returns this same instance in
	 * each repetition.
	 */
	private static final BluetoothAdapter ADAPTER = BluetoothAdapter.getAdapter();
	
	/**
	 * Attributes of the registered service, kept so each callback can check that a request targets
	 * the expected one.
	 */
	private @Nullable BluetoothCharacteristic characteristic;
	private @Nullable BluetoothDescriptor descriptor;
	/**
	 * Set by onAdvertisementCompleted and checked only at disconnection, so this event is not
	 * ordered against the other steps.
	 */
	private boolean advCompleted;
	/**
	 * The single accepted connection; every later callback asserts that it receives this same one.
	 */
	private @Nullable BluetoothConnection connection;
	private boolean paired;
	/**
	 * Step flags, each asserted false before being set, so a duplicate request fails its handler.
	 */
	private boolean writeCharacteristicHandled;
	private boolean readCharacteristicHandled;
	private boolean writeDescriptorHandled;
	private boolean readDescriptorHandled;
	/**
	 * indicationSent marks completion of the first notification, sent with true; notificationSent
	 * marks completion of the second, sent with false.
	 */
	private boolean indicationSent;
	private boolean notificationSent;
	
	@RepeatedTest(20)
	public void run() {
		System.out.println(this.getClass().getName());
		
		// All state is reset here so each of the 20 repetitions starts from an empty flow.
		this.characteristic = null;
		this.descriptor = null;
		this.advCompleted = false;
		this.connection = null;
		this.paired = false;
		this.writeCharacteristicHandled = false;
		this.readCharacteristicHandled = false;
		this.writeDescriptorHandled = false;
		this.readDescriptorHandled = false;
		this.indicationSent = false;
		this.notificationSent = false;
		
		assertEquals(ADAPTER, BluetoothAdapter.getAdapter());
		boolean result = ADAPTER.enable();
		assertTrue(result);
		
		// Routes exceptions left uncaught in any thread to this test, so assertion failures raised
		// inside callbacks are reported.
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		ADAPTER.setConnectionListener(this);
		
		// The definition must yield exactly one characteristic with one descriptor; the fields are
		// stored only after these shape checks pass.
		BluetoothService service = ADAPTER.addService(TestService.getDefinition());
		assertNotNull(service);
		assertEquals(TestService.SERVICE_UUID, service.getUuid());
		assertEquals(1, service.getNumCharacteristics());
		BluetoothCharacteristic characteristic = service.getCharacteristic(0);
		assertNotNull(characteristic);
		assertEquals(TestService.CHARACTERISTIC_UUID, characteristic.getUuid());
		assertEquals(0x3a, characteristic.getProperties());
		assertEquals(service, characteristic.getService());
		assertEquals(1, characteristic.getNumDescriptors());
		BluetoothDescriptor descriptor = characteristic.getDescriptor(0);
		assertNotNull(descriptor);
		assertEquals(TestService.DESCRIPTOR_UUID, descriptor.getUuid());
		assertEquals(characteristic, descriptor.getCharacteristic());
		assertEquals(service, descriptor.getService());
		this.characteristic = characteristic;
		this.descriptor = descriptor;
		
		// Registered before advertising starts, so requests from the first connection reach this
		// listener.
		service.setLocalListener(this);
		
		result = ADAPTER.startAdvertising(createAdvertisementData());
		assertTrue(result);
		
		// Blocks until onDisconnected calls notifyTestDone or the timeout expires.
		waitTestDone(FAIL_TIMEOUT);
	}

	@After
	public void after() {
		// Disables the adapter after each repetition, so the next run enables it and adds the
		// service again.
		ADAPTER.disable();
	}
	
	@Override
	public void onAdvertisementCompleted() {
		System.out.println("CompleteFlowTest.onAdvertisementCompleted()");
		assertFalse(this.advCompleted);
		this.advCompleted = true;
	}

	@Override
	public void onConnected(BluetoothConnection connection) {
		System.out.println("CompleteFlowTest.onConnected()");
		// A second connection in the same repetition fails here.
		assertNull(this.connection);
		assertNotNull(connection);
		this.connection = connection;
	}
	
	@Override
	public void onPairRequest(BluetoothConnection connection) {
		System.out.println("CompleteFlowTest.onPairRequest()");
		assertFalse(this.paired);
		assertEquals(this.connection, connection);
		this.paired = true;
		// Accepts pairing; the characteristic write handler asserts paired, so the flow cannot go
		// on without this step.
		connection.sendPairResponse(true);
	}

	@Override
	public void onWriteRequest(BluetoothConnection connection, BluetoothAttribute attribute, byte[] value) {
		// Anything that is not a characteristic is cast to a descriptor; run checked that the
		// service has exactly one of each.
		if (attribute instanceof BluetoothCharacteristic) {
			onWriteRequest(connection, (BluetoothCharacteristic) attribute, value);
		} else {
			onWriteRequest(connection, (BluetoothDescriptor) attribute, value);
		}
	}

	@Override
	public void onReadRequest(BluetoothConnection connection, BluetoothAttribute attribute) {
		if (attribute instanceof BluetoothCharacteristic) {
			onReadRequest(connection, (BluetoothCharacteristic) attribute);
		} else {
			onReadRequest(connection, (BluetoothDescriptor) attribute);
		}
	}

	private void onWriteRequest(BluetoothConnection connection, BluetoothCharacteristic characteristic, byte[] value) {
		System.out.println("CompleteFlowTest.onWriteRequest()");
		assertFalse(this.writeCharacteristicHandled);
		assertTrue(this.paired);
		assertEquals(this.connection, connection);
		assertEquals(this.characteristic, characteristic);
		// The remote must write exactly NEW_DATA; the later read responses return these same
		// bytes.
		assertArrayEquals(TestService.NEW_DATA, value);
		this.writeCharacteristicHandled = true;
		boolean result = connection.sendWriteResponse(characteristic, (byte) 0);
		assertTrue(result);
	}
	
	private void onReadRequest(BluetoothConnection connection, BluetoothCharacteristic characteristic) {
		System.out.println("CompleteFlowTest.onReadRequest()");
		assertFalse(this.readCharacteristicHandled);
		// Requires the characteristic write first, enforcing write before read.
		assertTrue(this.writeCharacteristicHandled);
		assertEquals(this.connection, connection);
		assertEquals(this.characteristic, characteristic);
		this.readCharacteristicHandled = true;
		boolean result = connection.sendReadResponse(characteristic, (byte) 0,
				TestService.NEW_DATA);
		assertTrue(result);
	}

	private void onWriteRequest(BluetoothConnection connection, BluetoothDescriptor descriptor, byte[] value) {
		System.out.println("CompleteFlowTest.onWriteRequest()");
		assertFalse(this.writeDescriptorHandled);
		// Descriptor steps begin only after the characteristic read has completed.
		assertTrue(this.readCharacteristicHandled);
		assertEquals(this.connection, connection);
		assertEquals(this.descriptor, descriptor);
		assertArrayEquals(TestService.NEW_DATA, value);
		this.writeDescriptorHandled = true;
		boolean result = connection.sendWriteResponse(descriptor, (byte) 0);
		assertTrue(result);
	}

	private void onReadRequest(BluetoothConnection connection, BluetoothDescriptor descriptor) {
		System.out.println("CompleteFlowTest.onReadRequest()");
		assertFalse(this.readDescriptorHandled);
		assertTrue(this.writeDescriptorHandled);
		assertEquals(this.connection, connection);
		assertEquals(this.descriptor, descriptor);
		this.readDescriptorHandled = true;
		boolean result = connection.sendReadResponse(descriptor, (byte) 0,
				TestService.NEW_DATA);
		assertTrue(result);
		// Narrows the nullable field for the checker; it was set in run before advertising began.
		assert this.characteristic != null;
		// Starts the notification phase with true; onNotificationSent sends the second
		// notification with false.
		result = connection.sendNotification(this.characteristic, TestService.NOTIFY_DATA, true);
		assertTrue(result);
	}
	
	@Override
	public void onNotificationSent(BluetoothConnection connection, BluetoothCharacteristic characteristic,
			boolean success) {
		System.out.println("CompleteFlowTest.onNotificationSent()");
		assertFalse(this.notificationSent);
		assertTrue(this.readDescriptorHandled);
		assertEquals(this.connection, connection);
		assertEquals(this.characteristic, characteristic);
		assertTrue(success);
		// First completion (indicationSent false) sends the second notification; second completion
		// marks the end; a third fails the notificationSent assertion.
		if (this.indicationSent) {
			this.notificationSent = true;
		} else {
			this.indicationSent = true;
			assert this.characteristic != null;
			boolean result = connection.sendNotification(this.characteristic, TestService.NOTIFY_DATA, false);
			assertTrue(result);
		}
	}
	
	@Override
	public void onDisconnected(BluetoothConnection connection) {
		System.out.println("CompleteFlowTest.onDisconnected()");
		// Disconnection ends the flow, so it fails unless advertising completed and both
		// notifications succeeded; only then is the waiting run released.
		assertTrue(this.advCompleted);
		assertTrue(this.notificationSent);
		assertEquals(this.connection, connection);
		notifyTestDone();
	}
}
