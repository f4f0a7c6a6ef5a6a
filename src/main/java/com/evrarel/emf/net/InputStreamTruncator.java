/*
 * Wraps a response stream and keeps a copy of the first 3000 bytes read through it, so that a
 * failed parse can report what the server sent. Reads pass through unchanged. getTruncatedContent
 * decodes the captured bytes as UTF-8 and appends a marker once the buffer has filled.
 */
package com.evrarel.emf.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class InputStreamTruncator extends FilterInputStream {

    private static Charset UTF_8 = Charset.forName("UTF-8");

    private ByteBuffer buffer = ByteBuffer.allocate(3000);

    private boolean truncated = false;

    protected InputStreamTruncator(InputStream in) {
        super(in);
    }

    public final String getTruncatedContent() {
        StringBuilder sb = new StringBuilder();
        buffer.flip();
        sb.append(UTF_8.decode(buffer).toString());
        if (truncated) {
            sb.append("...[truncated]");
        }
        return sb.toString();
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int numRead = super.read(buffer, byteOffset, byteCount);
        if (numRead > 0 && !truncated) {
            // With capacity 3000 and position 2990, 10 bytes remain: a 10-byte read copies 10 and
            // sets truncated, while a 4-byte read copies all 4.
            int bytesRemaining = this.buffer.capacity() - this.buffer.position();
            if (bytesRemaining <= numRead) {
                truncated = true;
            }
            this.buffer.put(buffer, byteOffset, Math.min(numRead, bytesRemaining));
        }
        return numRead;
    }

}
