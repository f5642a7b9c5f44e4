package com.belnevio;

/**
 * Mutable value holder with public fields, compared field by field in equals.
 */
public class Shop {
    /** The number of the shop.*/ 
    public int ShopNum;
    /** The name of the shop.*/ 
    public String Name;
    /** The city the shop is located in.*/ 
    public String City;
    /** The address.*/ 
    public String Address;
    /** The Manager of the shop.*/ 
    public String Manager;
    /** The today revenue.*/ 
    public int TodayRevenue;

    public Shop(int shopNum, String name, String city, String address, String manager, int todayRevenue) {
        ShopNum = shopNum;
        Name = name;
        City = city;
        Address = address;
        Manager = manager;
        TodayRevenue = todayRevenue;
    }

    /**
     * Throws NullPointerException if a string field of the argument is null.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof Shop)
        {
            var castedObj = (Shop)obj;
            return castedObj.ShopNum == this.ShopNum &&
                    castedObj.Name.equals(this.Name) &&
                    castedObj.City.equals(this.City) &&
                    castedObj.Address.equals(this.Address) &&
                    castedObj.Manager.equals(this.Manager) &&
                    castedObj.TodayRevenue == this.TodayRevenue;
        }
        return false;
    }
}
