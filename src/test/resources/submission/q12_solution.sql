SELECT t.ToyName, t.Price FROM Toys t JOIN Stock s ON s.ToyID = t.ToyID WHERE s.ShopNum = 3 AND t.Price < 40 ORDER BY t.Price, t.ToyName;
