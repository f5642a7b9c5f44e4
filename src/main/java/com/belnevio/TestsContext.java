package com.belnevio;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.util.Pair;

// This is a singleton class that runs the tests and keeps a summary of the results
public class TestsContext {

    // Singleton instance
    private static TestsContext instance = null;

    // List of tests; changes to it update passedTests
    private final ObservableList<Test> testList = FXCollections.observableArrayList();
    // Property holding a summary of the passed tests and the grade
    private final SimpleStringProperty passedTests;
    // List of student ids
    public List<String> ids = new ArrayList<>();

    // Private constructor
    private TestsContext() {
        // Initialize the summary to 0 passed
        passedTests = new SimpleStringProperty("Passed: 0");
        // Upon list update, update passedTests summary
        testList.addListener((ListChangeListener<? super Test>) c -> {
            // The whole list is recounted on every change, so the summary always reflects the
            // current list and not just the added or removed items. For example, 15 passed out of
            // 18 gives "Passed: 15/18 (Grade: 83.33)". The ids are read only when the list
            // changes, so ids added later appear after the next change.
            long numPassed = c.getList().filtered(o -> o.isPassed()).size();
            long numTests = c.getList().size();
            passedTests.set(String.format("Passed: %d/%d (Grade: %.2f). IDs: %s", numPassed, numTests,
                    100. * numPassed / numTests, String.join(", ", ids)));
        });
    }

