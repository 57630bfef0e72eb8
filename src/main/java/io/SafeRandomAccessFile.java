package io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * The RandomAccessFile that DownloadTask tries first before falling back to the plain one.
 */
public class SafeRandomAccessFile extends RandomAccessFile {
    public SafeRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}
