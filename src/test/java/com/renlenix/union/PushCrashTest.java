/*
 * Robolectric tests of push registration, whose token lasts from registering until unregistering,
 * and of crash reporting setup, which installs its own default uncaught exception handler.
 */
package com.renlenix.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushCrashTest {
	@Test
	public void registrationKeepsTheTokenUntilUnregistered() {
		MainActivity a = UnityHost.start();
		// There is no token before registering. Registering again for an account keeps the same
		// token, and unregistering clears it.
		assertEquals("", a.XGGetToken());
		a.XGRegisterPush();
		String token = a.XGGetToken();
		assertFalse(token.isEmpty());
		a.XGRegisterPush("player1");
		assertEquals(token, a.XGGetToken());
		a.XGUnregisterPush();
		assertEquals("", a.XGGetToken());
	}

	@Test
	public void buglyTakesCrashesAndThrowsItsTestCrash() {
		MainActivity a = UnityHost.start();
		// InitBugly replaces the handler for the whole JVM, so the previous one is put back in
		// finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			a.InitBugly("appid", "key", true);
			assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
			assertThrows(RuntimeException.class, a::TestBuglyCrash);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
