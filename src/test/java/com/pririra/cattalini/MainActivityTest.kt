/*
 * Checks that the package's launch intent resolves to MainActivity and that Robolectric can bring
 * that activity up to the resumed state.
 */
package com.pririra.cattalini

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsFromTheLauncherIntent() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage("com.pririra.cattalini")!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Both checks are joined into one assertion, so a failure does not say which one broke.
        assertTrue(intent.component!!.className == MainActivity::class.java.name && activity.isResumed)
    }
}
