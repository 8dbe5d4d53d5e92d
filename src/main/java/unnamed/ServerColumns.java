package unnamed;

import android.provider.BaseColumns;

public final class ServerColumns implements BaseColumns{
	public ServerColumns(){}
	public static final String	COLUMN_SERVER = "server";
	public static final String	COLUMN_NAME = "name";
	public static final String	COLUMN_PATH = "path";
}
