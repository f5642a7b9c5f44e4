SELECT Name FROM Shops WHERE TodayRevenue = (SELECT MAX(TodayRevenue) FROM Shops);
