package unnamed;

public class ImageFlags {

	public static boolean logEnabled = false;

	public static boolean debugEnabled = false;

	public static boolean traceEnabled = false;
}
