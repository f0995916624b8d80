package com.brarorex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the backend stand-in shared by all tests, and org.apache.http taken from httpclient 4.5 (the app's HTTP client) rather than from the few
 * legacy org.apache.http classes inside android-all, which would shadow it.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				// the backend stand-in is one per JVM, whatever sandbox a test runs in
				.doNotAcquirePackage("com.brarorex.stub")
				.build();
	}
}
