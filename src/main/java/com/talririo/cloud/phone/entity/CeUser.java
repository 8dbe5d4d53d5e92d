/*
 * Describes an account that signs in with a path and password through
 * NativeFunction.nativeCertificateLogin, rather than with the user name. It stores server, encoded
 * name and path through AccountStore with type 1, and never writes the password there.
 * writeToParcel and the Parcel constructor must keep the same field order, because each
 * constructor call reads the values back positionally.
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
import unnamed.CeUserCreator;
import unnamed.DeviceUtil;
import unnamed.NetworkInfoHelper;

public class CeUser extends UserEntity {

    /**
     * Android's Parcelable convention looks up this public static CREATOR field to rebuild CeUser
     * objects from a Parcel.
     */
    public static final Creator CREATOR = new CeUserCreator();

    private String path;
    private String password;

    public CeUser(Context c, String server, String name, String path, String password) {
        // Looks up the client version from the app's version name, then delegates to the
        // five-string constructor.
        this(server, name, path, password, AppInfoUtil.getVersionName(c));
    }

    public CeUser(String server, String name, String path, String password, String clientVersion) {
        this.server = server;
        this.userName = name;
        this.path = path;
        this.password = password;
        this.clientVersion = clientVersion;
    }

    public CeUser(Parcel in) {
        // Reads five strings in the order writeToParcel writes them: server, name, path, password,
        // clientVersion.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        this.online = in.readInt() == 0;
        this.iboxEnabled = in.readInt() == 1;
        this.webcamEnabled = in.readInt() == 1;
        this.secure = in.readInt() == 1;
        this.stateFlag = in.readInt() == 1;
        this.optionFlag = in.readInt() == 1;
        this.isSingleResource = in.readInt() == 1;
    }

    @Override
    public LoginReturn login() {
        // Passes path where the other account type passes userName. Network fields are read from
        // NetworkInfoHelper's statics at call time, so they reflect whatever was last set there.
        return NativeFunction.nativeCertificateLogin(
                this.server, this.path, this.password,
                DeviceUtil.getDeviceId(null), sDefaultFlag,
                this.clientVersion, NetworkInfoHelper.mnc, NetworkInfoHelper.networkType,
                NetworkInfoHelper.mcc, NetworkInfoHelper.imsi, NetworkInfoHelper.packageName);
    }

    @Override
    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.clear();
        // server and name are encoded before storing, so the where clause below must encode them
        // the same way to match this row.
        values.put("server", cylanlib.encode(server));
        values.put("name", cylanlib.encode(userName));
        // The path is stored raw, and no password column is written for this account type.
        values.put("path", path);
        values.put("last", System.currentTimeMillis());
        values.put("type", 1);
        // Selects the row with the same encoded server and name and type 1. It is built by
        // concatenating the encoded values.
        String where = "server= '" + cylanlib.encode(server)
                + "' and name= '" + cylanlib.encode(userName) + "' and type=1";

        AccountStore.upsert(context, where, values);
    }

    @Override
    public void save(Context context, boolean keepPwd) {
        // keepPwd is ignored because this type stores no password, so both overloads behave the
        // same.
        save(context);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int getAccountType() {
        // 1 matches the type column written in save.
        return 1;
    }

    @Override
    public LoginReturn loginWithServer(String server) {
        // Identical to login except that the server comes from the argument; the stored server
        // field is left unchanged.
        return NativeFunction.nativeCertificateLogin(
                server, this.path, this.password,
                DeviceUtil.getDeviceId(null), sDefaultFlag,
                this.clientVersion, NetworkInfoHelper.mnc, NetworkInfoHelper.networkType,
                NetworkInfoHelper.mcc, NetworkInfoHelper.imsi, NetworkInfoHelper.packageName);
    }

    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(password);
        dest.writeString(clientVersion);
        // Writes 0 when online, which the Parcel constructor reads back as true.
        dest.writeInt(online ? 0 : 1);
        dest.writeInt(iboxEnabled ? 1 : 0);
        dest.writeInt(webcamEnabled ? 1 : 0);
        dest.writeInt(secure ? 1 : 0);
        dest.writeInt(stateFlag ? 1 : 0);
        dest.writeInt(optionFlag ? 1 : 0);
        dest.writeInt(isSingleResource ? 1 : 0);
    }

}
