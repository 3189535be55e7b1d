/*
 * Keeps the app's local SQLite store: queues of location samples and of direct-visit,
 * business-visit and meeting-status requests saved while offline, plus cached clients, purposes,
 * modes of travel, last check-out entries and claims. The data methods each fetch the helper's
 * database through getWritableDatabase or getReadableDatabase and run one insert, update, delete
 * or query, so callers share state only through the tables. The three request queues use one
 * layout: a payload string, an attempted flag stored as the text true or false, and a stored
 * timestamp that acts as the row key. All three queues are read back as DirectVisitModel. Any
 * version change runs onUpgrade, which drops every table and rebuilds it through onCreate.
 */
package com.jalrera.travelizeclassicnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrera.travelizeclassicnew.model.dbModels.ClaimMotData;
import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.UserLocDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;

import java.util.ArrayList;

/**
 * Holds the offline queues (locations, direct visits, business visits, meeting statuses, claims)
 * and the cached lists (clients, purposes, mode of travel, last check out). Every method gets its
 * database from the helper itself, so callers never pass a connection in.
 */
public class OfflineDatabase extends SQLiteOpenHelper {

    /**
     * File name of the database on the device; changing it makes the helper open a different,
     * empty file rather than the one already holding queued rows.
     */
    public static final String DATABASE_NAME = "travelizelite.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * they differ, so raising it discards every queued location, visit, status and claim on
     * existing installs.
     */
    public static final int DATABASE_VERSION = 42;
    /**
     * all tables name
     */
    public static final String OFFLINE_LOC_TABEL = "OFFLINE_LOC_TABEL";
    public static final String DIRECT_VISIT_TABEL = "DIRECT_VISIT_TABEL";
    public static final String BUSINESS_TABEL = "BUSINESS_TABEL";
    public static final String MEETING_STATUS_TABEL = "MEETING_STATUS_TABEL";
    public static final String PURPOSE_TABEL = "Purposes";
    public static final String LAST_CHECK_OUT_TABLE = "LAST_CHECK_OUT";
    /**
     * These two check-in and check-out table names are used only in onUpgrade's drop list;
     * onCreate never creates tables with these names.
     */
    public static final String CHECK_IN_TABEL = "CHECK_IN_TABEL";
    public static final String CHECK_OUT_TABEL = "CHECK_OUT_TABEL";
    public static final String CLIENT_TABEL = "CLIENT_TABEL";

    /**
     * table columns
     * <p>
     * for offlocationData
     */
    public static final String OFFLINE_LOC_ID = "OFFLINE_LOC_ID";
    public static final String OFFLINE_LOC_USER_ID = "OFFLINE_LOC_USER_ID";
    public static final String OFFLINE_LOC_LONGITUDE = "OFFLINE_LOC_LONGITUDE";
    public static final String OFFLINE_LOC_LATITUDE = "OFFLINE_LOC_LATITUDE";
    public static final String OFFLINE_LOC_BATTERY_STRENGTH = "OFFLINE_LOC_BATTERY_STRENGTH";
    public static final String OFFLINE_LOC_NETWORK_STRENGTH = "OFFLINE_LOC_NETWORK_STRENGTH";

    /**
     * Text address for the sample, filled from UserLocDataModel.getLocation() rather than from the
     * coordinates at insert time.
     */
    public static final String OFFLINE_LOC_DECODED_ADDRESS = "OFFLINE_LOC_DECODED_ADDRESS";
    public static final String OFFLINE_LOC_MEETING_ID = "OFFLINE_LOC_MEETING_ID";
    public static final String OFFLINE_LOC_START_POINT = "OFFLINE_LOC_START_POINT";
    public static final String OFFLINE_LOC_END_POINT = "OFFLINE_LOC_END_POINT";
    public static final String OFFLINE_LOC_IS_MOCK_ENABLED = "OFFLINE_LOC_IS_MOCK_ENABLED";
    public static final String OFFLINE_LOC_TIME_STAMP = "OFFLINE_LOC_TIME_STAMP";
    public static final String OFFLINE_LOC_USER_ACTIVITY = "OFFLINE_LOC_USER_ACTIVITY";
    public static final String OFFLINE_LOC_BATTERY_TEMP = "OFFLINE_LOC_BATTERY_TEMP";
    public static final String OFFLINE_LOC_NETWORK_TYPE = "OFFLINE_LOC_NETWORK_TYPE";
    /**
     * for storing offline direct visit
     */
    public static final String DIRECT_VISIT_TABEL_HASH_MAP_COL = "DIRECT_VISIT_TABEL_HASH_MAP_COL";
    /**
     * Holds String.valueOf of a boolean, so the stored value is exactly "true" or "false"; the
     * filtered queries below match on that text.
     */
    public static final String DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE = "DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE";
    /**
     * Used as the key for marking a row attempted or deleting it, so rows that share a timestamp
     * are updated or deleted together.
     */
    public static final String DIRECT_VISIT_TABEL_STORED_TIME_STAMP = "DIRECT_VISIT_TABEL_STORED_TIME_STAMP";
    /**
     * for storing offline business visit
     */
    public static final String BUSINESS_TABEL_HASH_MAP_COL = "BUSINESS_TABEL_HASH_MAP_COL";
    /**
     * Same three-column layout as the direct-visit queue; the business rows are read and written
     * through DirectVisitModel as well.
     */
    public static final String BUSINESS_TABEL_IS_ATTEMPTED_ONCE = "BUSINESS_TABEL_IS_ATTEMPTED_ONCE";
    public static final String BUSINESS_TABEL_STORED_TIME_STAMP = "BUSINESS_TABEL_STORED_TIME_STAMP";
    /**
     * for storing offline meeting status
     */
    public static final String MEETING_STATUS_TABLE_HASH_MAP_COL = "MEETING_STATUS_TABLE_HASH_MAP_COL";
    /**
     * Meeting-status queue flag, stored and compared as the text "true" or "false" like the other
     * two queues.
     */
    public static final String MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE = "MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE";
    public static final String MEETING_STATUS_TABLE_STORED_TIME_STAMP = "MEETING_STATUS_TABLE_STORED_TIME_STAMP";
    /**
     * client table columns
     */
    public static final String CLIENT_TABEL_CustomerID = "CLIENT_TABEL_CustomerID";
    /**
     * The customer id column is the only client column declared INTEGER; the rest are TEXT,
     * including the coordinates.
     */
    public static final String CLIENT_TABEL_CustomerName = "CLIENT_TABEL_CustomerName";
    public static final String CLIENT_TABEL_Mobile = "CLIENT_TABEL_Mobile";
    public static final String CLIENT_TABEL_Location = "CLIENT_TABEL_Location";
    public static final String CLIENT_TABEL_EmailID = "CLIENT_TABEL_EmailID";
    public static final String CLIENT_TABEL_Longitude = "CLIENT_TABEL_Longitude";
    public static final String CLIENT_TABEL_Latitude = "CLIENT_TABEL_Latitude";
    public static final String CLIENT_TABEL_Status = "CLIENT_TABEL_Status";
    public static final String CLIENT_TABEL_Flag = "CLIENT_TABEL_Flag";
    /**
     * purpose table columns
     */
    public static final String PURPOSE_ID = "PurposeId";
    /**
     * Purpose ids are stored in a TEXT column next to this name, written as the empty string plus
     * the numeric id.
     */
    public static final String PURPOSE_NAME = "PurposeName";