    // Get the singleton instance
    public static TestsContext getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null)
            instance = new TestsContext();
        return instance;
    }

    // Returns the testList
    public ObservableList<Test> getTestList() {
        // This returns the live list itself. Adding to it fires the listener and refreshes the
        // summary.
        return testList;
    }

    // Utility method to execute a sql query from a file
    // Parameters:
    //   - zipFile: The zip file holding the file containing the query
    //   - fileName: The name of the file inside the zip file containing the query
    //   - output: A boolean flag indicating whether the query should return output
    public static Optional<ResultSet> executeQueryFromFile(ZipFile zipFile, String fileName, boolean output) throws IOException, SQLException {
        // Get the file containing the query
        ZipEntry queryEntry = zipFile.getEntry(fileName);
        // The entry is looked up by exact name inside the zip.
        byte[] data;
        try (InputStream is = zipFile.getInputStream(queryEntry)) {
            // Read the content of the file
            data = is.readAllBytes();
        }
        // The bytes are decoded with the platform default charset.
        String query = new String(data);
        // Execute the query
        if (output) {
            // Optional.of needs a non-null result set. The caller reads the rows from it.
            return Optional.of(MySQLContext.getInstance().executeQuery(query));
        }
        else {
            // When no rows are wanted, the whole file content is sent in one execute call and the
            // result is discarded.
            try (Statement statement = MySQLContext.getInstance().getConnection().createStatement()) {
                statement.execute(query);
            }
            return Optional.empty();
        }
    }

    // Begins running the tests
    public void runTests(ZipFile zipFile) throws IOException, SQLException {
        // Executes the setup file to initialize the tables with data
        executeQueryFromFile(zipFile, "init.sql", false);
        // Tests:

        // Tests that the three tables are present in the database
        Test test1 = new Test("The three tables are present in the database", () -> {
            // Get the tables names in alphabetical order
            List<String> allTables = MySQLContext.getInstance().getTables().stream().map(String::toLowerCase).sorted().collect(Collectors.toList());
            // Get the expected necessary tables names in alphabetical order
            List<String> necessaryTables = List.of("shops", "toys", "stock").stream().sorted().collect(Collectors.toList());
            // Return if the two lists match (if all tables are present in the database)
            return allTables.equals(necessaryTables);
        });

        // Tests that the Shops table is of the correct format and contains all expected rows
        Test test2 = new Test("The shops table is initialized correctly", () -> {
            // Ordering by ShopNum lines up row i with expected shop i.
            ResultSet resultSet = MySQLContext.getInstance().executeQuery(
                    "SELECT * FROM Shops ORDER BY ShopNum ASC");
            List<Shop> expectedShops = List.of(new Shop(1, "Azrieli", "Tel-Aviv", "Derech Menachem Begin 132", "Netta Cohen", 12015),
                    new Shop(2, "Malha", "Jerusalem", "Agudat HaSport Beitar 1", "Daniel Shitrit", 9540),
                    new Shop(3, "Cinemall", "Haifa", "HaHistadrut Ave 55", "Amit Ben-David", 6520),
                    new Shop(4, "Grand", "Beer Sheva", "David Tuviyahu Ave 125", "David Israeli", 10564));
            // Only the first four rows are compared. If fewer rows come back, the loop stops early
            // and the check fails; extra rows are never read.
            int i = 0;
            for (; i < expectedShops.size() && resultSet.next(); i++) {
                // Construct a shop object from the resultset
                Shop constructedShop = new Shop(
                        resultSet.getInt("ShopNum"),
                        resultSet.getString("Name"),
                        resultSet.getString("City"),
                        resultSet.getString("Address"),
                        resultSet.getString("Manager"),
                        resultSet.getInt("TodayRevenue"));
                // Throwing instead of returning false puts the 1-based row number into the failure
                // message.
                if (!expectedShops.get(i).equals(constructedShop))
                    throw new Exception(String.format("Shop %d does not match!", i + 1));
            }
            return i == expectedShops.size();
        });

        // Tests that the Toys table is of the correct format and contains all expected rows
        Test test3 = new Test("The toys table is initialized correctly", () -> {
            // Ordering by ToyID lines up row i with expected toy i.
            ResultSet resultSet = MySQLContext.getInstance().executeQuery("SELECT * FROM Toys ORDER BY ToyID ASC");
            List<Toy> expectedToys = List.of(new Toy(1, "Toy Truck", 25),
                    new Toy(2, "Barbie doll", 50),
                    new Toy(3, "Teddy Bear", 20),
                    new Toy(4, "Toy Train", 20),
                    new Toy(5, "30 ps Puzzle", 25),
                    new Toy(6, "100 ps Puzzle", 30),
                    new Toy(7, "1000 ps Puzzle", 55),
                    new Toy(8, "Domino", 30),
                    new Toy(9, "Basketball", 35),
                    new Toy(10, "Football", 45));
            // Only the first ten rows are compared; a shorter result stops early and fails.
            int i = 0;
            for (; i < expectedToys.size() && resultSet.next(); i++) {
                Toy constructedToy = new Toy(
                        resultSet.getInt("ToyID"),
                        resultSet.getString("ToyName"),
                        resultSet.getInt("Price"));
                // Toy.equals compares the id, the name and the price.
                if (!expectedToys.get(i).equals(constructedToy))
                    throw new Exception(String.format("Toy %d does not match!", i + 1));
            }
            return i == expectedToys.size();
        });

        // Tests that the Stock table is of the correct format and contains all expected rows
        Test test4 = new Test("The Stock table is initialized correctly", () -> {
            // Rows are ordered only by ShopNum, so within one shop the row order is whatever the
            // database returns. Both sides are therefore sorted by shop and toy before row i is
            // compared against expected index i.
            ResultSet resultSet = MySQLContext.getInstance().executeQuery("SELECT * FROM Stock ORDER BY ShopNum ASC");
            List<Stock> expectedStock = List.of(new Stock(1, 1, 10),
                    new Stock(1, 2, 13),
                    new Stock(1, 3, 21),
                    new Stock(1, 8, 17),
                    new Stock(1, 7, 26),
                    new Stock(1, 5, 7),
                    new Stock(2, 1, 9),
                    new Stock(2, 2, 14),
                    new Stock(2, 3, 19),
                    new Stock(2, 7, 20),
                    new Stock(2, 10, 31),
                    new Stock(2, 4, 6),
                    new Stock(3, 1, 15),
                    new Stock(3, 3, 8),
                    new Stock(3, 4, 21),
                    new Stock(3, 9, 13),
                    new Stock(3, 10, 11),
                    new Stock(3, 7, 14),
                    new Stock(4, 1, 2),
                    new Stock(4, 2, 5),
                    new Stock(4, 3, 11),
                    new Stock(4, 4, 17),
                    new Stock(4, 5, 6),
                    new Stock(4, 6, 9),
                    new Stock(4, 9, 8));
            Comparator<Stock> byShopAndToy = Comparator.comparingInt((Stock s) -> s.ShopNum).thenComparingInt(s -> s.ToyID);
            expectedStock = expectedStock.stream().sorted(byShopAndToy).collect(Collectors.toList());
            List<Stock> actualStock = new ArrayList<>();
            while (resultSet.next())
                actualStock.add(new Stock(
                        resultSet.getInt("ShopNum"),
                        resultSet.getInt("ToyID"),
                        resultSet.getInt("Stock")));
            actualStock.sort(byShopAndToy);
            for (int i = 0; i < expectedStock.size() && i < actualStock.size(); i++) {
                if (!expectedStock.get(i).equals(actualStock.get(i)))
                    throw new Exception(String.format("Stock %d does not match!", i + 1));
            }
            return actualStock.size() >= expectedStock.size();
        });

        // Test that query 1 returns correct results
        Test test_q1 = new Test("Query 1", () -> {
           // Columns are read by position, not by name. The solution query may name its columns
           // freely, but their order matters.
           Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q01_solution.sql", true);
           // If the output is empty, that is an exception
           if (resultSet.isEmpty())
               throw new Exception("resultSet is empty!");
           var results = resultSet.get();
           // Expect these rows in this order
           List<String> expectedResults = List.of("Azrieli", "Grand", "Malha", "Cinemall");
           // Only the first column is compared. The rows must appear in exactly this order.
           int i = 0;
           for (; i<expectedResults.size() && results.next(); i++) {
               if (!expectedResults.get(i).equals(results.getString(1)))
                   throw new Exception(String.format("Shop %d does not match", i + 1));
           }
           return i == expectedResults.size();
        });

        // Test that query 2 returns correct results
        Test test_q2 = new Test("Query 2", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q02_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            // Expect these rows in this order
            List<String> expectedToys = List.of("100 ps Puzzle", "1000 ps Puzzle", "30 ps Puzzle", "Barbie doll", "Basketball",
                    "Domino", "Football", "Teddy Bear", "Toy Train", "Toy Truck");
            List<Integer> expectedPrice = List.of(30, 55, 25, 50, 35, 30, 45, 20, 20, 25);
            List<Integer> expectedID = List.of(6, 7, 5, 2, 9, 8, 10, 3, 4, 1);
            // Columns are read by position: 1 is the id, 2 the name, 3 the price. The three
            // expected lists are indexed together and must keep the same length and order.
            int i = 0;
            for (; i<expectedToys.size() && results.next(); i++) {
                String actualToy = results.getString(2);
                int actualPrice = results.getInt(3);
                int actualID = results.getInt(1);
                if (!actualToy.equals(expectedToys.get(i)) || actualPrice != expectedPrice.get(i) || actualID != expectedID.get(i))
                    throw new Exception(String.format("Row %d does not match!", i + 1));
            }
            return i == expectedToys.size();
        });

        // Test that query 3 returns correct results
        Test test_q3 = new Test("Query 3", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q03_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            // The expected names are sorted because assertMatch sorts the returned names before
            // comparing. This makes the check independent of row order.
            List<String> expectedResults = List.of("Netta Cohen", "David Israeli").stream().sorted().collect(Collectors.toList());
            return assertMatch(results, expectedResults);
        });

        // Test that query 4 returns correct results
        Test test_q4 = new Test("Query 4", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q04_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            // Expected 1 row
            if (!resultSet.get().next())
                return false;
            // Only the first column of the first row is checked; any further rows are ignored.
            return resultSet.get().getInt(1) == 3;
        });

        // Test that query 5 returns correct results
        Test test_q5 = new Test("Query 5", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q05_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            // Expected 1 row
            if (!resultSet.get().next())
                return false;
            // Only the first column of the first row is checked; any further rows are ignored.
            return resultSet.get().getInt(1) == 38639;
        });

        // Test that query 6 returns correct results
        Test test_q6 = new Test("Query 6", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q06_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            // Expected 1 row
            if (!resultSet.get().next())
                return false;
            // 9659.75 has an exact binary form, so the exact float comparison can hold for an
            // exactly computed result. Only the first column of the first row is read.
            return resultSet.get().getFloat(1) == 9659.75f;
        });

        // Test that query 7 returns correct results
        Test test_q7 = new Test("Query 7", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q07_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            // Expected 1 row
            if (!resultSet.get().next())
                return false;
            // Only the first column of the first row is checked.
            return resultSet.get().getInt(1) == 36;
        });

        // Test that query 8 returns correct results
        Test test_q8 = new Test("Query 8", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q08_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            // Expect these rows in this order
            List<String> expectedShops = List.of("Azrieli", "Malha", "Cinemall", "Grand");
            List<String> expectedManagers = List.of("Netta Cohen", "Daniel Shitrit", "Amit Ben-David", "David Israeli");
            List<Integer> expectedRevenue = List.of(12015, 9540, 6520, 10564);
            // Columns by position: shop name, manager, revenue. Row i must match index i in all
            // three lists.
            int i = 0;
            for (; i<expectedShops.size() && results.next(); i++) {
                String actualShop = results.getString(1);
                String actualManager = results.getString(2);
                int actualRevenue = results.getInt(3);
                if (!actualShop.equals(expectedShops.get(i)) || !actualManager.equals(expectedManagers.get(i)) ||
                    actualRevenue != expectedRevenue.get(i))
                    throw new Exception(String.format("Row %d does not match!", i + 1));
            }
            return i == expectedShops.size();
        });

        // Test that query 9 returns correct results
        Test test_q9 = new Test("Query 9", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q09_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            if (!resultSet.get().next())
                return false;
            // Only the first column of the first row is checked.
            return resultSet.get().getInt(1) == 3;
        });

        // Test that query 10 returns correct results
        Test test_q10 = new Test("Query 10", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q10_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            // Expect these rows in this order
            List<String> expectedShops = List.of("Azrieli", "Malha", "Cinemall", "Grand");
            List<String> expectedAddresses = List.of("Derech Menachem Begin 132", "Agudat HaSport Beitar 1",
                    "HaHistadrut Ave 55", "David Tuviyahu Ave 125");
            // Columns by position: shop name, then address. Row order must match the expected
            // order.
            int i = 0;
            for (; i<expectedShops.size() && results.next(); i++) {
                String actualShop = results.getString(1);
                String actualAddress = results.getString(2);
                if (!actualShop.equals(expectedShops.get(i)) || !actualAddress.equals(expectedAddresses.get(i)))
                    throw new Exception(String.format("Row %d does not match!", i + 1));
            }
            return i == expectedShops.size();
        });

        // Test that query 11 returns correct results
        Test test_q11 = new Test("Query 11", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q11_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            // Expect these rows in this order
            List<String> expectedShops = List.of("Cinemall", "Grand");
            List<String> expectedAddresses = List.of("HaHistadrut Ave 55", "David Tuviyahu Ave 125");
            List<Integer> expectedStock = List.of(13, 8);
            // Columns by position: shop name, address, stock. Both expected rows must appear in
            // this order.
            int i = 0;
            for (; i<expectedShops.size() && results.next(); i++) {
                String actualShop = results.getString(1);
                String actualAddress = results.getString(2);
                int actualStock = results.getInt(3);
                if (!actualShop.equals(expectedShops.get(i)) || !actualAddress.equals(expectedAddresses.get(i)) ||
                        actualStock != expectedStock.get(i))
                    throw new Exception(String.format("Row %d does not match!", i + 1));
            }
            return i == expectedShops.size();
        });

        // Test that query 12 returns correct results
        Test test_q12 = new Test("Query 12", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q12_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            List<Pair<String, Integer>> expectedRows = List.of(new Pair<>("Teddy Bear", 20),
                    new Pair<>("Toy Train", 20),
                    new Pair<>("Toy Truck", 25),
                    new Pair<>("Basketball", 35));
            return comparePairs(results, expectedRows);
        });

        // Test that query 13 returns correct results
        Test test_q13 = new Test("Query 13", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q13_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            if (!resultSet.get().next())
                return false;
            // Only the first column of the first row must equal this shop name.
            return resultSet.get().getString(1).equals("Azrieli");
        });

        // Test that query 14 returns correct results
        Test test_q14 = new Test("Query 14", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q14_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            var results = resultSet.get();
            List<String> expectedManagers = List.of("Daniel Shitrit", "David Israeli");
            // Only column 1 is checked. Managers must come back in exactly this order.
            int i = 0;
            for (; i<expectedManagers.size() && results.next(); i++) {
                String actualManager = results.getString(1);
                if (!actualManager.equals(expectedManagers.get(i)))
                    throw new Exception(String.format("Manager %d does not match!", i + 1));
            }
            return i == expectedManagers.size();
        });

        // Test that query 15 returns correct results
        Test test_q15 = new Test("Query 15", () -> {
            Optional<ResultSet> resultSet = executeQueryFromFile(zipFile, "q15_solution.sql", true);
            // If the output is empty, that is an exception
            if (resultSet.isEmpty())
                throw new Exception("resultSet is empty!");
            if (!resultSet.get().next())
                return false;
            // 33.5 has an exact binary form, so the exact float comparison can hold. Only the
            // first row is read.
            return resultSet.get().getFloat(1) == 33.5f;
        });

        // Add the tests to the tests list
        instance.getTestList().addAll(test1, test2, test3, test4, test_q1, test_q2, test_q3, test_q4, test_q5, test_q6, test_q7, test_q8,
                test_q9, test_q10, test_q11, test_q12, test_q13, test_q14, test_q15);
    }

    // Utility function to compare a resultSet to a list of Pairs
    // Throws if one of the compared rows does not match
    private static Boolean comparePairs(ResultSet results, List<Pair<String, Integer>> expectedRows) throws Exception {
        // Rows are compared until either list runs out. The result is true only when every
        // expected row came back and matched; extra rows are not read.
        int i = 0;
        for (; i < expectedRows.size() && results.next(); i++) {
            Pair<String, Integer> expectedPair = expectedRows.get(i);
            // getValue() is unboxed before the != comparison, so this compares int values, not
            // Integer identity.
            if (!expectedPair.getKey().equals(results.getString(1)) ||
                    expectedPair.getValue() != results.getInt(2))
                throw new Exception(String.format("Row %d does not match!", i + 1));
        }
        return i == expectedRows.size();
    }

    // Utility function to compare a resultSet to a list of Strings
    private static Boolean assertMatch(ResultSet results, List<String> expectedResults) throws SQLException {
        // At most expectedResults.size() rows are read. If fewer come back, the list is shorter
        // and equals returns false.
        List<String> actualResults = new ArrayList<>();
        for (int i=0; i<expectedResults.size() && results.next(); i++) {
           actualResults.add(results.getString(1));
        }
        // Natural String order is case-sensitive. The expected list must be sorted the same way,
        // or equals fails even when the rows match.
        actualResults = actualResults.stream().sorted().collect(Collectors.toList());
        return actualResults.equals(expectedResults);
    }

    // Property getters
    public SimpleStringProperty passedTestsProperty() {
        // Binding to this property lets the view follow the summary as tests are added.
        return passedTests;
    }

    /**
     * This returns the mutable list itself. Changes show in the summary only at the next test list
     * change.
     */
    public List<String> getIds() {
        return ids;
    }
}
