/*
 * Stand-in for com.db.UserDatabase, the local user store of the ZAZ terminal sample code, which cannot be
 * had: the people whose ID cards were read, kept in an SQLite table by card number. Only the members
 * ZAZ_api calls.
 */
package com.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android_serialport_api.sample.IDCard;

public class UserDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "users";
	private static final String[] COLUMNS = { "name", "sex", "nation", "birthday", "sa", "cardnumber", "idcardsq",
			"datestart", "datestop", "address", "telephone" };

	public UserDatabase(Activity activity) {
		super(activity, "zaz_users.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT, sex TEXT, nation TEXT, birthday TEXT, sa TEXT,"
				+ " cardnumber TEXT PRIMARY KEY, idcardsq TEXT, datestart TEXT, datestop TEXT, address TEXT, telephone TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** adds or replaces the user with this card number; 1 = stored, 0 = not */
	public int addUser(String name, String sex, String nation, String birthday, String sa, String cardnumber,
			String idcardsq, String datestart, String datestop, String address, String telephone) {
		String[] values = { name, sex, nation, birthday, sa, cardnumber, idcardsq, datestart, datestop, address, telephone };
		ContentValues row = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			row.put(COLUMNS[i], values[i]);
		}
		return getWritableDatabase().insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE) == -1 ? 0 : 1;
	}

	public boolean deleteAllUsers() {
		getWritableDatabase().delete(TABLE, null, null);
		return true;
	}

	public boolean deleteUser(String cardnumber) {
		return getWritableDatabase().delete(TABLE, "cardnumber = ?", new String[] { cardnumber }) > 0;
	}

	public boolean findUser(String cardnumber) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "cardnumber" }, "cardnumber = ?",
				new String[] { cardnumber }, null, null, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/** fills card with the stored user of card.cardnumber; leaves it as it is when there is none */
	public void getUser(IDCard card) {
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "cardnumber = ?", new String[] { card.cardnumber },
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				card.name = cursor.getString(0);
				card.sex = cursor.getString(1);
				card.nation = cursor.getString(2);
				card.birthday = cursor.getString(3);
				card.sa = cursor.getString(4);
				card.idcardsq = cursor.getString(6);
				card.datestart = cursor.getString(7);
				card.datestop = cursor.getString(8);
				card.address = cursor.getString(9);
				card.telephone = cursor.getString(10);
			}
		} finally {
			cursor.close();
		}
	}
}
