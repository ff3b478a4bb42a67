/*
 * Groups stateless static helpers. formatPhone and encode prepare text for storage and URLs, while
 * encrypt and decrypt form a pair that share one AES key, rebuilt by key() on each call. The key
 * comes from the constant KEY_SEED, so it is the same on every call, and decrypt reverses earlier
 * encrypt output across restarts.
 */
package zed.accountlib.com.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Phone numbers and texts the app stores or sends: the stored form of a phone number, URL
 * parameters, and the reversible encryption of secrets kept in preferences.
 */
public class PhoneUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String KEY_SEED = "zed.accountlib.com.util.PhoneUtil";
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * The digits of a phone number, e.g. "98 765-43210" gives "9876543210". null stays null.
     */
    public static String formatPhone(String phone) {
        // Removes every non-digit, '+' included: for example, "+1 (555) 010" gives "1555010", and
        // an input without digits gives an empty string.
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }

    /**
     * The text URL-encoded as UTF-8, to go after the '?' of a URL.
     */
    public static String encode(String text) {
        // A space becomes '+', not %20.
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this cannot happen; rethrowing it unchecked
            // means callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES-128 in CBC mode with a fresh random IV, key taken from a SHA-256 of a fixed seed; the
     * result is Base64 of IV followed by cipher text. null stays null.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV per call makes two encryptions of the same text differ; decrypt reads the
            // IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // Example: "abc" is 3 bytes, padded to one 16-byte block, so out is 32 bytes and the
            // Base64 text is 44 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encrypt. Text that encrypt did not make gives null.
     */
    public static String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // 16 bytes or fewer hold no cipher text after the IV, so they cannot come from
            // encrypt.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(UTF_8));
        // The first 16 bytes of the 32-byte digest give a 128-bit AES key.
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
