/*
 * Entry point that passes the command-line arguments straight to App.main.
 */
package com.belnevio;

public class Main
{
    public static void main(String[] args)
    {
        App.main(args);
    }
}
