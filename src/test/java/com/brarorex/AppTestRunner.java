package com.brarorex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric, with the backend stand-in (and the fastjson it answers with) shared by all tests, org.apache.http
 * taken from httpclient 4.5 (the app's HTTP client) rather than from the few legacy org.apache.http classes inside
 * android-all, which would shadow it, and the app's process-wide singletons dropped before each test, as a new
 * process would (each test has a new application and data folder).
 */
public class AppTestRunner extends RobolectricTestRunner {

	private static final String[][] SINGLETONS = {
			{"com.brarorex.storage.DatabaseHelper", "instance"},
			{"com.brarorex.util.DeviceUtil", "instance"},
			{"com.brarorex.dao.SqliteHelper", "sqliteHelper"},
			{"com.brarorex.util.PrefUtil", "prefs"},
			{"androidx.core.content.FileProvider", "sCache"},
	};

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http")
				.doNotAcquirePackage("com.brarorex.stub")
				.doNotAcquirePackage("com.alibaba.fastjson")
				.build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
		for (String[] singleton : SINGLETONS) {
			Field field = Class.forName(singleton[0], false, loader).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			if (field.get(null) instanceof java.util.Map) {
				((java.util.Map<?, ?>) field.get(null)).clear();
			} else {
				field.set(null, null);
			}
		}
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
