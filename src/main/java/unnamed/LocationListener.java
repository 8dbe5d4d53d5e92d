/*
 * Callback for a view's screen position change, given as new and old x,y pairs.
 */
package unnamed;

import android.view.View;

public interface LocationListener {
	
	void onLocationChanged(View v, int newLocation[], int oldLocation[]);

}
