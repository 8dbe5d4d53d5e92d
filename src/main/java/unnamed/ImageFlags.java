/*
 * Global mutable flags held in static fields, all starting false.
 */
package unnamed;

public class ImageFlags {

	public static boolean shareSingle = false;

	public static boolean started = false;

	public static boolean shareMultiple = false;
}
