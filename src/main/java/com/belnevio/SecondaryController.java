package com.belnevio;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Pane;

/**
 * Controller for the drop pane. It accepts files dragged over the pane and requires exactly one
 * dropped file, which it passes to FileContext.handleFile. On success it swaps the pane's contents
 * for the results view.
 */
public class SecondaryController {

    @FXML
    private ResourceBundle resources;

    @FXML
    private URL location;

    @FXML
    private Pane containerPane;

    private void showError(String message)
    {
        new Alert(Alert.AlertType.ERROR, message).showAndWait();
    }

    private void showFileError()
    {
        showError("You must drag exactly one file");
    }

    @FXML
    void dragOver(DragEvent event) {
        // Only drags carrying files are accepted. Consuming the event keeps it from reaching
        // parent nodes.
        if (event.getDragboard().hasFiles()) {
            event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
        }
        event.consume();
    }

    @FXML
    void fileDragged(DragEvent event) throws IOException {
        Dragboard dragboard = event.getDragboard();
        if (!dragboard.hasFiles()) {
            showFileError();
            return;
        }

        List<File> files = dragboard.getFiles();
        // Zero files or several files give the same message.
        if (files.size() != 1)
        {
            showFileError();
            return;
        }

        File zipFile = files.get(0);

        // handleFile reports its own errors and returns false. The pane is then left unchanged, so
        // the user can drop again.
        if (FileContext.handleFile(zipFile))
        {
            containerPane.getChildren().clear();
            // An IOException from loading the view propagates out of this handler.
            containerPane.getChildren().add(App.loadFXML("results"));
        }
    }

    @FXML
    void initialize() {
        // This check only runs when the JVM has assertions enabled.
        assert containerPane != null : "fx:id=\"containerPane\" was not injected: check your FXML file 'secondary.fxml'.";
    }
}
