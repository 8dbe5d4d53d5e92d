package unnamed;

public class ScaleCallbackBase {
	public boolean onScale(ScaleEvent event) {
		return false;
	}

	public boolean onScaleBegin(ScaleEvent event) {
		return true;
	}

	public void onScaleEnd(ScaleEvent event) {
	}
}
