// Stand-in for the embedded JUnit runtime's base of the generated test wrappers.
package ej.junit;

import ej.annotation.Nullable;

public abstract class AbstractTestWrapper {

	private final Class<?> testClass;
	protected final String testClassName;
	protected Object test;
	protected @Nullable TestListener testListener;
	private String testMethodName = "";
	private int passed;
	private int failed;

	protected AbstractTestWrapper(Class<?> testClass) {
		this.testClass = testClass;
		this.testClassName = testClass.getName();
	}

	public void run(TestListener testListener) {
		this.testListener = testListener;
		try {
			this.test = this.testClass.newInstance();
			runBeforeClassMethods();
			runTestMethods();
			runAfterClassMethods();
		} catch (Throwable t) {
			reportError(t);
		}
		testListener.testsEnded(this.passed, this.failed);
	}

	protected boolean testInitialize(String methodName) {
		this.testMethodName = methodName;
		try {
			runBeforeMethods();
			return true;
		} catch (Throwable t) {
			reportError(t);
			return false;
		}
	}

	protected void reportFailure(AssertionError error) {
		reportError(error);
	}

	protected void reportError(Throwable error) {
		if (this.testListener != null) {
			this.testListener.testFailed(this.testClassName, this.testMethodName, error);
		}
	}

	protected void testFinalize(boolean ok) {
		try {
			runAfterMethods();
		} catch (Throwable t) {
			reportError(t);
			ok = false;
		}
		if (ok) {
			this.passed++;
		} else {
			this.failed++;
		}
	}

	protected abstract void runBeforeClassMethods() throws Exception;

	protected abstract void runAfterClassMethods() throws Exception;

	protected abstract void runBeforeMethods() throws Exception;

	protected abstract void runAfterMethods() throws Exception;

	protected abstract void runTestMethods();
}
