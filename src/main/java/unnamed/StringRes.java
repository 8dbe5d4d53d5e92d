package unnamed;

import com.talririo.icab.talririo.R;

public class StringRes {
	public static final int download_complete = R.string.download_complete;
	public static final int downloading = R.string.downloading;
	public static final int open_file_failed = R.string.open_file_failed;
	public static final int first_picture = R.string.first_picture;
	public static final int last_picture = R.string.last_picture;
	public static final int errorTitle = R.string.errorTitle;
	public static final int positiveButton = R.string.positiveButton;
	public static final int defaultError = R.string.defaultError;
	public static final int DEFAULT_ERROR = R.string.DEFAULT_ERROR;
	public static final int CONNECT_FAILED = R.string.CONNECT_FAILED;
	public static final int OUT_OF_MEMORY = R.string.OUT_OF_MEMORY;
	public static final int NETWORK_UNAVAILABLE = R.string.NETWORK_UNAVAILABLE;
}
