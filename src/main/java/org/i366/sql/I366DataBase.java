/*
 * Creates and migrates the app's local SQLite schema through SQLiteOpenHelper. onCreate builds
 * every table in its current shape, while onUpgrade runs a chain of numbered steps that bring an
 * older database to the same tables and columns. Every table statement uses CREATE TABLE IF NOT
 * EXISTS, and every column addition swallows SQL errors, so repeating a step on a database that
 * already has the table or column does not fail. Each table has an integer _id primary key, which
 * SQLite uses as the row id, and most tables also carry an ownerid column.
 */
package org.i366.sql;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class I366DataBase extends SQLiteOpenHelper {

    /**
     * The version passed here, compared with the version stored in the file, decides whether
     * SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade when the database is first opened.
     */
    public I366DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);

    }

    /**
     * Runs only when the database does not exist yet. It creates all twenty-four tables directly,
     * with the columns that upgrade steps add to older databases already included.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createLAND(db);
        createUSERDATA(db);
        createMY_USER(db);
        createFRIENDS(db);
        createGROUPINFO(db);
        createMESSAGE(db);
        createRECENT(db);
        createCONTACTS(db);
        createCALL_RECORD(db);
        createBLACK(db);
        createOPERATE_LIMITE(db);
        createHARRY(db);
        createCOUNSELOR_MSG(db);

        createCHAT_THEME(db);

        createCHAT_THEME_HAS(db);
        createCHAT_THEME_USE(db);

        createFACE(db);
        createFACE_MY_PACK(db);
        createFACE_PACK_REVCV(db);
        createFACE_PACK(db);
        createFACE_HIDE(db);
        createFACE_RECENTLY(db);

        createRIBBON(db);
        createXML_DOWN_DATA(db);
    }

    /**
     * The steps are not exclusive. Every step whose bound is at least oldVersion runs, in
     * ascending order. For example, upgrading from 12 runs updateTo12 through updateTo16, adding
     * counselor_msg, the land third-party columns, the theme and face tables, ribbon and
     * xmldownurl. updateTo16 shares the bound 15 with updateTo15, so a database at 16 or above
     * runs no step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A call whose oldVersion is not below newVersion changes nothing.
        if (oldVersion < newVersion) {
            if (oldVersion <= 6) {
                updateTo6(db);
            }
            if (oldVersion <= 7) {
                updateTo7(db);
            }
            if (oldVersion <= 8) {
                updateTo8(db);
            }
            if (oldVersion <= 9) {
                updateTo9(db);
            }
            if (oldVersion <= 10) {
                updateTo10(db);
            }
            if (oldVersion <= 11) {
                updateTo11(db);
            }
            if (oldVersion <= 12) {
                updateTo12(db);
            }
            if (oldVersion <= 13) {
                updateTo13(db);
            }
            if (oldVersion <= 14) {
                updateTo14(db);
            }
            if (oldVersion <= 15) {
                updateTo15(db);
            }
            if (oldVersion <= 15) {
                updateTo16(db);
            }
        }
    }

    /**
     * Adds the xmldownurl table. Its IF NOT EXISTS lets this run against a database that already
     * has it.
     */
    private void updateTo16(SQLiteDatabase db) {
        createXML_DOWN_DATA(db);
    }

    private void updateTo15(SQLiteDatabase db) {
        createRIBBON(db);
    }

    /**
     * Adds the chat theme and face tables together. Their order does not matter because none of
     * them references another.
     */
    private void updateTo14(SQLiteDatabase db) {
        createCHAT_THEME(db);

        createCHAT_THEME_HAS(db);
        createCHAT_THEME_USE(db);

        createFACE_PACK(db);
        createFACE_MY_PACK(db);
        createFACE_PACK_REVCV(db);
        createFACE(db);
        createFACE_HIDE(db);

        createFACE_RECENTLY(db);
    }

    /**
     * Adds the two third-party login columns to land. Where they already exist, the duplicate
     * ALTER fails and addColumn ignores it.
     */
    private void updateTo13(SQLiteDatabase db) {
        String[] addCol = {"third_party_login_id", "third_party_login_key"};
        String[] colType = {"VARCHAR", "VARCHAR"};
        addColumn(db, "land", addCol, colType);
    }

    private void updateTo12(SQLiteDatabase db) {
        createCOUNSELOR_MSG(db);
    }

    /**
     * Adds the phone column to land.
     */
    private void updateTo11(SQLiteDatabase db) {
        String[] addCol = {"phone"};
        String[] colType = {"VARCHAR"};
        addColumn(db, "land", addCol, colType);
    }

    private void updateTo10(SQLiteDatabase db) {
        createHARRY(db);
    }

    private void updateTo9(SQLiteDatabase db) {
        createOPERATE_LIMITE(db);
    }

    private void updateTo8(SQLiteDatabase db) {
        createBLACK(db);
    }

    /**
     * Adds three integer flag columns to userdata without the DEFAULT 0 that onCreate gives them,
     * so existing rows read these columns as NULL.
     */
    private void updateTo7(SQLiteDatabase db) {
        String[] addCol = {"flag_integral", "flag_qq", "flag_xina"};
        String[] colType = {"INTEGER", "INTEGER", "INTEGER"};
        addColumn(db, "userdata", addCol, colType);
    }

    /**
     * This is the first step, reached by any database at version 6 or below. It adds hobby and
     * note to userdata.
     */
    private void updateTo6(SQLiteDatabase db) {
        String[] addCol = {"hobby", "note"};
        String[] colType = {"VARCHAR", "VARCHAR"};
        addColumn(db, "userdata", addCol, colType);
    }

    /**
     * None of the columns is unique, so the table can hold several rows with the same type.
     */
    private void createXML_DOWN_DATA(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS xmldownurl"
                + " ( _id INTEGER PRIMARY KEY"
                + ", downurl VARCHAR"
                + ",downversion VARCHAR"
                + ",xmltype VARCHAR)";
        db.execSQL(builder);
    }

    /**
     * Timestamp columns such as rtime are declared LONG, which SQLite gives NUMERIC affinity, so
     * stored integers keep their integer form.
     */
    private void createRIBBON(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS ribbon"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER"
                + ",rtime LONG)";
        db.execSQL(builder);
    }

    private void createFACE_RECENTLY(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS recentlyface"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",pid INTEGER"
                + ",furl VARCHAR"
                + ",fname VARCHAR"
                + ",fflag INTEGER"
                + ",ftime LONG)";
        db.execSQL(builder);
    }

    private void createFACE_HIDE(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS hideface"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",pid INTEGER"
                + ",furl VARCHAR)";
        db.execSQL(builder);
    }

    /**
     * Stores the picture bytes in fpic, next to the picture's url and name.
     */
    private void createFACE(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS face"
                + " ( _id INTEGER PRIMARY KEY"
                + ", pid INTEGER"
                + ",furl VARCHAR"
                + ",fname VARCHAR"
                + ",fpic BLOB)";
        db.execSQL(builder);
    }

    private void createFACE_PACK_REVCV(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS myrecvface"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",pid INTEGER)";
        db.execSQL(builder);
    }

    private void createFACE_MY_PACK(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS myfacepack"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",pid INTEGER"
                + ",psift INTEGER)";
        db.execSQL(builder);
    }

    /**
     * This table has no ownerid. The myfacepack and myrecvface tables are the ones that link an
     * ownerid to a pid.
     */
    private void createFACE_PACK(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS facepack"
                + " ( _id INTEGER PRIMARY KEY"
                + ", pid INTEGER"
                + ",pname VARCHA"
                + ",pnum VARCHA"
                + ",ppic BLOB"
                + ",purl VARCHA"
                + ",pxml VARCHA"
                + ",version VARCHA)";
        db.execSQL(builder);
    }

    private void createCHAT_THEME_USE(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS usechattheme"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",ctid INTEGER)";
        db.execSQL(builder);
    }

    private void createCHAT_THEME_HAS(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS haschattheme"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",ctid INTEGER)";
        db.execSQL(builder);
    }

    /**
     * Each theme row holds its images in separate BLOB columns, so reading a whole row loads all
     * of them into the cursor unless a projection limits the columns.
     */
    private void createCHAT_THEME(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS chattheme"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ctid INTEGER"
                + ",ctbg BLOB"
                + ",ctmyinfo BLOB"
                + ",ctfriendinfo BLOB"
                + ",ctmyinfodown BLOB"
                + ",ctfriendinfodown BLOB"
                + ",ctmypic BLOB"
                + ",ctfriendpic BLOB"
                + ",ctmypicdown BLOB"
                + ",ctfriendpicdown BLOB)";
        db.execSQL(builder);
    }

    private void createCOUNSELOR_MSG(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS counselor_msg"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER"
                + ",name VARCHAR"
                + ",sex INTEGER"
                + ",pic VARCHAR"
                + ",info VARCHAR"
                + ",type INTEGER"
                + ",time LONG"
                + ",read INTEGER)";
        db.execSQL(builder);
    }

    private void createHARRY(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS harry"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER"
                + ",time LONG)";
        db.execSQL(builder);
    }

    private void createOPERATE_LIMITE(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS operate_limite"
                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER"
                + ",type INTEGER"
                + ",time LONG)";
        db.execSQL(builder);
    }

    private void createBLACK(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS blacklist"

                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER)";
        db.execSQL(builder);
    }

    /**
     * Repeats the name, quanpin, initial and code columns of contacts, and adds ownerid, state and
     * time. The binding flag is named isbind here but isbinding in contacts, so shared query code
     * must use each table's own column name.
     */
    private void createCALL_RECORD(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS callrecord"
                + " (_id INTEGER PRIMARY KEY"
                + ",ownerid INTEGER"
                + ",userid INTEGER"
                + ",phonenumber VARCHAR"
                + ",isbind INTEGER"
                + ",name VARCHAR"
                + ",quanpin VARCHAR"
                + ",initial VARCHAR"
                + ",quanpincode VARCHAR"
                + ",initialcode VARCHAR"
                + ",state INTEGER"
                + ",time LONG)";
        db.execSQL(builder);
    }


    /**
     * Unlike most tables here, this one has no ownerid, so its rows are not split by account in
     * the schema.
     */
    private void createCONTACTS(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS contacts"
                + " (_id INTEGER PRIMARY KEY"
                + ",userid INTEGER"
                + ",phonenumber VARCHAR"
                + ",isbinding INTEGER"
                + ",name VARCHAR"
                + ",quanpin VARCHAR"
                + ",initial VARCHAR"
                + ",quanpincode VARCHAR"
                + ",initialcode VARCHAR)";
        db.execSQL(builder);
    }

    private void createRECENT(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS recent"
                + " (_id INTEGER PRIMARY KEY"
                + ",ownerid INTEGER"
                + ",userid INTEGER"
                + ",messageid INTEGER"
                + ",type INTEGER)";
        db.execSQL(builder);
    }

    private void createMESSAGE(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS message"
                + "(_id INTEGER PRIMARY KEY"
                + ",ownerid INTEGER"
                + ",userid INTEGER"
                + ",text VARCHAR"
                + ",path VARCHAR"
                + ",type INTEGER"
                + ",applystate INTEGER"
                + ",sendreceive INTEGER"
                + ",state INTEGER"
                + ",isread INTEGER"
                + ",duration INTEGER"
                + ",voiceread INTEGER"
                + ",time LONG)";
        db.execSQL(builder);
    }

    private void createGROUPINFO(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS groupinfo"

                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",groupid INTEGER"
                + ",groupname VARCHAR)";
        db.execSQL(builder);
    }

    private void createFRIENDS(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS friends"

                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER"
                + ",notename VARCHAR"
                + ",groupid INTEGER)";
        db.execSQL(builder);
    }

    private void createMY_USER(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS myuser"

                + " ( _id INTEGER PRIMARY KEY"
                + ", ownerid INTEGER"
                + ",userid INTEGER)";
        db.execSQL(builder);
    }

    /**
     * Already contains hobby, note and the three flag columns that updateTo6 and updateTo7 add to
     * older databases. Fresh and upgraded schemas therefore have the same columns, apart from the
     * flag defaults.
     */
    private void createUSERDATA(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS userdata"
                + " (_id INTEGER PRIMARY KEY"
                + ",userid INTEGER"
                + ",name VARCHAR"
                + ",sex INTEGER"
                + ",age INTEGER"
                + ",year INTEGER"
                + ",month INTEGER"
                + ",day INTEGER"
                + ",city VARCHAR"
                + ",signature VARCHAR"
                + ",level INTEGER"
                + ",photo VARCHAR"
                + ",phone VARCHAR"
                + ",job VARCHAR"
                + ",lovestate INTEGER"
                + ",school VARCHAR"
                + ",hobby VARCHAR"
                + ",note VARCHAR"
                + ",messageusue INTEGER DEFAULT 0"
                + ",contactsuse INTEGER DEFAULT 0"
                + ",friendsuse INTEGER DEFAULT 0"
                + ",flag_integral INTEGER DEFAULT 0"
                + ",flag_qq INTEGER DEFAULT 0"
                + ",flag_xina INTEGER DEFAULT 0)";
        db.execSQL(builder);
    }

    /**
     * Already contains phone and the two third-party login columns that updateTo11 and updateTo13
     * add. In an upgraded database those columns come last instead, so code should read columns by
     * name, not by position.
     */
    private void createLAND(SQLiteDatabase db) {
        String builder = "CREATE TABLE IF NOT EXISTS land"
                + " (_id INTEGER PRIMARY KEY"
                + ",userid INTEGER"
                + ",qqnumber VARCHAR"
                + ",emailaddress VARCHAR"
                + ",password VARCHAR"
                + ",landtype INTEGER"
                + ",autotype INTEGER"
                + ",time LONG"
                + ",longitude DOUBLE"
                + ",phone VARCHAR"
                + ",latitude DOUBLE"
                + ",third_party_login_id VARCHAR"
                + ",third_party_login_key VARCHAR)";
        db.execSQL(builder);
    }

    /**
     * The empty override replaces SQLiteOpenHelper's default, which throws on a downgrade. Opening
     * with a lower version therefore keeps the existing tables and data.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Builds one ALTER TABLE ... ADD COLUMN statement per index, pairing addCol[i] with
     * colType[i], so colType needs at least as many entries as addCol. A failing statement, such
     * as one for a column that already exists, is caught and skipped. The transaction is still
     * marked successful, so the other columns are kept.
     */
    private void addColumn(SQLiteDatabase db, String TABLE_NAME,
                           String[] addCol, String[] colType) {
        String ALTER_TAG = "ALTER TABLE";
        String ADD_TAG = "ADD COLUMN";
        db.beginTransaction();
        for (int i = 0; i < addCol.length; i++) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(ALTER_TAG).append(" ").append(TABLE_NAME)
                        .append(" ").append(ADD_TAG).append(" ")
                        .append(addCol[i]).append(" ").append(colType[i])
                        .append(";");
                db.execSQL(builder.toString());
            } catch (SQLException e) {

            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
