package app.model;

/**
 * The data-binding ids: the observable models' properties, which the bindings' onFieldChange
 * compare against, and the layouts' variables for setVariable. 0 means all properties.
 */
public class BR {
    public static final int _all = 0;
    public static final int hint = 1;
    public static final int height = 2;
    public static final int subtitle = 3;
    public static final int activity = 5;
    public static final int size = 6;
    public static final int text = 7;
    public static final int enabled = 8;
    public static final int restDriveState = 9;
    public static final int color = 10;
    public static final int driveState = 11;
    public static final int description = 13;
    public static final int dropBoxState = 14;
    public static final int footer = 15;
    public static final int width = 16;
    public static final int visible = 18;
    public static final int item = 19;
    public static final int title = 20;
    public static final int presenter = 21;
    public static final int editorState = 22;
    public static final int icon = 23;
    public static final int label = 24;
}
