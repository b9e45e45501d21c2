package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Implements a ByteArrayOutputStream that is backed by a byte[] pulled from
 * the provided ByteArrayPool.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
	private static final int DEFAULT_SIZE = 256;
	private final ByteArrayPool mPool;
	
	public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
		mPool = pool;
		// The buffer is never smaller than 256 bytes; for example, a size of 10 asks the pool for
		// 256.
		buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
	}

	/**
	 * The new buffer is twice the needed length. With 200 bytes written and 100 more coming, it
	 * asks for 600. The old buffer goes back to the pool only after its bytes are copied.
	 */
	private void ensureCapacity(int maxBytes) {
        if (count + maxBytes > buf.length) {
            byte[] newBuffer = mPool.getBuf((count + maxBytes) * 2);
            System.arraycopy(buf, 0, newBuffer, 0, count);
            mPool.returnBuf(buf);
            buf = newBuffer;
        }
    }
	
	@Override
	public void close() throws IOException {
    	mPool.returnBuf(buf);
    	buf = null;
		super.close();
	}
	
	@Override
    public void finalize() {
        mPool.returnBuf(buf);
    }
	
	/**
	 * Capacity is ensured first so that super.write never grows buf itself outside the pool.
	 */
	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}
	
	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}
}
