package unnamed;

interface HideableOwner {
	void hideNow();
}
