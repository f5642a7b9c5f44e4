package com.belnevio;

import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipFile;

/**
 * Validates a dropped submission ZIP and runs the tests on it
 */
public class FileContext
{
    private FileContext() {}

    /**
     * Returns true only if the name matched and the tests ran without throwing; any failure is
     * shown in an error dialog instead.
     */
    public static boolean handleFile(File file)
    {
        // Stays false on every exception path.
        var complete = false;

        try
        {
            var fileName = file.getName();

            // One to three nine-digit IDs joined by underscores, e.g. 123456789_987654321.zip
            if (!fileName.matches("^([0-9]{9})(_[0-9]{9}){0,2}\\.zip$"))
                throw new Exception("File name mismatch. Must be the final ZIP and have a correct filename format.");

            // Content that is not a valid ZIP throws here and reaches the catch below.
            var zipFile = new ZipFile(file.getAbsolutePath());
            var testsContext = TestsContext.getInstance();
            // Replaces the IDs of an earlier drop, which may have failed, with this file's.
            testsContext.getIds().clear();
            testsContext.getIds().addAll(Arrays.asList(fileName.replace(".zip", "").split("_")));
            testsContext.runTests(zipFile);
            MySQLContext.getInstance().getConnection().close();
            complete = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Errors.showError(e.getMessage());
        }

        return complete;
    }
}
