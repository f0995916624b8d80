/*
 * Produces a random 32-character hex identifier: an instance hashes hostName, the current time and
 * a random long with MD5, and toString returns the digest in upper case, which randomUuid
 * lowercases again. The shared Random is seeded once from SecureRandom when the class loads.
 */
package com.brarorex.wm.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

/***
 * @see 生成全局唯一标识
 * 
 */
public class UuidGenerator {
	private static SecureRandom secureRandom = new SecureRandom();
	private static Random random;
	private static String hostName;
	public String seed = "";
	public String digest = "";

	static {
		// initialise seed
		long seedvalue = secureRandom.nextLong();
		random = new Random(seedvalue);
		try {
			// On failure hostName stays null, and the seed then begins with the text null.
			hostName = InetAddress.getLocalHost().toString();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	public UuidGenerator() {
		generate(false);
	}

	/**
	 * secure picks SecureRandom over the seeded Random; the constructor always passes false.
	 * digest is set only when an MD5 instance was obtained.
	 */
	private void generate(boolean secure) {
		StringBuffer temp = new StringBuffer();
		MessageDigest messageDigest = null;
		// use MD5 algorithm
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("Error: " + e);
		}
		try {
			// add current time
			long time = System.currentTimeMillis();
			long randomvalue = 0;
			if (secure) {
				randomvalue = secureRandom.nextLong();
			} else {
				randomvalue = random.nextLong();
			}

			seed = temp.append(hostName).append(":").append(time).append(":")
					.append(randomvalue).toString();

			if (messageDigest != null) {
				// calculate md5 hash and convert to string
				messageDigest.update(seed.getBytes());
				byte[] data = messageDigest.digest();
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < data.length; i++) {
					// Masking maps the signed byte to 0..255, and padding keeps two digits per
					// byte: -1 becomes ff and 10 becomes 0a, so 16 bytes give 32 characters.
					int intVal = data[i] & 0xff;
					if (intVal < 0x10)
						buf.append('0');
					buf.append(Integer.toHexString(intVal));
				}
				digest = buf.toString();
			}
		} catch (Exception e) {
			System.out.println("Error:" + e);
		}
	}

	public static String randomUuid() {
		return new UuidGenerator().toString().toLowerCase();
	}

	@Override
	public String toString() {
		String raw = digest.toUpperCase();
		StringBuffer sb = new StringBuffer();
		// Joining the five slices with no separator yields the whole upper-cased digest unchanged;
		// substring(16, 20) requires a digest of at least 20 characters.
		sb.append(raw.substring(0, 8)).append(raw.substring(8, 12))
				.append(raw.substring(12, 16)).append(raw.substring(16, 20))
				.append(raw.substring(20));
		return sb.toString();
	}
}
