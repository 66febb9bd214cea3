/*
 * Holds mutable static fields that other classes read and write directly.
 */
package com.dalladex.liveclockphotoeditor;

public class Booleanclass {
	  static boolean enabled ; 
	  public static int textstickercount;
	    static int counter =0;
}
