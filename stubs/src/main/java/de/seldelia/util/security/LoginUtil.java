/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): password hashing as the
 * JBoss login modules compare it.
 */
package de.seldelia.util.security;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Builds the password hashes stored in the account table. The result equals
 * <code>org.jboss.security.Util.createPasswordHash(algorithm, "HEX", null, null, password)</code>: the lower-case
 * hex string of the digest of the password's UTF-8 bytes.
 */
public final class LoginUtil {

	/** the algorithm of {@link #createMessageDigest(char[])}, as the login module hashes by default */
	private static final String DEFAULT_ALGORITHM = "SHA-1";

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	private LoginUtil() {
	}

	/**
	 * Hashes a password with SHA-1.
	 *
	 * @param password the clear password
	 * @return the lower-case hex string of the SHA-1 digest of the password's UTF-8 bytes
	 */
	public static String createMessageDigest(char[] password) {
		return createMessageDigest(password, DEFAULT_ALGORITHM);
	}

	/**
	 * Hashes a password with the given digest algorithm.
	 *
	 * @param password the clear password
	 * @param algorithm a {@link MessageDigest} algorithm, e.g. "SHA-1", "MD5" or "SHA-256"
	 * @return the lower-case hex string of the digest of the password's UTF-8 bytes
	 * @throws IllegalArgumentException if the algorithm is not available
	 */
	public static String createMessageDigest(char[] password, String algorithm) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("Unknown digest algorithm: " + algorithm, e);
		}
		ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
		byte[] bytes = new byte[encoded.remaining()];
		encoded.get(bytes);
		byte[] hash = digest.digest(bytes);
		// do not leave the clear password lying about in the heap longer than needed
		Arrays.fill(bytes, (byte) 0);
		if (encoded.hasArray()) {
			Arrays.fill(encoded.array(), (byte) 0);
		}
		return toHex(hash);
	}

	/**
	 * @return the lower-case hex string of the bytes, two digits for each
	 */
	private static String toHex(byte[] bytes) {
		char[] hex = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			hex[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
			hex[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
		}
		return new String(hex);
	}
}
