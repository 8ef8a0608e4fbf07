/*
 * Appends text to acme_request.txt inside the directory str, with each call running on its own new
 * thread. Writers lock on the FileLogger class, so appends from concurrent calls do not
 * interleave, but their order follows lock acquisition rather than call order. Failures are
 * printed and dropped.
 */
package app.net;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileLogger {
    public static void writeToFile(final String str, final String str2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (FileLogger.class) {
                    RandomAccessFile randomAccessFile = null;
                    try {
                        File file = new File(str, "acme_request.txt");
                        if (!file.exists()) {
                            file.createNewFile();
                        } else if (file.length() > 2506752L) {
                            // start a fresh file once the size limit is exceeded
                            file.delete();
                            file.createNewFile();
                        }
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        // Mode "rw" opens at position zero, so seeking to the length is what turns
                        // this into an append instead of an overwrite.
                        randomAccessFile.seek(randomAccessFile.length());
                        // getBytes uses the platform default charset.
                        randomAccessFile.write(str2.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (randomAccessFile != null) {
                            try {
                                randomAccessFile.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }
}
