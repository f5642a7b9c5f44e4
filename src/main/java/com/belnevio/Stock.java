package com.belnevio;

public class Stock {
    /** The number of the shop.*/ 
    public int ShopNum;
    /** The toy id.*/ 
    public int ToyID;
    /** The stock of the shop for this toy.*/ 
    public int Stock;

    public Stock(int shopNum, int toyID, int stock) {
        ShopNum = shopNum;
        ToyID = toyID;
        Stock = stock;
    }

    /**
     * Equal only when shop, toy and stock count all match, so a changed count makes two rows
     * unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Stock)
        {
            var castedObj = (Stock)obj;
            return castedObj.ToyID == this.ToyID &&
                    castedObj.ShopNum == this.ShopNum &&
                    castedObj.Stock == this.Stock;
        }
        return false;
    }
}
