package unnamed;

public interface ReadyCallback {
    void onCabReady();
}
