package com.dalladex.liveclockphotoeditor;

import android.app.Activity;

/**
 * The editor screen and the app's start.
 */
public class imageEdit extends Activity {
}
