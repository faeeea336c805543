/*
 * Extracts every entry of a zip archive into a target directory, then reports the outcome once
 * through the UnzipCallBack passed to the constructor, tagged with the caller's task id. The
 * callback runs on the calling thread after extraction ends. It may be null, in which case the
 * result is dropped.
 */
package org.i366.logic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipFile {
    private UnzipCallBack unzipCallBack;

    public UnZipFile(UnzipCallBack unzipCallBack) {
        this.unzipCallBack = unzipCallBack;
    }

    /**
     * Success reports targetDir as the path. A missing archive reports failure with an empty path,
     * and any exception reports failure with the archive path.
     */
    public void Unzip(String zipFile, String targetDir, int unzipTaskId) {
        int BUFFER = 4096;
        String strEntry;

        File file = new File(zipFile);
        if (!file.exists()) {
            if (null != unzipCallBack) {
                unzipCallBack.unzipComplete("", false, unzipTaskId);
            }
            return;
        }
        File fd = new File(targetDir);
        if (!fd.exists()) {
            fd.mkdirs();
        }
        ZipInputStream zis = null;
        try {
            BufferedOutputStream dest = null;
            FileInputStream fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            // entries must stay inside the target directory
            String targetPath = fd.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {

                int count;
                byte data[] = new byte[BUFFER];

                strEntry = entry.getName();

                File entryFile = new File(targetDir + "/" + strEntry);
                // Canonical paths resolve ".." segments and links. The trailing separator in
                // targetPath stops a sibling such as /out2 from matching /out. Entries that
                // resolve outside the target are skipped without failing the whole extraction.
                if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }

                if (!entryFile.exists()) {
                    if (entry.isDirectory()) {
                        entryFile.mkdirs();
                        continue;
                    } else {
                        // Parent directories are created first because an archive may list a file
                        // before its directory entry, or without one.
                        entryFile.getParentFile().mkdirs();
                        entryFile.createNewFile();
                    }
                } else {
                    if (entry.isDirectory()) {
                        continue;
                    }
                }

                // An existing file at this path is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(entryFile);
                dest = new BufferedOutputStream(fos, BUFFER);
                try {
                    while ((count = zis.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, count);
                    }

                    dest.flush();
                } finally {
                    dest.close();
                }
            }
            // Closing the zip stream also closes the file stream beneath it.
            zis.close();
            if (null != unzipCallBack) {
                unzipCallBack.unzipComplete(targetDir, true, unzipTaskId);
            }
        } catch (Exception e) {
            if (null != unzipCallBack) {
                unzipCallBack.unzipComplete(zipFile, false, unzipTaskId);
            }
            if (null != zis) {
                try {
                    zis.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    public interface UnzipCallBack {
        public void unzipComplete(String path, boolean isSuccess, int unzipTaskId);
    }
}
