/*
 * Holds one file entry's metadata and keeps its favourite mark in the "fav" table opened through
 * CloudDbHelper. A negative size marks a folder, which getDisplayInfo and isFolder rely on. Two
 * entries are equal when their toString text matches, which covers only name and path. The Parcel
 * constructor and writeToParcel share the order category, name, path, size, date, type.
 */
package com.talririo.cloud.phone.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import unnamed.CloudDbHelper;
import unnamed.DeviceUtil;
import unnamed.IboxFileCreator;

public class IboxFile implements Parcelable {
    public String path;
    public String name;
    public boolean checked = false; // by default not checked
    public boolean favorite = false;
    public boolean pinned = false;
    /**
     * Byte count, or -1 from the five-argument constructor to mark a folder.
     */
    public long size;
    public long date;
    public int type;
    public int category;
    /**
     * Recomputed on every getFileType call, so the stored value may be stale until then.
     */
    public int fileType = TYPE_NORMAL;

    public static final int TYPE_IBOX = 0;
    public static final int TYPE_LOCAL = 1;

    public static final String FAV_WHERE_FORMAT = "server='%s' and user='%s' and name ='%s' and path ='%s' and type =%d";

    /**
     * The three placeholders are bound by getFavWhereArgs in the order name, path, type.
     */
    private static final String FAV_WHERE = "name = ? and path = ? and type = ?";

    public static int TYPE_TIFF = 0x0;
    public static int TYPE_NORMAL = 0x1;
    /**
     * Compared with size in whole megabytes, using integer division.
     */
    public static int TIFF_SIZE_LIMIT_MB = 1;
    public static final Creator CREATOR = new IboxFileCreator();

    public IboxFile(int category, String name, String path, long date, int type) {
        // Size -1 makes the entry a folder.
        this(category, name, path, -1, date, type);
    }

    public IboxFile(int category, String name, String path, long size, long date, int type) {
        this.category = category;
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.type = type;
    }

    public IboxFile(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt());
    }

    public int getFileType() {
        // Matches paths ending in "tif" in any case, but not "tiff". Example: 3145728 bytes is 3
        // MB, and 3 > 1 gives TYPE_TIFF. 1572864 bytes truncates to 1 MB, which is not above the
        // limit, so it stays TYPE_NORMAL. A folder's -1 size gives 0 and stays normal.
        if (path.toLowerCase(Locale.getDefault()).endsWith("tif")
                && (size / 1024 / 1024) > TIFF_SIZE_LIMIT_MB) {
            fileType = TYPE_TIFF;
        } else {
            fileType = TYPE_NORMAL;
        }
        return fileType;
    }

    public boolean checkFavorite(Context con) {
        // Opens a new helper and database on each call; the database is closed once the count is
        // read.
        CloudDbHelper cloudDbHelper = new CloudDbHelper(con);
        SQLiteDatabase readableDB = cloudDbHelper.getReadableDatabase();
        Cursor favCur = readableDB.query("fav", null, getFavWhereClause(), getFavWhereArgs(), null, null, null);
        // Any matching row, even a duplicate, marks the file as a favourite.
        if (favCur != null && favCur.getCount() > 0) {
            favorite = true;
        } else {
            favorite = false;
        }
        favCur.close();
        readableDB.close();
        return favorite;
    }

    private String getFavWhereClause() {
        return FAV_WHERE;
    }

    private String[] getFavWhereArgs() {
        // type is converted to a string to bind to "type = ?".
        return new String[] { name, path, String.valueOf(type) };
    }

    public boolean setFavorite(Context con, boolean fav) {
        long ret = 0;
        CloudDbHelper cloudDbHelper = new CloudDbHelper(con);
        SQLiteDatabase db = cloudDbHelper.getWritableDatabase();
        if (fav) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("path", path);
            values.put("size", size);
            values.put("date", date);
            values.put("type", type);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so success shows as
            // ret > 0.
            ret = db.insert("fav", null, values);
            db.close();
        } else {
            // delete returns the number of rows removed, so every row matching name, path and type
            // goes.
            ret = db.delete("fav", getFavWhereClause(), getFavWhereArgs());
            db.close();
        }
        // The field takes the requested value even when ret shows no row changed.
        favorite = fav;
        return ret > 0;
    }

    public String getDisplayInfo() {
        StringBuilder sb = new StringBuilder("");
        // Folders, with negative size, produce an empty string.
        if (size >= 0) {
            sb.append(DeviceUtil.formatSize(size));
            sb.append(" ");
            sb.append(DeviceUtil.formatDate(date));
        }
        return sb.toString();
    }

    public boolean isFolder() {
        return size < 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // Compares name and path only, via toString; category, type, size and date are ignored,
        // and hashCode uses the same text.
        if (toString().equals(o.toString())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "name : " + name + " path : " + path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor's reads.
        dest.writeInt(category);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(date);
        dest.writeInt(type);
    }
}
