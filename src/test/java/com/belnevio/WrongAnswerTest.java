/*
 * Flips the sort order in the sample's first query and expects only the Query 1 check to fail,
 * leaving 18 of 19 passed.
 */
package com.belnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WrongAnswerTest
{
    @TempDir
    Path folder;

    @Test
    void aWrongOrderInQuery1FailsOnlyThatCheck() throws Exception
    {
        // Every "DESC" in the file becomes "ASC".
        assertTrue(FileContext.handleFile(Submission.zip(folder, "123456789.zip", "q01_solution.sql", "DESC", "ASC")));

        var context = TestsContext.getInstance();
        var query1 = context.getTestList().get(4);
        assertEquals("Query 1", query1.getDescription());
        assertFalse(query1.isPassed());
        assertEquals("Shop 1 does not match", query1.getResultText());
        // 18 / 19 × 100 = 94.736…, shown to two decimals as 94.74; the single-ID name gives one
        // ID.
        assertEquals("Passed: 18/19 (Grade: 94.74). IDs: 123456789", context.passedTestsProperty().get());
    }
}
