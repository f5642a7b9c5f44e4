SELECT Name, Manager, TodayRevenue FROM Shops ORDER BY ShopNum;
