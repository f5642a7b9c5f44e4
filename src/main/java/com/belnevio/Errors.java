/*
 * Shows a blocking error alert with the given message until dismissed.
 */
package com.belnevio;

import javafx.scene.control.Alert;

public class Errors
{
    public static void showError(String message)
    {
        new Alert(Alert.AlertType.ERROR, message).showAndWait();
    }
}
