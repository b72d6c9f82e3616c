// Stand-in for the embedded JUnit runtime's listener that prints each failure and the numbers passed and failed.
package ej.junit;

public class CheckHelperTestListener implements TestListener {

	@Override
	public void testAfterMethod(String className, String methodName) {
		System.out.println("@After " + className + "." + methodName + "()");
	}

	@Override
	public void testFailed(String className, String methodName, Throwable error) {
		System.out.println("FAILED " + className + "." + methodName + "(): " + error);
	}

	@Override
	public void testsEnded(int passed, int failed) {
		System.out.println(passed + " passed, " + failed + " failed");
	}
}
