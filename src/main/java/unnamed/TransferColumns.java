/*
 * Column-name constants for a transfer table with server, user, name, path, size, date and type
 * columns, plus the _ID and _COUNT names inherited from BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

public final class TransferColumns implements BaseColumns{
	public TransferColumns(){}
	public static final String 	COLUMN_SERVER = "server";
	public static final String 	COLUMN_USER = "user";
	public static final String 	COLUMN_NAME = "name";
	public static final String 	COLUMN_PATH = "path";
	public static final String 	COLUMN_SIZE = "size";
	public static final String 	COLUMN_DATE = "date";
	public static final String 	COLUMN_TYPE = "type";
}