    /**
     * Passing a null cursor factory makes SQLite use its default cursors; the file is opened
     * lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public OfflineDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file has no tables yet, on first use or after onUpgrade has
     * dropped them, and creates all nine tables in one pass.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // OFFLINE_LOC_ID is the only generated key in the location table. The timestamp column has
        // no declared type, so SQLite stores whatever value is inserted without converting it, and
        // its CURRENT_TIMESTAMP default applies only when an insert leaves the column out.
        String sql = "CREATE TABLE " + OFFLINE_LOC_TABEL + "("
                +
                OFFLINE_LOC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + OFFLINE_LOC_USER_ID + "  TEXT,"
                + OFFLINE_LOC_LONGITUDE + " TEXT,"
                + OFFLINE_LOC_LATITUDE + " TEXT,"
                + OFFLINE_LOC_BATTERY_STRENGTH + " TEXT,"
                + OFFLINE_LOC_NETWORK_STRENGTH + " TEXT,"
                + OFFLINE_LOC_DECODED_ADDRESS + " TEXT,"
                + OFFLINE_LOC_MEETING_ID + " TEXT,"
                + OFFLINE_LOC_START_POINT + " TEXT,"
                + OFFLINE_LOC_END_POINT + " TEXT,"
                + OFFLINE_LOC_IS_MOCK_ENABLED + " TEXT,"
                + OFFLINE_LOC_TIME_STAMP + " DEFAULT CURRENT_TIMESTAMP,"
                + OFFLINE_LOC_USER_ACTIVITY + " TEXT,"
                + OFFLINE_LOC_BATTERY_TEMP + " TEXT,"
                + OFFLINE_LOC_NETWORK_TYPE + " TEXT"
                + ");";


        /**
         * this table is to store user location in database even after we get not in network
         */
        db.execSQL(sql);
        /**
         * this table is to store user direct visit request in db when we get not in network
         * after got in network user can hit api
         */
        db.execSQL("CREATE TABLE " + DIRECT_VISIT_TABEL + "("
                + DIRECT_VISIT_TABEL_HASH_MAP_COL + "  TEXT,"
                + DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE + "  TEXT,"
                + DIRECT_VISIT_TABEL_STORED_TIME_STAMP + " TEXT"
                + ");");
        /**
         * this table is to store user business visit request in db when we get not in network
         * after got in network user can hit api
         */
        db.execSQL("CREATE TABLE " + BUSINESS_TABEL + "("
                + BUSINESS_TABEL_HASH_MAP_COL + "  TEXT,"
                + BUSINESS_TABEL_IS_ATTEMPTED_ONCE + "  TEXT,"
                + BUSINESS_TABEL_STORED_TIME_STAMP + " TEXT"
                + ");");
        /**
         * this table is to store user meeting status request in db when we get not in network
         * after got in network user can hit api
         */
        db.execSQL("CREATE TABLE " + MEETING_STATUS_TABEL + "("
                + MEETING_STATUS_TABLE_HASH_MAP_COL + "  TEXT,"
                + MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE + "  TEXT,"
                + MEETING_STATUS_TABLE_STORED_TIME_STAMP + " TEXT"
                + ");");

        /**
         * clients list
         */
        String clientSql = "CREATE TABLE " + CLIENT_TABEL + "("

