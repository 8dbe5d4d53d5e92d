package unnamed;

import com.talririo.icab.talririo.R;

public class Sounds {
	public static final int click = R.raw.clickfx;
}
