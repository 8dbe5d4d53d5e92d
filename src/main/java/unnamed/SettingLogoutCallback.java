/*
 * When AccountStore.logout completes, finishes the Setting activity with result 161, whatever
 * resultCode arrives.
 */
package unnamed;

class SettingLogoutCallback implements LogoutResultCallback {

    final SettingLogoutConfirmListener listener;

    SettingLogoutCallback(SettingLogoutConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(int resultCode) {
        listener.setting.setResult(161);
        listener.setting.finish();
    }
}
