/*
 * Column names for the certification table that CloudDbHelper creates and migrates; _ID comes from
 * BaseColumns.
 */
package unnamed;

import android.provider.BaseColumns;

public final class CertificationColumns implements BaseColumns{
	public CertificationColumns(){}
	public static final String	COLUMN_SERVER = "server";
	public static final String	COLUMN_NAME = "name";
	public static final String	COLUMN_PATH = "path";
}
