/*
 * ExoPlayer DataSink that writes bytes to a local file. open uses the DataSpec URI's string form
 * verbatim as the file path and truncates any existing file. write then appends through that
 * stream, so it needs a prior open, and close closes it without clearing the field. Checked I/O
 * errors are rethrown unchanged via sneakyThrow.
 */
package com.bitmovin.player.thumbnail3;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

public class FileDataSink implements DataSink {
    private OutputStream outputStream;

    @Override
    public void close() {
        try {
            OutputStream outputStream = this.outputStream;
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void open(DataSpec dataSpec) {
        try {
            // The URI string must be a plain filesystem path; any scheme prefix would become part
            // of the file name.
            this.outputStream = new FileOutputStream(new File(dataSpec.uri.toString()));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            // Throws NullPointerException if open has not been called first.
            this.outputStream.write(buffer, offset, length);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked I/O exceptions without declaring them on the overridden methods.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
