/*
 * Grades the unchanged sample submission, zipped under a two-ID name, and expects all 19 checks to
 * pass in ID order with a full grade.
 */
package com.belnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GradingTest
{
    @TempDir
    Path folder;

    @Test
    void aCorrectSubmissionPassesEveryCheck() throws Exception
    {
        // Both underscore-joined IDs in the zip name are expected back in the summary.
        assertTrue(FileContext.handleFile(Submission.zip(folder, "123456789_987654321.zip")));

        var context = TestsContext.getInstance();
        var tests = context.getTestList();
        assertEquals(19, tests.size());
        for (int i = 0; i < tests.size(); i++)
        {
            // Index i must hold ID i + 1, so IDs start at 1 without gaps.
            assertEquals(i + 1, tests.get(i).getId());
            assertTrue(tests.get(i).isPassed(), tests.get(i).getDescription() + ": " + tests.get(i).getResultText());
        }
        // The sample's Stock key makes MariaDB return shop 2 as toys 1, 2, 3, 4, 7, 10, not in
        // the expected list's order.
        assertEquals("The Stock table is initialized correctly", tests.get(3).getDescription());
        assertEquals("Passed: 19/19 (Grade: 100.00). IDs: 123456789, 987654321", context.passedTestsProperty().get());
    }
}
