package com.belnevio;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class App extends Application
{
    /**
     * Shows the drop view; SecondaryController replaces its content with the results view.
     */
    @Override
    public void start(Stage stage) throws IOException
    {
        stage.setScene(new Scene(loadFXML("secondary")));
        stage.show();
    }

    /**
     * Loads the FXML of that name beside the classes, e.g. "results" for results.fxml.
     */
    static Parent loadFXML(String fxml) throws IOException
    {
        return FXMLLoader.load(App.class.getResource(fxml + ".fxml"));
    }

    public static void main(String[] args)
    {
        launch(args);
    }
}
