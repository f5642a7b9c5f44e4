SELECT ToyID, ToyName, Price FROM Toys ORDER BY ToyName;
