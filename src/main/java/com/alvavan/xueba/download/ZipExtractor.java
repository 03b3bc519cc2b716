/*
 * Unpacks a downloaded zip into a directory named as the archive path plus "up", then reads that
 * directory's ".index" file, one relative name per line, into a list of full paths. extract must
 * run before the getters, which otherwise return the constructor's arguments or null. After it,
 * getZipStream and getOutStream expose the last streams opened, for the caller to close.
 */
package com.alvavan.xueba.download;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class ZipExtractor {
    final AgoraKeyManager owner;
    /**
     * Filled only by extract, in .index line order.
     */
    private ArrayList<String> fileNames;
    private BufferedOutputStream outStream;
    private File zipFile;
    private ZipInputStream zipStream;

    // Extracts the archive into the directory "<zip path>up"; directory entries are skipped.
    private void extractEntries() throws IOException {
        zipStream = new ZipInputStream(new FileInputStream(zipFile));
        do {
            // A null entry marks the end of the archive.
            ZipEntry ze = zipStream.getNextEntry();
            if (ze == null)
                break;
            if (ze.isDirectory())
                continue;
            // resolveEntry throws for any entry that would land outside the output directory, such
            // as "../x", which aborts the whole extraction with an IOException.
            File rdfDir = resolveEntry(new File((new StringBuilder()).append(zipFile.getPath()).append("up").toString()), ze.getName());
            File parentDir = rdfDir.getParentFile();
            // Creates missing parent directories for nested entries such as "a/b/c.txt".
            if (!parentDir.exists() && !parentDir.isDirectory())
                parentDir.mkdirs();
            // Each file opens a new stream in this field, so after the loop only the last file's
            // stream is still referenced.
            outStream = new BufferedOutputStream(new FileOutputStream(rdfDir));
            byte data[] = new byte[10240];
            do {
                // Copies in 10240-byte chunks until read returns -1 at the end of the current
                // entry.
                int len = zipStream.read(data, 0, data.length);
                if (len == -1)
                    break;
                outStream.write(data, 0, len);
            } while (true);
            outStream.close();
        } while (true);
        zipStream.closeEntry();
    }

    private static File resolveEntry(File baseDir, String name) throws IOException {
        File target = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator keeps a sibling with the same prefix out: for a base of
        // "/d/f.zipup", the path "/d/f.zipup2/x" fails the check.
        if (!targetPath.startsWith(basePath + File.separator))
            throw new IOException("Zip entry outside target directory: " + name);
        return target;
    }

    public ZipExtractor(AgoraKeyManager manager, ZipInputStream zipStream, BufferedOutputStream outStream, File file) {
        owner = manager;
        this.zipStream = zipStream;
        this.outStream = outStream;
        zipFile = file;
    }

    public ZipInputStream getZipStream() {
        return zipStream;
    }

    public BufferedOutputStream getOutStream() {
        return outStream;
    }

    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public ZipExtractor extract() throws IOException {
        extractEntries();
        // .index is read from the extracted directory, so it must be in the archive; if it is
        // missing, FileReader throws an IOException that reaches UnzipTask.
        BufferedReader reader = new BufferedReader(new FileReader(new File((new StringBuilder()).append(zipFile.getPath()).append("up").toString(), ".index")));
        fileNames = new ArrayList<>();
        do {
            String key = reader.readLine();
            // The loop ends at end of file, so an empty index gives an empty list.
            if (key == null) {
                reader.close();
                return this;
            }
            // For the archive "/d/a.zip", the line "p1.png" becomes "/d/a.zipup/p1.png".
            fileNames.add((new StringBuilder()).append(zipFile.getPath()).append("up/").append(key).toString());
        } while (true);
    }
}
