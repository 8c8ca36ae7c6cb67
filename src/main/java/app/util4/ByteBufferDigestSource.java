/*
 * Feeds a byte range of one ByteBuffer to several MessageDigest instances and reports the buffer's
 * capacity as its size.
 */
package app.util4;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferDigestSource implements a9.m_2 {
    public final ByteBuffer buffer;

    public ByteBufferDigestSource(int i, ByteBuffer byteBuffer) {
        if (i != 1) {
            this.buffer = byteBuffer;
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            // Mode 1 keeps a slice, so offsets count from the buffer's position at construction.
            this.buffer = byteBuffer.slice();
        }
    }

    @Override
    public void a(MessageDigest[] digests, long offset, int i) {
        ByteBuffer byteBuffer;
        // The lock keeps concurrent calls from mixing their limit and position settings.
        synchronized (this.buffer) {
            ((Buffer) this.buffer).limit(((int) offset) + i);
            ((Buffer) this.buffer).position((int) offset);
            byteBuffer = this.buffer.slice();
        }
        for (MessageDigest digest : digests) {
            ((Buffer) byteBuffer).position(0);
            digest.update(byteBuffer);
        }
    }

    @Override
    public long zza() {
        return this.buffer.capacity();
    }
}
