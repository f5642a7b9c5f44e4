SELECT AVG(TodayRevenue) FROM Shops;
