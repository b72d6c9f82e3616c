// Stand-in for the embedded JUnit API's annotation of a test run several times; the generated wrappers do the repeating.
package org.junit;

public @interface RepeatedTest {
	int value();
}
