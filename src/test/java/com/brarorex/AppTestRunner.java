package com.brarorex;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric, with the backend stand-in (and the fastjson it answers with) shared by all tests, org.apache.http
 * taken from httpclient 4.5 (the app's HTTP client) rather than from the few legacy org.apache.http classes inside
 * android-all, which would shadow it, and the app's process-wide singletons dropped before each test, as a new
 * process would (each test has a new application and data folder). After each test it waits for the requests the
 * test left running on the app's request pool and lets their answers land, so that a late answer (a "用户未登录"
 * clearing the login, say) can't reach the next test's app.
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
			// Each class is loaded through the test's sandbox loader without running static
			// initialisers, so the app's copy is the one that gets reset.
			Field field = Class.forName(singleton[0], false, loader).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			// A Map is cleared in place; any other value is set to null.
			if (field.get(null) instanceof java.util.Map) {
				((java.util.Map<?, ?>) field.get(null)).clear();
			} else {
				field.set(null, null);
			}
		}
		// The reset happens before the test's application is created, so none of its singletons
		// carry over.
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}

	@Override
	protected HelperTestRunner getHelperTestRunner(final Class<?> bootstrappedTestClass) throws InitializationError {
		return new HelperTestRunner(bootstrappedTestClass) {
			@Override
			protected Statement methodBlock(FrameworkMethod method) {
				final Statement test = super.methodBlock(method);
				return new Statement() {
					@Override
					public void evaluate() throws Throwable {
						try {
							test.evaluate();
						} finally {
							// Runs even when the test fails, so a failed test's late answers can't
							// reach the next test either.
							finishRequests(bootstrappedTestClass.getClassLoader());
						}
					}
				};
			}
		};
	}

	private static void finishRequests(ClassLoader loader) throws Exception {
		Object requests = Class.forName("com.brarorex.net.RequestExecutor", true, loader).getMethod("getInstance").invoke(null);
		Field executor = requests.getClass().getDeclaredField("executor");
		executor.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(requests);
		// One 30 s budget covers all rounds together.
		long end = System.currentTimeMillis() + 30000;
		do { // an answer that lands may send another request
			while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// Called by reflection through the sandbox loader, since the runner's own ShadowLooper
			// is a different copy from the app's.
			Class.forName("org.robolectric.shadows.ShadowLooper", true, loader).getMethod("idleMainLooper").invoke(null);
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
	}
}
