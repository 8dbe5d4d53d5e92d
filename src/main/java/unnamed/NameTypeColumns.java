/*
 * Column-name constants for a table of name and type pairs, alongside BaseColumns' _ID.
 */
package unnamed;

import android.provider.BaseColumns;

public final class NameTypeColumns implements BaseColumns{
	public NameTypeColumns(){}
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_TYPE = "type";
}
