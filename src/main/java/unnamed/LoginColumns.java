/*
 * Column-name constants for a login table, one for each stored login field, plus the _ID and
 * _COUNT names inherited from BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

public final class LoginColumns implements BaseColumns{

	public LoginColumns(){}

	/**
	 * Each value is the literal column name, so changing one changes what any code built on these
	 * constants reads or writes.
	 */
	public static final String COLUMN_SERVER = "server";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_PWD = "pwd";
	public static final String COLUMN_PIN = "pin";
	public static final String COLUMN_PATH = "path";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_OFFLINE = "offline";
	public static final String COLUMN_IBOX = "ibox";
	public static final String COLUMN_WEBCAM = "webcam";
	public static final String COLUMN_AUTO_LOGIN = "auto_login";
	public static final String COLUMN_KEEP_PWD = "keep_pwd";
	public static final String COLUMN_LAST = "last";
}
