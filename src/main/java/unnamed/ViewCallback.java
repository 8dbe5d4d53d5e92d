package unnamed;

public interface ViewCallback {
	void onSessionEnded();

	void onCancel();

	void onLaunch();

	void onRemoteError();

	void onSessionState(int state);

	void showLaunchCountdown(boolean show);

	void onRemoteStarted();
}
