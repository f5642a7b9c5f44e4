SELECT COUNT(*) FROM Toys WHERE ToyName LIKE '%Puzzle';
