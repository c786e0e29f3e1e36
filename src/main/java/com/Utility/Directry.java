/*
 * Declares an empty public class with no fields or methods.
 */
package com.Utility;

public class Directry {

}
