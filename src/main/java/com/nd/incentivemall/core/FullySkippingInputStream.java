/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends, since a
 * single underlying skip may skip fewer.
 */
package com.nd.incentivemall.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class FullySkippingInputStream extends FilterInputStream {

	public FullySkippingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public long skip(long n) throws IOException {
		long m = 0L;
		while (m < n) {
			long _m = in.skip(n - m);
			if (_m == 0L) {
				// skip() made no progress: read one byte to detect end of stream
				if (read() < 0) {
					break;
				}
				// The byte consumed by read counts as one skipped byte.
				_m = 1L;
			}
			m += _m;
		}
		return m;
	}
}
