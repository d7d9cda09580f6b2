/*
 * Rebuilds a string from an array of longs. The first element seeds java.util.Random, each later
 * element is XORed with the next random long, and the results are laid out as bytes and decoded as
 * UTF-8. The text before the first NUL character is what toString returns.
 */
package com.common.advertise.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 种子解密
 */
public final class SeedStringDecoder {
	private final String value;

	private static final void writeLongBytes(long value, byte[] buffer, int offset) {
		// Writes the least significant byte first and stops at the end of the buffer, so at most 8
		// bytes are written per value.
		for(int i = offset, end = Math.min(buffer.length, offset + 8); i < end; ++i) {
			buffer[i] = (byte)value;
			value >>= 8;
		}
	}

	private static final String CHARSET_NAME = new String(new char[] { 'U', 'T', 'F', '8' });

	/**
	 * The number of 64-bit integers in the passed-in integer array must be at least 1, since the first integer stores the seed.
	 */
	public SeedStringDecoder(long[] intArray) {
		long[] trackArray = intArray;
		int trackArrayLength = trackArray.length;

		byte[] stringData = new byte[(trackArrayLength - 1) * 8];
		long seed = trackArray[0];
		Random rand = new Random(seed);
		for(int i = 1; i < trackArrayLength; ++i) {
			long a = trackArray[i];
			long b = rand.nextLong();
			long v = a ^ b;
			writeLongBytes(v, stringData, (i - 1) * 8);
		}

		String vString;
		try {
			vString = new String(stringData, CHARSET_NAME);
		}
		catch(UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}

		// trim trailing junk:
		int trimIndex = vString.indexOf((char)0);
		this.value = (trimIndex != -1) ? vString.substring(0, trimIndex) : vString;
	}

	@Override
	public String toString() {
		return this.value;
	}
}
