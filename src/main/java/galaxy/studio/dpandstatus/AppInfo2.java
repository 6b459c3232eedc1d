/*
 * Holds the app's display name as a public, mutable static string.
 */
package galaxy.studio.dpandstatus;

public class AppInfo2 {
    public static String appName = "d p a n d s t a t u s";
}
