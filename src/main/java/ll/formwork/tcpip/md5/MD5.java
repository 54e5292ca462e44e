/*
 * Incremental MD5 hashing. Update feeds strings, encoded with a named charset, into one
 * MessageDigest, and asHex finishes the digest as lowercase hex. asHex resets the digest, so
 * calling it again without new Update input gives the hash of empty input.
 */
package ll.formwork.tcpip.md5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名
 */
public class MD5 {
	private final MessageDigest digest;

	public MD5() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// MessageDigest.getInstance throws NoSuchAlgorithmException when MD5 is unavailable,
			// and the constructor rethrows it unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 加入按 charset 编码的字符串
	 */
	public void Update(String s, String charset) throws UnsupportedEncodingException {
		digest.update(s.getBytes(charset));
	}

	/**
	 * 摘要的十六进制小写字符串
	 */
	public String asHex() {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			// Each byte gives two hex digits, high nibble first. The & 0xf strips sign extension,
			// so byte -1 (0xff) gives "ff" and byte 10 gives "0a".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
