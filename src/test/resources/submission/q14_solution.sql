SELECT Manager FROM Shops WHERE ShopNum IN (SELECT ShopNum FROM Stock WHERE ToyID = 2) AND ShopNum IN (SELECT ShopNum FROM Stock WHERE ToyID = 4) ORDER BY ShopNum;
