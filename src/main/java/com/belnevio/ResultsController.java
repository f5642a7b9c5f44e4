/*
 * Controller for the results view, which sets up the table when its FXML loads. It binds the
 * passed-tests label to the shared TestsContext and shows that context's test list in four
 * columns. Each column reads a Test property by name.
 */
package com.belnevio;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

public class ResultsController {
    @FXML
    private TableView<Test> tableView;
    @FXML
    private Label passedTests;

    @FXML
    void initialize() {
        var testsContext = TestsContext.getInstance();

        // The binding keeps the label in step with the context's property, so later changes show
        // without refreshing.
        passedTests.textProperty().bind(testsContext.passedTestsProperty());

        var idColumn = new TableColumn<Test, Integer>("ID");
        idColumn.setCellValueFactory(new PropertyValueFactory<>("id"));
        var descriptionColumn = new TableColumn<Test, String>("Description");
        descriptionColumn.setCellValueFactory(new PropertyValueFactory<>("description"));
        var passedColumn = new TableColumn<Test, Boolean>("Passed?");
        passedColumn.setCellValueFactory(new PropertyValueFactory<>("passed"));
        // The Boolean is drawn as a disabled checkbox, so it shows the result but cannot be
        // toggled.
        passedColumn.setCellFactory(column -> {
            var cell = new TableCell<Test, Boolean>();
            cell.setText("");
            var graphic = new CheckBox();
            graphic.setDisable(true);
            cell.setGraphic(graphic);
            // Empty rows show no checkbox.
            graphic.visibleProperty().bind(cell.emptyProperty().not());
            cell.itemProperty().addListener((observable, oldValue, newValue) -> {
                // Empty or reused rows get a null item; the hidden checkbox then keeps its
                // previous state.
                if (newValue == null)
                    return;
                // Auto-unboxing is safe here because null returned above.
                graphic.setSelected(newValue);
            });
            return cell;
        });
        var resultTextColumn = new TableColumn<Test, String>("Result text (if available)");
        resultTextColumn.setCellValueFactory(new PropertyValueFactory<>("resultText"));
        
        // Clearing first drops any columns declared in the FXML, so only these four appear.
        tableView.getColumns().clear();
        tableView.getColumns().addAll(idColumn, descriptionColumn, passedColumn, resultTextColumn);

        // The table shows the context's observable list itself, so additions or removals there
        // appear in the table.
        tableView.setItems(testsContext.getTestList());
    }
}
