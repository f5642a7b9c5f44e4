SELECT sh.Name, sh.Address, s.Stock FROM Shops sh JOIN Stock s ON s.ShopNum = sh.ShopNum JOIN Toys t ON t.ToyID = s.ToyID WHERE t.ToyName = 'Basketball' ORDER BY sh.ShopNum;