                + CLIENT_TABEL_CustomerID + " INTEGER" + "," + CLIENT_TABEL_CustomerName
                + "  TEXT,"
                + CLIENT_TABEL_Mobile + " TEXT,"
                + CLIENT_TABEL_Location + " TEXT,"
                + CLIENT_TABEL_EmailID + " TEXT,"
                + CLIENT_TABEL_Longitude + " TEXT,"
                + CLIENT_TABEL_Latitude + " TEXT,"
                + CLIENT_TABEL_Status + " TEXT,"
                + CLIENT_TABEL_Flag + " TEXT"
                + ");";
        // The client table has no primary key or unique constraint, so inserting the same customer
        // id twice keeps both rows; callers check isClientNameAlreadyPresent first to avoid that.
        db.execSQL(clientSql);
        /**
         * it stores the last check out type
         */
        String sqlLastCheckOut = "CREATE TABLE " + LAST_CHECK_OUT_TABLE + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type" + " TEXT"
                + ");";
        // Each row is only an autoincrement id and a type string, and rows accumulate until
        // deleteAllLastCheckOuts clears them.
        db.execSQL(sqlLastCheckOut);
        /**
         * it stores purpose details
         */
        String sqlPurpose = "CREATE TABLE " + PURPOSE_TABEL + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PURPOSE_ID + "  TEXT,"
                + PURPOSE_NAME + " TEXT"
                + ");";
        // The purposes table has its own autoincrement id separate from PurposeId; lookups and
        // updates go by PurposeId, not by this id.
        db.execSQL(sqlPurpose);
        /**
         * it stores Mot details
         */
        String ModeOfTravel = "CREATE TABLE " + "ModeOfTravel" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "MotID" + " TEXT,"
                + "MotName" + " TEXT,"
                + "MotType" + " TEXT"
                + ");";
        // ModeOfTravel and Claims use literal table and column names instead of constants, so a
        // rename must be repeated in onCreate, onUpgrade and every query that uses them.
        db.execSQL(ModeOfTravel);
        /**
         * it stores claims applied from the device, with their sync status
         */
        db.execSQL("CREATE TABLE " + "Claims" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Ref TEXT, UserId TEXT, MOTId TEXT, Rate TEXT, LocalAttachments TEXT, TravelMotId TEXT, TravelAmount TEXT,"
                + " TravelAttachments TEXT, FoodAmount TEXT, FoodAttachments TEXT, HotelAmount TEXT, HotelAttachments TEXT,"
                + " Date TEXT, SyncStatus TEXT"
                + ");");
    }

    /**
     * Drops every table and calls onCreate, whatever the old and new versions are, so no stored
     * row survives a version change in either direction.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + OFFLINE_LOC_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + DIRECT_VISIT_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + BUSINESS_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + MEETING_STATUS_TABEL);
        // IF EXISTS lets these drops run even though onCreate never makes the check-in and
        // check-out tables.
        db.execSQL("DROP TABLE IF EXISTS " + CHECK_IN_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + CHECK_OUT_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + CLIENT_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + PURPOSE_TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + LAST_CHECK_OUT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + "ModeOfTravel");
        db.execSQL("DROP TABLE IF EXISTS " + "Claims");
        // Create tables again
        onCreate(db);
    }

    /**
     * will delete all database info
     */
    public void deleteAllAtTheTimeOfLogout() {
        // Clears seven of the cached and queued tables. ModeOfTravel and Claims are not touched,
        // so their rows outlive a logout.
        deleteAllBusinessVisit();
        deleteAllDirectVisit();
        deleteAllMeetingStatus();
        deleteAllLocFromDb();
        deleteAllClients();
        // deleteAllLastCheckOuts closes the database; the next call, deleteAllPurposes, still
        // works because getWritableDatabase reopens a closed helper database.
        deleteAllLastCheckOuts();
        deleteAllPurposes();
    }

    ////////////////////   saving user loc data in db when user is offline

    /**
     * @param userLocDataModel
     */
    public void addUserLocToDbWhenUserisOffline(UserLocDataModel userLocDataModel) {
        // Appends one sample per call; rows stay until deleteAllLocFromDb removes the whole table,
        // as no method here deletes a single sample.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(OFFLINE_LOC_USER_ID, userLocDataModel.getUserId());
        values.put(OFFLINE_LOC_LONGITUDE, userLocDataModel.getLongitude());
        values.put(OFFLINE_LOC_LATITUDE, userLocDataModel.getLatitude());
        values.put(OFFLINE_LOC_BATTERY_STRENGTH, userLocDataModel.getBatteryStrength());
        values.put(OFFLINE_LOC_NETWORK_STRENGTH, userLocDataModel.getMobileNetwork());
        values.put(OFFLINE_LOC_DECODED_ADDRESS, userLocDataModel.getLocation());
        values.put(OFFLINE_LOC_MEETING_ID, userLocDataModel.getMeetingID());
        values.put(OFFLINE_LOC_START_POINT, userLocDataModel.getStartPoint());
        values.put(OFFLINE_LOC_END_POINT, userLocDataModel.getEndPoint());
        values.put(OFFLINE_LOC_IS_MOCK_ENABLED, userLocDataModel.getMockLocation());
        // The timestamp is always put explicitly, so the column default is never used here; a null
        // from getUnixTimeStamp is stored as NULL.
        values.put(OFFLINE_LOC_TIME_STAMP, userLocDataModel.getUnixTimeStamp());
        values.put(OFFLINE_LOC_USER_ACTIVITY, userLocDataModel.getUserActivity());
        values.put(OFFLINE_LOC_BATTERY_TEMP, userLocDataModel.getBatteryTemp());
        values.put(OFFLINE_LOC_NETWORK_TYPE, userLocDataModel.getNetworkType());

        // Inserting Row
        db.insert(OFFLINE_LOC_TABEL, null, values);
    }


    /**
     * will delete all the stored loc from db
     */
    public void deleteAllLocFromDb() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing a null where clause deletes every row in the location table.
        db.delete(OFFLINE_LOC_TABEL, null, null);

    }

    /**
     * will return all the locations in db
     *
     * @return
     */
    public ArrayList<UserLocDataModel> getUserLocFromDb() {
        // Returns every stored sample as UserLocDataModel. The query has no ORDER BY, so callers
        // should not depend on row order.
        ArrayList<UserLocDataModel> listUserLoc = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM OFFLINE_LOC_TABEL", null);
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                // Constructor arguments follow the model's order, not the table's: the timestamp
                // comes last, after network type. Every value, including the timestamp, is read as
                // a string.
                UserLocDataModel userLocDataModel = new UserLocDataModel(
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_USER_ID)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_LONGITUDE)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_LATITUDE)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_BATTERY_STRENGTH)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_NETWORK_STRENGTH)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_DECODED_ADDRESS)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_MEETING_ID)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_START_POINT)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_END_POINT)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_IS_MOCK_ENABLED)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_USER_ACTIVITY)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_BATTERY_TEMP)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_NETWORK_TYPE)),
                        cursor.getString(cursor.getColumnIndex(OFFLINE_LOC_TIME_STAMP))
                );
                listUserLoc.add(userLocDataModel);
            } while (cursor.moveToNext());
        }
        // return listUserLoc list
        cursor.close();
        // An empty table gives an empty list, since moveToFirst returns false and the loop never
        // runs.
        return listUserLoc;
    }


    /**
     * get the count of table
     *
     * @return
     */
    public int getUserLocCount() {
        ArrayList<UserLocDataModel> listUserLoc = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM OFFLINE_LOC_TABEL", null);
        // The count comes from the cursor over all rows, so it equals the size getUserLocFromDb
        // would return.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    ////////////////////  direct visit offline data

    /**
     * will get all the direct visit which present in db
     *
     * @return
     */
    public ArrayList<DirectVisitModel> getDirectVisitsFromDB(boolean all) {
        // When all is true every queued row is returned. When all is false the query binds
        // String.valueOf(false), which is "false", so only rows never marked attempted come back.
        ArrayList<DirectVisitModel> listDirectVisitModel = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM DIRECT_VISIT_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM DIRECT_VISIT_TABEL where " + DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        if (cursor.moveToFirst()) {
            do {
                DirectVisitModel directVisitModel = new DirectVisitModel(
                        cursor.getString(cursor.getColumnIndex(DIRECT_VISIT_TABEL_HASH_MAP_COL)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE))),
                        cursor.getString(cursor.getColumnIndex(DIRECT_VISIT_TABEL_STORED_TIME_STAMP))
                );
                listDirectVisitModel.add(directVisitModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDirectVisitModel;
    }

    /**
     * it will add the direct visit to db
     *
     * @param directVisitModel
     */
    public void addDirectvisitToDatabase(DirectVisitModel directVisitModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DIRECT_VISIT_TABEL_HASH_MAP_COL, directVisitModel.getHashmap());
        // Writes the attempted flag as "true" or "false" text so the filtered reads and counts can
        // compare it as a string.
        values.put(DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE, String.valueOf(directVisitModel.isAleredyAttempted()));
        values.put(DIRECT_VISIT_TABEL_STORED_TIME_STAMP, String.valueOf(directVisitModel.getStoredTimeStamp()));

        // Inserting Row
        db.insert(DIRECT_VISIT_TABEL, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * it will change status of isAttempted to true of specific item
     *
     * @param StoredTimeStamp
     * @return
     */
    public boolean updateDirectVisitIsAttemptedOnce(String StoredTimeStamp) {
        // Sets the flag to "true" on every direct-visit row whose stored timestamp equals the
        // argument; those rows then drop out of getDirectVisitsFromDB(false).
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE, String.valueOf(true));

        db.update(DIRECT_VISIT_TABEL, updateValues, DIRECT_VISIT_TABEL_STORED_TIME_STAMP + "=?", new String[]{StoredTimeStamp});
        // Returns true whether zero, one or several rows were updated, because the count returned
        // by update is not checked.
        return true;
    }

    /**
     * it will delete all the direct visit offline data
     */
    public void deleteAllDirectVisit() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Passing a null where clause deletes every queued direct visit whether or not it was
        // attempted.
        db.delete(DIRECT_VISIT_TABEL, null, null);
    }

    /**
     * deletes specific item
     *
     * @param storedTimeStamp
     */
    public void deleteDirectVisitBasedOnTimeStamp(String storedTimeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sqldelte = "DELETE " + " FROM " + DIRECT_VISIT_TABEL + " WHERE " + DIRECT_VISIT_TABEL_STORED_TIME_STAMP + "= ?";
        // The timestamp is passed as a bind argument, so its text is compared as given; all rows
        // with that exact timestamp are removed.
        db.execSQL(sqldelte, new Object[]{storedTimeStamp});
    }

    /**
     * get the count of direc visit
     *
     * @return
     */
    public int getDirectVisitCount(boolean all) {
        // Uses the same two queries as getDirectVisitsFromDB, so for a given flag the count
        // matches the size of the list that method returns.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM DIRECT_VISIT_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM DIRECT_VISIT_TABEL where " + DIRECT_VISIT_TABEL_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    ////////////////////  business visit offline data

    /**
     * will get all the business visits which are present in db
     *
     * @return
     */
    public ArrayList<DirectVisitModel> getBusinessFromDB(boolean all) {
        // Same read as the direct-visit queue, against the business table: all true returns every
        // row, false returns only rows whose flag is the text "false".
        ArrayList<DirectVisitModel> listDirectVisitModel = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM BUSINESS_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM BUSINESS_TABEL where " + BUSINESS_TABEL_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        if (cursor.moveToFirst()) {
            do {
                DirectVisitModel directVisitModel = new DirectVisitModel(
                        cursor.getString(cursor.getColumnIndex(BUSINESS_TABEL_HASH_MAP_COL)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(BUSINESS_TABEL_IS_ATTEMPTED_ONCE))),
                        cursor.getString(cursor.getColumnIndex(BUSINESS_TABEL_STORED_TIME_STAMP))
                );
                listDirectVisitModel.add(directVisitModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDirectVisitModel;
    }

    /**
     * it will add the business visit to db
     *
     * @param directVisitModel
     */
    public void addBusinessToDatabase(DirectVisitModel directVisitModel) {
        // The business payload goes into the same column roles as a direct visit, with the
        // attempted flag and stored timestamp converted to text.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BUSINESS_TABEL_HASH_MAP_COL, directVisitModel.getHashmap());
        values.put(BUSINESS_TABEL_IS_ATTEMPTED_ONCE, String.valueOf(directVisitModel.isAleredyAttempted()));
        values.put(BUSINESS_TABEL_STORED_TIME_STAMP, String.valueOf(directVisitModel.getStoredTimeStamp()));

        // Inserting Row
        db.insert(BUSINESS_TABEL, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * it will change status of isAttempted to true of specific item
     *
     * @param StoredTimeStamp
     * @return
     */
    public boolean updateBusinessIsAttemptedOnce(String StoredTimeStamp) {
        // Marks every business row with this exact stored timestamp as attempted and returns true
        // whatever number of rows matched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(BUSINESS_TABEL_IS_ATTEMPTED_ONCE, String.valueOf(true));

        db.update(BUSINESS_TABEL, updateValues, BUSINESS_TABEL_STORED_TIME_STAMP + "=?", new String[]{StoredTimeStamp});
        return true;
    }

    /**
     * it will delete all the Business visit offline data
     */
    public void deleteAllBusinessVisit() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the business queue, including rows already marked attempted.
        db.delete(BUSINESS_TABEL, null, null);
    }

    /**
     * Deletes business rows whose stored timestamp equals the argument; the value is bound, not
     * concatenated into the SQL.
     */
    public void deleteBusinessBasedOnTimeStamp(String storedTimeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sqldelte = "DELETE " + " FROM " + BUSINESS_TABEL + " WHERE " + BUSINESS_TABEL_STORED_TIME_STAMP + "= ?";
        db.execSQL(sqldelte, new Object[]{storedTimeStamp});
    }

    /**
     * it will return the table count of business visit
     *
     * @return
     */
    public int getBusinessCount(boolean all) {
        // Counts business rows with the same filter rule as getBusinessFromDB.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM BUSINESS_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM BUSINESS_TABEL where " + BUSINESS_TABEL_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    ////////////////////  meeting status offline data

    /**
     * will get all the meeting statuses which are present in db
     *
     * @return
     */
    public ArrayList<DirectVisitModel> getMeetingStatusFromDB(boolean all) {
        // Reads the meeting-status queue into DirectVisitModel objects with the same
        // all-or-unattempted filter used for the other two queues.
        ArrayList<DirectVisitModel> listDirectVisitModel = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM MEETING_STATUS_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM MEETING_STATUS_TABEL where " + MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        if (cursor.moveToFirst()) {
            do {
                DirectVisitModel directVisitModel = new DirectVisitModel(
                        cursor.getString(cursor.getColumnIndex(MEETING_STATUS_TABLE_HASH_MAP_COL)),
                        Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE))),
                        cursor.getString(cursor.getColumnIndex(MEETING_STATUS_TABLE_STORED_TIME_STAMP))
                );
                listDirectVisitModel.add(directVisitModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDirectVisitModel;
    }

    /**
     * it will add the meeting status to db
     *
     * @param directVisitModel
     */
    public void addMeetingStatusToDatabase(DirectVisitModel directVisitModel) {
        // Stores a meeting status with the payload, attempted flag text and stored timestamp text.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MEETING_STATUS_TABLE_HASH_MAP_COL, directVisitModel.getHashmap());
        values.put(MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE, String.valueOf(directVisitModel.isAleredyAttempted()));
        values.put(MEETING_STATUS_TABLE_STORED_TIME_STAMP, String.valueOf(directVisitModel.getStoredTimeStamp()));

        // Inserting Row
        db.insert(MEETING_STATUS_TABEL, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * it will change status of isAttempted to true of specific item
     *
     * @param StoredTimeStamp
     * @return
     */
    public boolean updateMeetingIsAttemptedOnce(String StoredTimeStamp) {
        // Marks each meeting-status row with this stored timestamp as attempted; the boolean
        // result does not depend on how many rows changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE, String.valueOf(true));

        db.update(MEETING_STATUS_TABEL, updateValues, MEETING_STATUS_TABLE_STORED_TIME_STAMP + "=?", new String[]{StoredTimeStamp});
        return true;
    }

    /**
     * it will delete all the meeting status offline data
     */
    public void deleteAllMeetingStatus() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the meeting-status queue.
        db.delete(MEETING_STATUS_TABEL, null, null);
    }

    /**
     * Removes meeting-status rows by exact stored timestamp through a bound argument.
     */
    public void deleteMeetingStatusBasedOnTimeStamp(String storedTimeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sqldelte = "DELETE " + " FROM " + MEETING_STATUS_TABEL + " WHERE " + MEETING_STATUS_TABLE_STORED_TIME_STAMP + "= ?";
        db.execSQL(sqldelte, new Object[]{storedTimeStamp});
    }

    /**
     * it will return the table count of meeting Status
     *
     * @return
     */
    public int getMeetingStatusCount(boolean all) {
        // Counts meeting-status rows with the same filter rule as getMeetingStatusFromDB.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        if (all)
            cursor = db.rawQuery("SELECT * FROM MEETING_STATUS_TABEL", null);
        else
            cursor = db.rawQuery("SELECT * FROM MEETING_STATUS_TABEL where " + MEETING_STATUS_TABLE_IS_ATTEMPTED_ONCE + " = ?",
                    new String[]{String.valueOf(all)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Deletes every client row whose id equals customerID, which also removes duplicates of that
     * id.
     */
    public void deleteSingleClient(int customerID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is wrapped in quotes, but the column's INTEGER affinity makes SQLite compare the
        // text as a number, so '5' still matches a stored 5.
        String sqldelte = "DELETE " + " FROM " + CLIENT_TABEL + " WHERE " + CLIENT_TABEL_CustomerID + "= " + "'" + customerID + "'";
        db.execSQL(sqldelte);
    }

    public void deleteAllClients() {
        // Removes every cached client.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CLIENT_TABEL, null, null);
    }

    /**
     * it will add the client to db
     *
     * @param customerDataModel
     */
    public void addClientToDatabase(CustomerDataModel customerDataModel) {
        // Inserts a client unconditionally; because there is no key constraint, calling it for an
        // id already present adds a second row with that id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(CLIENT_TABEL_CustomerID, customerDataModel.getCustomerID());
        values.put(CLIENT_TABEL_CustomerName, customerDataModel.getCustomerName());
        values.put(CLIENT_TABEL_Mobile, customerDataModel.getMobile());
        values.put(CLIENT_TABEL_Location, customerDataModel.getLocation());
        values.put(CLIENT_TABEL_EmailID, customerDataModel.getEmail());
        values.put(CLIENT_TABEL_Longitude, customerDataModel.getLongitude());
        // Latitude goes through String.valueOf before storing, while longitude is stored as the
        // getter returns it; both land in TEXT columns.
        values.put(CLIENT_TABEL_Latitude, String.valueOf(customerDataModel.getLatitude()));
        values.put(CLIENT_TABEL_Status, customerDataModel.getStatus());
        values.put(CLIENT_TABEL_Flag, customerDataModel.getFlag());

        // Inserting Row
        db.insert(CLIENT_TABEL, null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * see if client id can be added to db or not
     *
     * @param customerID
     * @return
     */
    public boolean isClientNameAlreadyPresent(int customerID) {
        // Returns true when at least one row has this id, which means the row should be updated
        // rather than inserted again.
        SQLiteDatabase db = this.getReadableDatabase();

        // customerID is an int, so the concatenated literal is only digits and an optional minus
        // sign.
        Cursor cursor = db.rawQuery("SELECT * FROM CLIENT_TABEL WHERE " + CLIENT_TABEL_CustomerID + " = " + customerID, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0)
            return false;
        else
            return true;
    }


    /**
     * it will return all the customer's available in db
     *
     * @return
     */
    public ArrayList<CustomerDataModel> getClientsFromDB() {
        // Returns all cached clients; with no ORDER BY the order is whatever SQLite yields.
        ArrayList<CustomerDataModel> listCustomerModel = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CLIENT_TABEL", null);
        if (cursor.moveToFirst()) {
            do {
                // The id is read as a string and parsed back to int, for example stored 42 reads
                // as "42" and becomes 42; a NULL id would make parseInt throw.
                CustomerDataModel customerModel = new CustomerDataModel(
                        Integer.parseInt(cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_CustomerID))),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_CustomerName)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Mobile)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Location)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_EmailID)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Longitude)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Latitude)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Status)),
                        cursor.getString(cursor.getColumnIndex(CLIENT_TABEL_Flag))
                );
                listCustomerModel.add(customerModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCustomerModel;
    }


    /**
     * it will return number of customer's available in db
     *
     * @return
     */
    public int getClientsFromDBCount() {
        // Counts every client row, duplicates included.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM CLIENT_TABEL", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * it will change latLong and location of customer
     *
     * @return
     */
    public boolean updateClientsLatLngAndLoc(CustomerDataModel customerModel) {
        // Overwrites name, mobile, location, email, coordinates, status and flag on every row with
        // the model's customer id; the id itself is unchanged. Returns true even when no row
        // matched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(CLIENT_TABEL_CustomerName, customerModel.getCustomerName());
        updateValues.put(CLIENT_TABEL_Mobile, customerModel.getMobile());
        updateValues.put(CLIENT_TABEL_Location, customerModel.getLocation());
        updateValues.put(CLIENT_TABEL_EmailID, customerModel.getEmail());
        updateValues.put(CLIENT_TABEL_Longitude, customerModel.getLongitude());
        updateValues.put(CLIENT_TABEL_Latitude, customerModel.getLatitude());
        updateValues.put(CLIENT_TABEL_Status, customerModel.getStatus());
        updateValues.put(CLIENT_TABEL_Flag, customerModel.getFlag());

        // The id is bound as text; the INTEGER column affinity lets SQLite compare it numerically.
        db.update(CLIENT_TABEL, updateValues, CLIENT_TABEL_CustomerID + "=?", new String[]{String.valueOf(customerModel.getCustomerID())});
        return true;
    }

    /////////////// check in check out table


    public void addLastCheckOutDetails(String type) {
        // Each call appends a new row with a fresh autoincrement id; earlier rows remain until
        // deleteAllLastCheckOuts removes them.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        db.insert(LAST_CHECK_OUT_TABLE, null, values);
    }

    /**
     * it will delete all the last check out details and close the db
     */
    public void deleteAllLastCheckOuts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(LAST_CHECK_OUT_TABLE, null, null);
        // Closing here means the next caller of this helper gets a reopened database from
        // getReadableDatabase or getWritableDatabase.
        db.close();
    }


    /////////// purpose table

    /**
     * see if purpose id can be added to db or not
     *
     * @param purposeID
     * @return
     */
    public boolean isPurposeAlreadyPresent(int purposeID) {
        // Returns true when at least one purpose row has this id, so the caller can choose
        // updatePurposeDetails over addPurposeToDatabase.
        SQLiteDatabase db = this.getReadableDatabase();

        // The integer literal is compared with a TEXT column; SQLite applies the column's text
        // affinity to the number, so 7 matches the stored "7".
        Cursor cursor = db.rawQuery("SELECT * FROM Purposes WHERE " + PURPOSE_ID + " = " + purposeID, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0)
            return false;
        else
            return true;
    }

    //update
    public boolean updatePurposeDetails(PurposeList purposeListItem) {
        // Rewrites the id and name on every purpose row whose stored id matches; the id written is
        // the same value it is matched on, so in effect only the name changes.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(PURPOSE_ID, "" + purposeListItem.getPurposeID());
        updateValues.put(PURPOSE_NAME, purposeListItem.getPurpose());

        // String.valueOf of the id gives the same text as the empty-string concatenation used on
        // insert, so stored ids match here.
        db.update(PURPOSE_TABEL, updateValues, PURPOSE_ID + "=?", new String[]{String.valueOf(purposeListItem.getPurposeID())});
        return true;
    }

    /**
     * it will add the purpose to db
     *
     * @param purposeItem
     */
    public void addPurposeToDatabase(PurposeList purposeItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Concatenating with the empty string stores the numeric id as text, for example 7 becomes
        // "7".
        values.put(PURPOSE_ID, "" + purposeItem.getPurposeID());
        values.put(PURPOSE_NAME, purposeItem.getPurpose());

        // Inserting Row
        db.insert(PURPOSE_TABEL, null, values);
        //2nd argument is String containing nullColumnHack
    }

    public void deleteAllPurposes() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every cached purpose.
        db.delete(PURPOSE_TABEL, null, null);
    }

    /**
     * it will return all the purposes available in db
     *
     * @return
     */
    public ArrayList<PurposeList> getPurposeFromDB() {
        // Returns all purposes as PurposeList objects with the ids parsed back to int.
        ArrayList<PurposeList> listPurposeModel = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Purposes", null);
        if (cursor.moveToFirst()) {
            do {
                // A stored id that is not a whole number, or NULL, makes Integer.parseInt throw;
                // rows written by addPurposeToDatabase always hold the digits of an int.
                PurposeList purposeListModel = new PurposeList(
                        Integer.parseInt(cursor.getString(cursor.getColumnIndex(PURPOSE_ID))),
                        cursor.getString(cursor.getColumnIndex(PURPOSE_NAME))
                );
                listPurposeModel.add(purposeListModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listPurposeModel;
    }

    /**
     * it will return number of purpose's available in db
     *
     * @return
     */
    public int getPurposesFromDBCount() {
        // Counts all purpose rows, including any duplicate ids.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Purposes", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * add Mot details to table
     *
     * @param motName
     * @param motId
     * @param motType
     * @return
     */
    public int addMotDetails(String motName, String motId, String motType) {
        // Inserts a mode of travel and returns the new row id cast to int; SQLiteDatabase.insert
        // returns -1 when the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MotID", motId);
        values.put("MotName", motName);
        values.put("MotType", motType);

        // Inserting Row
        long res = db.insert("ModeOfTravel", null, values);
        //2nd argument is String containing nullColumnHack
        return (int) res;
    }

    /**
     * update Mot details to table
     *
     * @param motName
     * @param motId
     * @param motType
     * @return
     */
    public boolean updateMOTDetails(String motName, String motId, String motType) {
        // Matches on both MotID and MotType and writes those same two values back, so only MotName
        // changes; returns true even when nothing matched.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("MotID", motId);
        updateValues.put("MotName", motName);
        updateValues.put("MotType", motType);

        // Both the id and the type are bound, so one MotID can have separate rows under different
        // types.
        db.update("ModeOfTravel", updateValues, "MotID = ?" +
                " AND " + "MotType" + " = ?", new String[]{motId, motType});
        return true;
    }

    /**
     * return claim mot count from db
     *
     * @param motType
     * @return
     */
    public int getMotCountFromDb(String motType) {
        // Counts only the modes of travel with the given type, not the whole table.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM ModeOfTravel where MotType=?", new String[]{motType});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * return claim mot list from db
     *
     * @param motType
     * @return
     */
    public ArrayList<ClaimMotData> getAllMotList(String motType) {
        // Builds ClaimMotData from MotID and MotName for one type; MotType itself is not copied
        // into the results.
        ArrayList<ClaimMotData> modeOfTravelStringArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectAllNotes = "SELECT * FROM ModeOfTravel where MotType=?";
        Cursor cursor = db.rawQuery(selectAllNotes, new String[]{motType});
        // if moveToFirst() returns true then there is at least one row in the result
        if (cursor.moveToFirst()) {
            do {
                // A new object per row keeps list entries independent of each other.
                ClaimMotData motData = new ClaimMotData();
                motData.setMotId(cursor.getString(cursor.getColumnIndex("MotID")));
                motData.setMotName(cursor.getString(cursor.getColumnIndex("MotName")));
                modeOfTravelStringArrayList.add(motData);
            } while (cursor.moveToNext());
        }
        // we are done with cursor so close it
        cursor.close();
        return modeOfTravelStringArrayList;
    }

    /**
     * delete all mot from the db
     */
    public void deleteAllMot() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every mode of travel regardless of type.
        db.delete("ModeOfTravel", null, null);
    }

    /**
     * this will check whether mot is already present in db or not
     *
     * @param motID
     * @return
     */
    public boolean isClaimMOTAlreadyPresent(String motID, String motType) {
        // Returns true only when a row has both this id and this type; the same id under another
        // type gives false.
        boolean flag = false;
        SQLiteDatabase db = this.getReadableDatabase();
        // When the table is empty the method returns false without running the filtered query.
        int motCount = MOTDetailsCount();
        if (motCount > 0) {
            // Any exception raised by the query or cursor ends the method with the flag as set so
            // far, which is still false at that point.
            try {
                String sqlSelectUserNames = "SELECT * FROM ModeOfTravel WHERE MotID = ?" +
                        " AND MotType = ?";
                Cursor cursor = db.rawQuery(sqlSelectUserNames, new String[]{motID, motType});
                int count = cursor.getCount();
                cursor.close();
                if (count == 0) {
                    flag = false;
                } else {
                    flag = true;
                }
            } catch (Exception e) {
                return flag;
            }
        }
        return flag;
    }


    /**
     * get mot table count
     *
     * @return
     */
    public int MOTDetailsCount() {
        // Counts every mode of travel across all types; isClaimMOTAlreadyPresent uses it as a
        // quick empty check.
        int count;
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlSelectUserNames = "SELECT * FROM ModeOfTravel";
        Cursor cursor = db.rawQuery(sqlSelectUserNames, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * adds claim details
     *
     * @param claimEntryModel
     * @return
     */
    public int addClaimDetails(ClaimEntryModel claimEntryModel, String syncStatus) {
        // Stores one claim with every amount and attachment field as given by the model, plus the
        // caller's sync status, and returns the new row id cast to int, or -1 if the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Ref", claimEntryModel.getReferenceNo());
        values.put("UserId", claimEntryModel.getUserID());
        values.put("MOTId", claimEntryModel.getLocalMOTId());
        values.put("Rate", claimEntryModel.getLocalRate());
        values.put("LocalAttachments", claimEntryModel.getLocalAttachments());
        values.put("TravelMotId", claimEntryModel.getTravelMOTId());
        values.put("TravelAmount", claimEntryModel.getTravelAmount());
        values.put("TravelAttachments", claimEntryModel.getTravelAttachments());
        values.put("FoodAmount", claimEntryModel.getFoodAmount());
        values.put("FoodAttachments", claimEntryModel.getFoodAttachments());
        values.put("HotelAmount", claimEntryModel.getHotelAmount());
        values.put("HotelAttachments", claimEntryModel.getHotelAttachments());
        values.put("Date", claimEntryModel.getClaimDate());
        // The sync status comes from the caller rather than the model, so the same claim object
        // can be stored under different states.
        values.put("SyncStatus", syncStatus);

        return (int) db.insert("Claims", null, values);
    }

    /**
     * returns count of claim details based on args
     *
     * @param dateStr         today date when fetching for claim today
     * @param claimsSyncState will show data on the basis of synchronisedType
     * @return
     */
    public int getClaimCountFromDb(String dateStr, String claimsSyncState) {
        // Counts claims with the given sync status, further limited to one Date when dateStr is
        // not empty. For example ("", "S") counts every claim marked "S", and ("d", "S") counts
        // only claims whose Date is exactly "d".
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlQuery = "SELECT * FROM Claims where Date=? AND SyncStatus=?";
        // An empty dateStr switches to the status-only query; a null dateStr would throw here
        // because isEmpty is called on it.
        if (dateStr.isEmpty()) {
            sqlQuery = "SELECT * FROM Claims where SyncStatus=?";
        }
        // The bound arguments must match the chosen query: one value for the status-only form,
        // date then status for the two-placeholder form.
        Cursor cursor = dateStr.isEmpty() ? db.rawQuery(sqlQuery, new String[]{claimsSyncState}) : db.rawQuery(sqlQuery, new String[]{dateStr, claimsSyncState});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
