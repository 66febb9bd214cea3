/*
 * Static int flags shared app-wide; eraser_bg starts at 1, the rest at 0.
 */
package com.dalladex.liveclockphotoeditor;

public class ConstantValues
{
    public static int destination;
    public static int eraser_bg = 1;
    public static int boldtext;
    public static int textstickercount;

}
