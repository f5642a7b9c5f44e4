CREATE TABLE Shops (
    ShopNum INT PRIMARY KEY,
    Name VARCHAR(50) NOT NULL,
    City VARCHAR(50) NOT NULL,
    Address VARCHAR(100) NOT NULL,
    Manager VARCHAR(50) NOT NULL,
    TodayRevenue INT NOT NULL
);

CREATE TABLE Toys (
    ToyID INT PRIMARY KEY,
    ToyName VARCHAR(50) NOT NULL,
    Price INT NOT NULL
);

CREATE TABLE Stock (
    ShopNum INT REFERENCES Shops (ShopNum),
    ToyID INT REFERENCES Toys (ToyID),
    Stock INT NOT NULL,
    PRIMARY KEY (ShopNum, ToyID)
);

INSERT INTO Shops VALUES
    (1, 'Azrieli', 'Tel-Aviv', 'Derech Menachem Begin 132', 'Netta Cohen', 12015),
    (2, 'Malha', 'Jerusalem', 'Agudat HaSport Beitar 1', 'Daniel Shitrit', 9540),
    (3, 'Cinemall', 'Haifa', 'HaHistadrut Ave 55', 'Amit Ben-David', 6520),
    (4, 'Grand', 'Beer Sheva', 'David Tuviyahu Ave 125', 'David Israeli', 10564);

INSERT INTO Toys VALUES
    (1, 'Toy Truck', 25), (2, 'Barbie doll', 50), (3, 'Teddy Bear', 20), (4, 'Toy Train', 20),
    (5, '30 ps Puzzle', 25), (6, '100 ps Puzzle', 30), (7, '1000 ps Puzzle', 55), (8, 'Domino', 30),
    (9, 'Basketball', 35), (10, 'Football', 45);

INSERT INTO Stock VALUES
    (1, 1, 10), (1, 2, 13), (1, 3, 21), (1, 8, 17), (1, 7, 26), (1, 5, 7),
    (2, 1, 9), (2, 2, 14), (2, 3, 19), (2, 7, 20), (2, 10, 31), (2, 4, 6),
    (3, 1, 15), (3, 3, 8), (3, 4, 21), (3, 9, 13), (3, 10, 11), (3, 7, 14),
    (4, 1, 2), (4, 2, 5), (4, 3, 11), (4, 4, 17), (4, 5, 6), (4, 6, 9), (4, 9, 8);
