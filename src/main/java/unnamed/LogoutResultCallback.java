package unnamed;

public interface LogoutResultCallback {
    void onComplete(int result);
}
