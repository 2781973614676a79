/*
 * Fixed parts of the portfolio page address; loginUrl ends in "?" so the query follows it
 * directly, bid first.
 */
package com.quavinex.abacusonline.utils;

public class Constants {
    // the portfolio web site is not part of this app; it is looked for on this machine
    public static final String loginUrl = "http://localhost:8080/portfolio/login?";
    public static final String bid = "1";
}
