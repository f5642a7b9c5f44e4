SELECT Name, Address FROM Shops ORDER BY ShopNum;
