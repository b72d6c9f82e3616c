// Stand-in for the embedded JUnit runtime's listener of a test run.
package ej.junit;

public interface TestListener {

	void testAfterMethod(String className, String methodName);

	void testFailed(String className, String methodName, Throwable error);

	void testsEnded(int passed, int failed);
}
