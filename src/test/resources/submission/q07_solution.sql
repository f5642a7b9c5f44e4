SELECT SUM(s.Stock) FROM Stock s JOIN Toys t ON t.ToyID = s.ToyID WHERE t.ToyName = 'Toy Truck';
