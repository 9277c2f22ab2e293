/*
 * Decrypts Base64 text with AES in CBC mode. The key is the SHA-256 digest of a passphrase's UTF-8
 * bytes, and the iv comes from the static block. decrypt hashes the key through sha256Key, decodes
 * the text without line wrapping and runs the cipher. It returns the plaintext as UTF-8. Any
 * failure, checked or not, leaves through sneakyThrow unchanged and is not declared.
 */
package app.auth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    public static final byte[] iv;

    /**
     * Bad Base64, a wrong key or broken padding make the decode or cipher calls throw; the outer
     * catch rethrows that same exception, so a caller can get a checked cipher exception that no
     * throws clause names.
     */
    public static String decrypt(String key, String encryptText) {
        try {
            try {
                SecretKeySpec secretKey = sha256Key(key);
                byte[] encrypted = Base64.decode(encryptText, Base64.NO_WRAP);

                // Set up the cipher
                byte[] dstBuff = iv;

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(dstBuff));

                // Decrypt
                byte[] decoded = cipher.doFinal(encrypted);

                // Return decrypted string
                if (decoded == null) {
                    return "";
                }
                return new String(decoded, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                // Wrapping keeps the encoding failure a GeneralSecurityException; the outer catch
                // then rethrows it as it is.
                throw new GeneralSecurityException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the passphrase;
     * the same passphrase always gives the same key.
     */
    public static SecretKeySpec sha256Key(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] dataBytes = key.getBytes("UTF-8");
        sha.update(dataBytes, 0, dataBytes.length);
        byte[] digest = sha.digest();
        return new SecretKeySpec(digest, "AES");

    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
        // unchanged; the RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        // CBC needs an IV of exactly one AES block, 16 bytes; the array is shared through the
        // public static field.
        byte[] ivBytes = new byte[16];
        ivBytes[0] = 0;
        ivBytes[1] = 0;
        ivBytes[2] = 0;
        ivBytes[3] = 0;
        ivBytes[4] = 0;
        ivBytes[5] = 0;
        ivBytes[6] = 0;
        ivBytes[7] = 0;
        ivBytes[8] = 0;
        ivBytes[9] = 0;
        ivBytes[10] = 0;
        ivBytes[11] = 0;
        ivBytes[12] = 0;
        ivBytes[13] = 0;
        ivBytes[14] = 0;
        ivBytes[15] = 0;

        iv = ivBytes;

    }
}
