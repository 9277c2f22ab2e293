/*
 * Encrypts a known text with AES-CBC under the SHA-256 of a passphrase. It then checks that
 * CryptoUtil.decrypt recovers the text from Base64, and that it fails under another passphrase.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The plain JVM has no "PKCS7Padding"; under Robolectric the host's provider serves it. Conscrypt
 * is off so that the pure-Java provider decides on every architecture.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CryptoUtilTest {

    @Test
    public void decryptsUnderTheKeysSha256AndFailsUnderAnotherKey() throws Exception {
        // PKCS5 and PKCS7 padding are the same for AES's 16-byte blocks.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // SHA-256 gives 32 bytes, so the key is an AES-256 key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest("clave".getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        // "Hola, guerrero ñ" is 17 UTF-8 bytes because ñ takes two, so padding makes two 16-byte
        // blocks and both must decrypt correctly.
        String encrypted = Base64.getEncoder().encodeToString(
                cipher.doFinal("Hola, guerrero ñ".getBytes(StandardCharsets.UTF_8)));

        assertEquals("Hola, guerrero ñ", CryptoUtil.decrypt("clave", encrypted));
        // The wrong passphrase must end in a GeneralSecurityException, such as the
        // BadPaddingException from a failed padding check, and not in garbled text.
        assertThrows(GeneralSecurityException.class, () -> CryptoUtil.decrypt("otra", encrypted));
    }
}
