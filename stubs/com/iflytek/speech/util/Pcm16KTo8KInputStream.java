package com.iflytek.speech.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the speech cloud's resampling helper: 16-bit little-endian mono PCM at 16 kHz
 * in, 8 kHz out, keeping every other sample.
 */
public class Pcm16KTo8KInputStream extends InputStream {
	private final InputStream in;
	private int highByte = -1;

	public Pcm16KTo8KInputStream(InputStream in) {
		this.in = new BufferedInputStream(in);
	}

	@Override
	public int read() throws IOException {
		if (highByte >= 0) {
			int b = highByte;
			highByte = -1;
			return b;
		}
		int low = in.read();
		int high = in.read();
		if (high < 0)
			return -1;
		// The next sample is dropped.
		in.read();
		in.read();
		highByte = high;
		return low;
	}

	@Override
	public void close() throws IOException {
		in.close();
	}
}
