/*
 * Builds test zips from the files in the sample submission folder, copying each one as a top-level
 * entry and editing at most one file by plain text replacement.
 */
package com.belnevio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the sample submission in src/test/resources/submission, with one text in one of its files
 * replaced.
 */
class Submission
{
    static File zip(Path folder, String name) throws IOException
    {
        return zip(folder, name, "", "", "");
    }

    static File zip(Path folder, String name, String changedFile, String target, String replacement) throws IOException
    {
        var zip = folder.resolve(name).toFile();
        // The source path is relative to the working directory, so the tests must run from the
        // project root.
        try (var out = new ZipOutputStream(new FileOutputStream(zip));
             var files = Files.list(Path.of("src/test/resources/submission")))
        {
            for (var file : (Iterable<Path>) files::iterator)
            {
                var entry = file.getFileName().toString();
                var text = Files.readString(file);
                out.putNextEntry(new ZipEntry(entry));
                // String.replace changes every occurrence of the target, and getBytes uses the
                // platform's default charset.
                out.write((entry.equals(changedFile) ? text.replace(target, replacement) : text).getBytes());
            }
        }
        return zip;
    }
}
