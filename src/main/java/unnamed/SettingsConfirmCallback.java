package unnamed;

class SettingsConfirmCallback implements LogoutResultCallback {

    final ConfirmSettingsClickListener listener;

    SettingsConfirmCallback(ConfirmSettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(int resultCode) {
        listener.setting.setResult(161);
        listener.setting.finish();
    }
}
