/*
 * Runs the test programs in this process, capturing what they print, and checks their summary
 * lines. The complete flow must pass all 20 repetitions, and a central script that writes other
 * data must fail each one on an array comparison.
 */
package ej.bluetooth.test.peripheral;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CompleteFlowProgramsTest {

	private static String output(Runnable program) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			// The original System.out is restored even when the program throws.
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void allTestsPassOnTheCompleteFlow() {
		String output = output(() -> _AllTests_CompleteFlowTest.main(new String[0]));
		assertTrue(output, output.contains("\n20 passed, 0 failed"));
	}

	@Test
	public void singleTestFailsEachRepetitionOnACentralWritingOtherData() {
		// The connection reads its central script path from this property, and clearing it
		// afterwards restores the default for later tests.
		System.setProperty("bluetooth.central", "src/test/resources/other-data.txt");
		try {
			String output = output(() -> _SingleTest_CompleteFlowTest_run.main(new String[0]));
			assertTrue(output, output.contains("\n0 passed, 20 failed"));
			assertTrue(output, output.contains("arrays first differed"));
		} finally {
			System.clearProperty("bluetooth.central");
		}
	}
}
