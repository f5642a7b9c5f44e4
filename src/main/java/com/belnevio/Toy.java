package com.belnevio;

import java.util.Objects;

// This class represents the values of a row in the Toys table
public class Toy {
    public int ToyID;
    public String ToyName;
    public int Price;

    public Toy(int toyID, String toyName, int price) {
        ToyID = toyID;
        ToyName = toyName;
        Price = price;
    }

    @Override
    public boolean equals(Object obj) {
        // Only another Toy can be equal; any other type, including null, gives false.
        if (obj instanceof Toy) {
            Toy other = (Toy)obj;
            // Two toys are equal only when the id, name and price all match.
            return other.ToyID == ToyID && other.ToyName.equals(ToyName) &&
                    other.Price == Price;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal toys hash alike.
        return Objects.hash(ToyID, ToyName, Price);
    }
}
