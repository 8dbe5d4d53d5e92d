/*
 * Click handler that stops the given frame animation and then finishes the help screen, in that
 * order, whenever its view is clicked.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.talririo.cloud.phone.Help;

public class HelpCloseListener implements View.OnClickListener {
	final Help help;
	final AnimationDrawable drawable;

	public HelpCloseListener(Help _help, AnimationDrawable _drawable) {
		help = _help;
		drawable = _drawable;
	}

	@Override
	public void onClick(View v) {
		drawable.stop();
		help.finish();
	}
}
