/*
 * Adds a three-row limit to the sample's first query and expects the Query 1 check, at list index
 * 4, to fail.
 */
package com.belnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShortAnswerTest
{
    @TempDir
    Path folder;

    @Test
    void aQuery1MissingItsLastShopFails() throws Exception
    {
        // Each "DESC;" in q01_solution.sql becomes "DESC LIMIT 3;", so the query returns at most
        // three rows.
        assertTrue(FileContext.handleFile(Submission.zip(folder, "123456789.zip", "q01_solution.sql", "DESC;", "DESC LIMIT 3;")));

        var query1 = TestsContext.getInstance().getTestList().get(4);
        assertEquals("Query 1", query1.getDescription());
        assertFalse(query1.isPassed());
    }
}
