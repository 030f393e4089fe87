package in.oblaro.messaging.utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA encryption of the password sent to the ERP's /oauth/token, with the ERP's public key. The
 * ERP decrypts it with the matching private key.
 */
public class RSAAlgorithmUtil {

	/**
	 * X.509 (SubjectPublicKeyInfo) encoding of a 2048-bit RSA public key, in Base64. The ERP's own
	 * key is not part of this code: this one was generated for this installation, and the ERP's
	 * public key takes its place where the ERP is to decrypt the password.
	 */
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmW4HVGmyLPqQ6eZyg2fpPxiiq4iUwANUTl8bjpCjLkngWqf5U0HX3YR/A50SgwwkCvZJDSAImBJUOsgy2UejON3gBTTxlLvijG54r2Cw7OAoyavU5lgBDfrWe/xfRs9ElcmojOUkEl0OTwr882S41usw5Xt5yBT8mWNt530fxuswl1u8WcdCdbHEtg72c/hV7lAcpAo/TzV/OL3mBeWga+w2M3xD6aHe0xG/yiSCPIQlnm7U7l9kjk8kr3ykV13LNo7jP7MOf6J+RKkQURT9fDfaV+zQlfgfLoOfpJO4hLVRaShrq8ur0po/ohPaKbfFTJ9kbuGAzWVucDbHuSlhjwIDAQAB";

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private RSAAlgorithmUtil() {
	}

	/**
	 * Encrypts the UTF-8 bytes of the text with the public key (RSA, PKCS#1 v1.5 padding).
	 */
	public static byte[] encrypt(String data) throws InvalidKeyException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
		return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Base64 of the bytes, URL-encoded so that it can stand as a query-string value.
	 */
	public static String byteArrayToURLString(byte[] data) throws UnsupportedEncodingException {
		return URLEncoder.encode(Base64.getEncoder().encodeToString(data), "UTF-8");
	}

	private static PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY));
		return KeyFactory.getInstance("RSA").generatePublic(keySpec);
	}
}
