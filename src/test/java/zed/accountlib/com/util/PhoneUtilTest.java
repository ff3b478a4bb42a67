package zed.accountlib.com.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneUtilTest {

    @Test
    public void encryptedSecretDecryptsBack() {
        String stored = PhoneUtil.encrypt("1-4-7-8-9");
        assertFalse(stored.contains("1-4-7"));
        assertEquals("1-4-7-8-9", PhoneUtil.decrypt(stored));
        // a fresh IV each time: the same secret is never stored the same way twice
        assertNotEquals(stored, PhoneUtil.encrypt("1-4-7-8-9"));
    }

    @Test
    public void textNotMadeByEncryptGivesNull() {
        // e.g. a secret stored in plain text
        assertNull(PhoneUtil.decrypt("1-4-7-8-9"));
        assertNull(PhoneUtil.decrypt("c2hvcnQ="));
    }

    @Test
    public void phoneKeepsDigitsOnly() {
        assertEquals("9876543210", PhoneUtil.formatPhone("98 765-43210"));
    }
}
