/*
 * Runs view loads and window queries on the JavaFX thread through onFx and checks the results
 * view's bindings, the drop view's drag handlers, and the error dialog that a misnamed zip brings
 * up.
 */
package com.belnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Needs a display: run under xvfb-run.
 */
class ViewsTest
{
    @BeforeAll
    static void startToolkit()
    {
        // Platform.startup may be called only once per JVM, hence a BeforeAll hook with an empty
        // start action.
        Platform.startup(() -> {});
    }

    static <T> T onFx(Callable<T> call) throws Exception
    {
        var result = new CompletableFuture<T>();
        Platform.runLater(() -> {
            try
            {
                result.complete(call.call());
            }
            catch (Exception e)
            {
                result.completeExceptionally(e);
            }
        });
        // Blocks the test thread for up to ten seconds; a timeout, or an exception thrown by the
        // call, surfaces as an exception from get.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void theResultsViewListsTheChecksAndFollowsTheSummary() throws Exception
    {
        Parent root = onFx(() -> App.loadFXML("results"));
        var table = (TableView<?>) root.lookup("#tableView");
        var label = (Label) root.lookup("#passedTests");
        var context = TestsContext.getInstance();
        // The same list object, not a copy, so later additions appear in the table.
        assertSame(context.getTestList(), table.getItems());

        context.getTestList().add(new com.belnevio.Test("A check", () -> true));
        // Adding one passing check is expected to update the label to 1/1 at once, with nothing
        // after "IDs: ".
        assertEquals("Passed: 1/1 (Grade: 100.00). IDs: ", label.getText());
        assertEquals(List.of("ID", "Description", "Passed?", "Result text (if available)"),
                table.getColumns().stream().map(TableColumn::getText).toList());
        assertEquals(List.of(1, "A check", true, ""),
                table.getColumns().stream().map(column -> column.getCellObservableValue(0).getValue()).toList());
    }

    @Test
    void theDropViewTakesDrags() throws Exception
    {
        Parent root = onFx(() -> App.loadFXML("secondary"));
        assertNotNull(root.getOnDragOver());
        assertNotNull(root.getOnDragDropped());
    }

    @Test
    void aWronglyNamedFileShowsTheErrorDialog() throws Exception
    {
        var handled = new CompletableFuture<Boolean>();
        // handleFile runs on the FX thread because it is expected to open a dialog; the
        // eight-digit name is expected to be rejected.
        Platform.runLater(() -> handled.complete(FileContext.handleFile(new File("12345678.zip"))));

        Window dialog = null;
        // Polls every 100 ms for up to about ten seconds until some window is showing.
        for (int tries = 0; dialog == null && tries < 100; tries++)
        {
            Thread.sleep(100);
            dialog = onFx(() -> Window.getWindows().stream().filter(Window::isShowing).findFirst().orElse(null));
        }
        var shown = dialog;
        assertEquals("File name mismatch. Must be the final ZIP and have a correct filename format.",
                onFx(() -> ((DialogPane) shown.getScene().getRoot()).getContentText()));
        // Closing the dialog is expected to let handleFile finish and report false.
        Platform.runLater(shown::hide);
        assertFalse(handled.get(10, TimeUnit.SECONDS));
    }
}
