/*
 * Keeps a single public static String field, studioName, for other classes to read.
 */
package galaxy.studio.dpandstatus;

public class AppInfo {
    public static String studioName = "s t u d i o.";
}
