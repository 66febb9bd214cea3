/*
 * Application subclass whose only member is a static imageEdit slot, img_effect.
 */
package com.dalladex.liveclockphotoeditor;

import android.app.Application;

public class My_Application extends Application {

    public static imageEdit img_effect;
}
