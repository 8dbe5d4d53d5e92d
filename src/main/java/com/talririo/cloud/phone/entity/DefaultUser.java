/*
 * Describes an account that signs in with server, user name and password through
 * NativeFunction.nativeUserLogin. Its save writes a type 0 row through AccountStore holding the
 * encoded password and the keep-password, offline, ibox, webcam and auto-login flags. keepPassword
 * travels with the object through save and through the Parcel. Parcel reads must follow the write
 * order in writeToParcel exactly.
 */
package com.talririo.cloud.phone.entity;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;

import jni.talririo.com.LoginReturn;
import jni.talririo.com.NativeFunction;
import jni.talririo.com.cylanlib;

import unnamed.AccountStore;
import unnamed.AppInfoUtil;
import unnamed.DefaultUserCreator;
import unnamed.DeviceUtil;
import unnamed.NetworkInfoHelper;

public class DefaultUser extends UserEntity {

    public static final Creator CREATOR = new DefaultUserCreator();

    private String password;
    /**
     * Set by setKeepPassword, by save(Context, boolean) and by the Parcel; it is written as the
     * keep_pwd column.
     */
    private boolean keepPassword = false;

    public DefaultUser(Context c, String server, String name, String password) {
        this(server, name, password, AppInfoUtil.getVersionName(c));
    }

    public DefaultUser(String server, String name, String password, String clientVersion) {
        this.server = server;
        this.userName = name;
        this.password = password;
        this.clientVersion = clientVersion;
    }

    public DefaultUser(Parcel in) {
        // Reads four strings in the write order: server, name, password, clientVersion.
        this(in.readString(), in.readString(), in.readString(), in.readString());
        // online uses the inverted encoding, where 0 means online.
        this.online = in.readInt() == 0;
        this.iboxEnabled = in.readInt() == 1;
        this.webcamEnabled = in.readInt() == 1;
        this.secure = in.readInt() == 1;
        this.keepPassword = in.readInt() == 1;
        this.autoLogin = in.readInt() == 1;
        this.stateFlag = in.readInt() == 1;
        this.optionFlag = in.readInt() == 1;
        this.isSingleResource = in.readInt() == 1;
    }

    @Override
    public LoginReturn login() {
        return NativeFunction.nativeUserLogin(
                this.server, this.userName, this.password,
                DeviceUtil.getDeviceId(null), sDefaultFlag,
                this.clientVersion, NetworkInfoHelper.mnc, NetworkInfoHelper.networkType,
                NetworkInfoHelper.mcc, NetworkInfoHelper.imsi, NetworkInfoHelper.packageName);
    }

    @Override
    public void save(Context context) {
        // Reuses the current keepPassword, so a plain save keeps the last chosen setting.
        save(context, keepPassword);
    }

    @Override
    public void save(Context context, boolean keepPass) {
        // The argument is stored on the object before being written, so later plain saves and
        // parcels carry it.
        this.keepPassword = keepPass;
        ContentValues values = new ContentValues();
        values.clear();
        values.put("server", cylanlib.encode(server));
        values.put("name", cylanlib.encode(userName));
        try {
            // If encoding throws, the password is stored unencoded instead of abandoning the save.
            values.put("pwd", cylanlib.encode(password));
        } catch (Exception e) {
            e.printStackTrace();
            values.put("pwd", password);
        }
        values.put("keep_pwd", keepPassword ? 1 : 0);
        // The offline column is the inverse of online: an online user writes 0.
        values.put("offline", this.online ? 0 : 1);
        values.put("ibox", iboxEnabled ? 1 : 0);
        values.put("webcam", isWebcamEnabled() ? 1 : 0);
        values.put("auto_login", isAutoLogin() ? 1 : 0);
        values.put("last", System.currentTimeMillis());
        // 0 matches getAccountType and the type=0 filter in the where clause.
        values.put("type", 0);
        String where = "server='" + cylanlib.encode(server)
                + "' and name= '" + cylanlib.encode(userName) + "' and type=0";
        AccountStore.upsert(context, where, values);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    public void setKeepPassword(boolean keepPassword) {
        this.keepPassword = keepPassword;
    }

    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public LoginReturn loginWithServer(String server) {
        // Uses the given server for this attempt only; the server field is not updated.
        return NativeFunction.nativeUserLogin(server,
                this.userName, this.password, DeviceUtil.getDeviceId(null), sDefaultFlag, this.clientVersion,
                NetworkInfoHelper.mnc, NetworkInfoHelper.networkType, NetworkInfoHelper.mcc, NetworkInfoHelper.imsi,
                NetworkInfoHelper.packageName);
    }

    @Override
    public String getPassword() {
        return password;
    }

    public boolean isKeepPassword() {
        return keepPassword;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeString(clientVersion);
        // Inverted like the Parcel constructor: online writes 0.
        dest.writeInt(online ? 0 : 1);
        dest.writeInt(iboxEnabled ? 1 : 0);
        dest.writeInt(webcamEnabled ? 1 : 0);
        dest.writeInt(secure ? 1 : 0);
        dest.writeInt(keepPassword ? 1 : 0);
        dest.writeInt(autoLogin ? 1 : 0);
        dest.writeInt(stateFlag ? 1 : 0);
        dest.writeInt(optionFlag ? 1 : 0);
        dest.writeInt(isSingleResource ? 1 : 0);
    }

}
