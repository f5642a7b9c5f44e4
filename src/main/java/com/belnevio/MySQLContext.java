package com.belnevio;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

// This is a singleton class that holds the connection to the grading database
public class MySQLContext {

    // Singleton instance
    private static MySQLContext instance = null;

    // The connection to the server, with the grading database selected
    private final Connection connection;

    // Private constructor: connects with the settings in database.properties and makes the
    // grading database anew, so that each start grades in an empty database
    private MySQLContext() throws IOException, SQLException {
        Properties settings = new Properties();
        try (InputStream is = MySQLContext.class.getResourceAsStream("database.properties")) {
            settings.load(is);
        }
        // init.sql holds several statements that are sent in one execute call
        connection = DriverManager.getConnection("jdbc:mysql://" + settings.getProperty("server") + "/?allowMultiQueries=true",
                settings.getProperty("user"), settings.getProperty("password"));
        String database = settings.getProperty("database");
        try (Statement statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS `" + database + "`");
            statement.execute("CREATE DATABASE `" + database + "`");
        }
        connection.setCatalog(database);
    }

    // Get the singleton instance
    public static MySQLContext getInstance() throws IOException, SQLException {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null)
            instance = new MySQLContext();
        return instance;
    }

    // Returns the connection
    public Connection getConnection() {
        return connection;
    }

    // Executes a query and returns its rows
    public ResultSet executeQuery(String query) throws SQLException {
        return connection.createStatement().executeQuery(query);
    }

    // Returns the names of the tables in the grading database
    public List<String> getTables() throws SQLException {
        List<String> tables = new ArrayList<>();
        try (ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), null, "%", new String[] {"TABLE"})) {
            while (resultSet.next())
                tables.add(resultSet.getString("TABLE_NAME"));
        }
        return tables;
    }
}
