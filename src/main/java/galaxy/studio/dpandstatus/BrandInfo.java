/*
 * Holds the brand's display name as a public, mutable static string.
 */
package galaxy.studio.dpandstatus;

public class BrandInfo {
    public static String brandName = "g a l a x y.";
}
