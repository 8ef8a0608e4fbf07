/*
 * Checks that application start stores sys_voice as true, that a later put overrides it, and that
 * a key with no stored value yields the caller's default, all under the FreshApp rule.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.FreshApp;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {
    @Rule
    public final FreshApp app = new FreshApp();

    @Test
    public void applicationStartTurnsVoiceOnAndKeepsStoredValues() {
        Context context = RuntimeEnvironment.getApplication();
        // This reads true before any put in the test, so the value comes from application start.
        assertTrue(PreferenceUtil.getBoolean(context, "sys_voice"));
        PreferenceUtil.putBoolean(context, "sys_voice", false);
        // The stored false wins over the default of true.
        assertFalse(PreferenceUtil.getBooleanOrDefault(context, "sys_voice", true));
        assertEquals("dflt", PreferenceUtil.getStringOrDefault(context, "userName", "dflt"));
    }
}
