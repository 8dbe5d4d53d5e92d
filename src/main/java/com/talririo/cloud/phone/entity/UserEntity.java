/*
 * Provides the shared state and contract for the account types: login, save, password access and
 * an account-type code. Subclasses parcel and persist these fields themselves. The int setters
 * turn values from login replies into booleans, each with its own rule.
 */
package com.talririo.cloud.phone.entity;

import android.content.Context;
import android.os.Parcelable;

import jni.talririo.com.LoginReturn;

public abstract class UserEntity implements Parcelable {

    public static final int TYPE_DEFAULT = 1;
    /**
     * Static and mutable, so one value is shared by every instance and passed into each native
     * login call in both subclasses.
     */
    public static int sDefaultFlag = TYPE_DEFAULT;
    public String userName;
    public String server;
    public String clientVersion;

    public boolean online = false;
    public boolean isSingleResource = false;
    /**
     * Starts true until setIboxEnabled is given a value.
     */
    public boolean iboxEnabled = true;
    public boolean webcamEnabled = false;
    public boolean autoLogin = false;
    public boolean stateFlag = false;
    public boolean optionFlag = false;
    protected boolean secure = false;

    public abstract void save(Context context);

    public abstract void save(Context context, boolean keepPass);

    public abstract void setPassword(String password);

    public abstract LoginReturn login();

    public abstract int getAccountType();

    public abstract LoginReturn loginWithServer(String server);

    public void setOnline(boolean online) {
        this.online = online;
    }

    public abstract String getPassword();

    public void setIboxEnabled(int iboxEnabled) {
        // True only for exactly LoginReturn.IBOX_ENABLED; any other code disables it.
        this.iboxEnabled = iboxEnabled == LoginReturn.IBOX_ENABLED;
    }

    public void setWebcamEnabled(int webcamEnabled) {
        // Any positive value enables the webcam; zero and negatives disable it.
        this.webcamEnabled = webcamEnabled > 0;
    }

    public void setAutoLogin(int autoLogin) {
        // Only exactly 1 enables auto-login.
        this.autoLogin = autoLogin == 1;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnline() {
        return online;
    }

    public String getUserName() {
        return userName;
    }

    public String getServer() {
        return server;
    }

    public boolean isIboxEnabled() {
        return iboxEnabled;
    }

    public boolean isWebcamEnabled() {
        return webcamEnabled;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
