/*
 * Runs CompleteFlowTest without a JUnit engine by calling its methods directly: the repeated run
 * method executes 20 times, each repetition wrapped in testInitialize and testFinalize, and after
 * is invoked through runAfterMethods.
 */
package ej.bluetooth.test.peripheral;

public class _AllTests_CompleteFlowTest extends ej.junit.AbstractTestWrapper {

	public _AllTests_CompleteFlowTest() {
		super(CompleteFlowTest.class);
	}

	@Override
	protected void runBeforeClassMethods() throws Exception {
	}

	@Override
	protected void runAfterClassMethods() throws Exception {
	}

	@Override
	protected void runBeforeMethods() throws Exception {
	}

	@Override
	protected void runAfterMethods() throws Exception {
		if (testListener != null) {
			testListener.testAfterMethod(testClassName, "after");
		}
		((ej.bluetooth.test.peripheral.CompleteFlowTest) test).after();
	}

	@Override
	protected void runTestMethods() {
		_run_run();
	}

	private void _run_run() {
		// Twenty iterations mirror @RepeatedTest(20); ok becomes true only if run returns
		// normally, an AssertionError is reported as a failure, and any other Throwable as an
		// error.
		for (int i = 0; i < 20; i++) {
			boolean ok = false;
			System.err.println("ej.bluetooth.test.peripheral.CompleteFlowTest.run repetition " + (i + 1) + " of " + 20 + ".");
			try {
				if (testInitialize("run")) {
					((ej.bluetooth.test.peripheral.CompleteFlowTest) test).run();
					ok = true;
				}
			} catch (AssertionError e) {
				reportFailure(e);
			} catch (Throwable t) {
				reportError(t);
			} finally {
				testFinalize(ok);
			}
		}
	}

	public static void main(String[] args) {
		new _AllTests_CompleteFlowTest().run(new ej.junit.CheckHelperTestListener());
	}
}
