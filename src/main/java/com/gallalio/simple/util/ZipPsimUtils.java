/*
 * Collects the files under the given paths whose names match any of a set of regular expressions
 * and writes them into one zip. The patterns are compiled first. collect then walks each path
 * recursively into an ordered map from entry name to file. Only when that map is non-empty is the
 * zip's folder created and each file streamed in as one entry.
 */
package com.gallalio.simple.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 打包日志文件
 */
public class ZipPsimUtils {

    /**
     * Zips the files under srcPaths (folders are walked) whose name contains a match of any of
     * the regular expressions; entries are named relative to their source folder. Returns false,
     * and writes nothing, when no file matches.
     */
    public static boolean zipFilesWithReg(List<String> srcPaths, String zipPath, List<String> regs) throws IOException {
        // Each regex is compiled once up front; an invalid one throws PatternSyntaxException
        // before any file is read. An empty regs list matches nothing, so the method returns
        // false.
        Pattern[] patterns = new Pattern[regs.size()];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = Pattern.compile(regs.get(i));
        }
        File zipFile = new File(zipPath);
        // LinkedHashMap keeps walk order for the entries. When two sources yield the same entry
        // name, the later file replaces the earlier one but keeps the first position.
        Map<String, File> entries = new LinkedHashMap<>();
        for (String srcPath : srcPaths) {
            File src = new File(srcPath);
            // A folder starts with an empty prefix, so its files are named by their path inside
            // it. Example: srcPaths ["/logs"] with /logs/a/app.log gives the entry "a/app.log". A
            // plain file is named by its own name.
            collect(src, src.isDirectory() ? "" : src.getName(), patterns, zipFile, entries);
        }
        if (entries.isEmpty()) {
            return false;
        }
        File parent = zipFile.getParentFile();
        // The parent folder is created only when it is missing; a failed mkdirs raises an
        // IOException instead of a later open failure.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        byte[] buffer = new byte[8192];
        // Try-with-resources closes both streams even when a read throws, and closing the
        // ZipOutputStream writes the zip's central directory.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                try (InputStream in = new FileInputStream(entry.getValue())) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        }
        return true;
    }

    /**
     * @param entryName the file's name in the zip; for a folder, the path its children go under
     */
    private static void collect(File file, String entryName, Pattern[] patterns, File zipFile, Map<String, File> entries) {
        if (file.isDirectory()) {
            // listFiles returns null for a folder that cannot be read, and such a folder is
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, entryName.isEmpty() ? child.getName() : entryName + "/" + child.getName(), patterns, zipFile, entries);
                }
            }
        } else if (file.isFile() && !file.equals(zipFile) && matches(file.getName(), patterns)) {
            entries.put(entryName, file);
        }
    }

    private static boolean matches(String name, Pattern[] patterns) {
        for (Pattern pattern : patterns) {
            // find matches anywhere in the name: the pattern "\\.log$" matches "app.log" but not
            // "app.log.1".
            if (pattern.matcher(name).find()) {
                return true;
            }
        }
        return false;
    }
}
