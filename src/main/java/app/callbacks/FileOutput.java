/*
 * Wraps a FileOutputStream so that every write and flush goes straight to it while close does
 * nothing, which leaves the wrapped stream open for whoever owns it.
 */
package app.callbacks;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class FileOutput extends OutputStream {
    public final FileOutputStream stream;

    public FileOutput(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    /**
     * Empty: closing this wrapper, for example at the end of a try-with-resources block, does not
     * close stream, so stream must be closed separately.
     */
    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override // java.io.OutputStream
    public final void write(int value) throws IOException {
        this.stream.write(value);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes) throws IOException {
        // Rejects a null array before delegating; the offset overload below checks its array the
        // same way.
        Intrinsics.checkNotNullParameter(bytes, "b");
        this.stream.write(bytes);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.stream.write(bytes, offset, length);
    }
}
