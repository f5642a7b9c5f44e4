/*
 * One row of the results table. The constructor takes the next ID from a counter shared by all
 * instances and runs the test function at once. It records either pass/fail or the exception
 * message. The property accessors let PropertyValueFactory resolve the columns id, description,
 * passed and resultText.
 */
package com.belnevio;

import java.util.concurrent.Callable;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public class Test {
    /**
     * Never reset, so IDs keep rising across runs in one process.
     */
    private static int nextId = 1;

    private final SimpleIntegerProperty id;
    private final SimpleStringProperty description;
    private final SimpleBooleanProperty passed;
    private final SimpleStringProperty resultText;

    public Test(String description, Callable<Boolean> testFunction)
    {
        // Post-increment means the first test gets 1 and the next gets 2.
        this.id = new SimpleIntegerProperty(nextId++);
        this.description = new SimpleStringProperty(description);
        this.passed = new SimpleBooleanProperty(false);
        this.resultText = new SimpleStringProperty("");

        try
        {
            var result = testFunction.call();
            // A null result becomes an explicit failure instead of an unboxing
            // NullPointerException.
            if (result == null)
                throw new Exception("Result was null");

            passed.set(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // After any exception, passed stays false. The message may be null for exceptions
            // created without one.
            resultText.set(e.getMessage());
        }
    }

    public int getId()
    {
        return id.get();
    }

    /**
     * PropertyValueFactory("id") looks for this method first, then the getter.
     */
    public SimpleIntegerProperty idProperty() {
        return id;
    }

    public String getDescription()
    {
        return description.get();
    }

    public SimpleStringProperty descriptionProperty() {
        return description;
    }

    public boolean isPassed()
    {
        return passed.get();
    }

    public SimpleBooleanProperty passedProperty() {
        return passed;
    }

    public String getResultText()
    {
        return resultText.get();
    }

    public SimpleStringProperty resultTextProperty() {
        return resultText;
    }
}
