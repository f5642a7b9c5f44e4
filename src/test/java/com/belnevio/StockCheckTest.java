/*
 * Changes one value in the sample's Stock data and expects the Stock check, at list index 3, to
 * fail and name the row.
 */
package com.belnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StockCheckTest
{
    @TempDir
    Path folder;

    @Test
    void aWrongStockRowIsNamed() throws Exception
    {
        // Shop 2's sixth toy by ID, the table's twelfth row by shop and toy
        assertTrue(FileContext.handleFile(Submission.zip(folder, "123456789.zip", "init.sql", "(2, 10, 31)", "(2, 10, 30)")));

        var stockCheck = TestsContext.getInstance().getTestList().get(3);
        assertFalse(stockCheck.isPassed());
        assertEquals("Stock 12 does not match!", stockCheck.getResultText());
    }
}
