/*
 * Opens a local SQLite database holding one question table and reads it back one row at a time.
 * onCreate builds the table with an integer id plus 30 text columns but adds no rows, and
 * onUpgrade drops and rebuilds it, so the table is empty right after either runs. getRowCount
 * reports how many rows exist, and getPregunta copies one row, looked up by id, into a map keyed
 * by column name. Both open the database, query it and close it again before returning, so each
 * call stands alone.
 */
package com.solbenex.RTAHive.library;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String TAG = null;

	private static final String TABLE_NAME = "preguntas";
	/**
	 * Declared INTEGER PRIMARY KEY in onCreate, so each id is unique and a lookup in getPregunta
	 * matches at most one row.
	 */
	private static final String ID = "id";
	private static final String PREG0 = "preg0";
	private static final String PREG1 = "preg1";
	private static final String PREG2 = "preg2";
	private static final String TEKS = "teks";
	private static final String CAT = "cat";
	private static final String READ = "read";
	private static final String RESP = "resp";
	private static final String QA = "qa";
	private static final String QB = "qb";
	private static final String QC = "qc";
	private static final String QD = "qd";
	private static final String IQA = "iqa";
	private static final String IQB = "iqb";
	private static final String IQC = "iqc";
	private static final String IQD = "iqd";
	private static final String HELP = "help";
	private static final String IHELP = "ihelp";
	private static final String ELL = "ell";
	private static final String IELL = "iell";
	private static final String SP0 = "sp0";
	private static final String SP1 = "sp1";
	private static final String SP2 = "sp2";
	private static final String SA = "sa";
	private static final String SB = "sb";
	private static final String SC = "sc";
	private static final String SD = "sd";
	private static final String SIA = "sia";
	private static final String SIB = "sib";
	private static final String SIC = "sic";
	private static final String SID = "sid";

	/**
	 * Kept from the constructor so that onCreate, which the framework calls later, can reach the
	 * app's resources.
	 */
	private final Context fContext;

	public SQLiteHelper(Context context) {
		// Database file name and schema version 1; the framework runs onUpgrade only when a later
		// build passes a higher version than the one stored on the device.
		super(context, "sampledb", null, 1);
		this.fContext = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the cursor positions read in getPregunta: id at 0, preg0 through
		// resp at 1 to 7, qa through iqd at 8 to 15, help and ihelp at 16 and 17, ell and iell at
		// 18 and 19, sp0 to sp2 at 20 to 22, and sa through sid at 23 to 30. Adding or moving a
		// column shifts these indices.
		String CREATE_SAMPLE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
				+ ID + " INTEGER PRIMARY KEY," + PREG0 + " TEXT," + PREG1
				+ " TEXT," + PREG2 + " TEXT," + TEKS + " TEXT," + CAT + " TEXT,"
				+ READ + " TEXT," + RESP + " TEXT," + QA + " TEXT," + QB
				+ " TEXT," + QC + " TEXT," + QD + " TEXT," + IQA + " TEXT,"
				+ IQB + " TEXT," + IQC + " TEXT," + IQD + " TEXT," + HELP
				+ " TEXT," + IHELP + " TEXT," + ELL + " TEXT," + IELL + " TEXT,"
				+ SP0 + " TEXT," + SP1 + " TEXT," + SP2 + " TEXT," + SA + " TEXT,"
				+ SB + " TEXT," + SC + " TEXT," + SD + " TEXT," + SIA + " TEXT,"
				+ SIB + " TEXT," + SIC + " TEXT," + SID + " TEXT"
				+ ");";

		db.execSQL(CREATE_SAMPLE_TABLE);

		ContentValues values = new ContentValues();
		Resources res = fContext.getResources();
	}

	/**
	 * Every stored row is lost, because the table is dropped and then recreated empty by onCreate.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Getting the number of stored questions
	 * */
	public int getRowCount() {
		// Counts by selecting every row and asking the cursor for its size, so an empty table
		// gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();

		// return row count
		return rowCount;
	}

	/**
	 * get pregunta from database
	 * */
	public HashMap<String, String> getPregunta(Integer idPregunta) {
		HashMap<String, String> pregunta1 = new HashMap<String, String>();
		// The id is compared against a quoted literal. SQLite converts the text to a number before
		// comparing with the INTEGER PRIMARY KEY column, so '5' matches row 5. A null idPregunta becomes
		// the text 'null' and matches nothing.
		String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + ID + " = '" + idPregunta + "'";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// Move to first row
		cursor.moveToFirst();
		// Only the first row is read, and an id with no match leaves the count at 0 and the map
		// empty. getString on the integer id returns its text form, so row 5 yields "5" under the
		// key id.
		if (cursor.getCount() > 0) {
			pregunta1.put("id", cursor.getString(0));
			pregunta1.put("preg0", cursor.getString(1));
			pregunta1.put("preg1", cursor.getString(2));
			pregunta1.put("preg2", cursor.getString(3));
			pregunta1.put("teks", cursor.getString(4));
			pregunta1.put("cat", cursor.getString(5));
			pregunta1.put("read", cursor.getString(6));
			pregunta1.put("resp", cursor.getString(7));
			pregunta1.put("qa", cursor.getString(8));
			pregunta1.put("qb", cursor.getString(9));
			pregunta1.put("qc", cursor.getString(10));
			pregunta1.put("qd", cursor.getString(11));
			pregunta1.put("iqa", cursor.getString(12));
			pregunta1.put("iqb", cursor.getString(13));
			pregunta1.put("iqc", cursor.getString(14));
			pregunta1.put("iqd", cursor.getString(15));
			pregunta1.put("help", cursor.getString(16));
			pregunta1.put("ihelp", cursor.getString(17));
			pregunta1.put("ell", cursor.getString(18));
			pregunta1.put("iell", cursor.getString(19));
			pregunta1.put("sp0", cursor.getString(20));
			pregunta1.put("sp1", cursor.getString(21));
			pregunta1.put("sp2", cursor.getString(22));
			pregunta1.put("sa", cursor.getString(23));
			pregunta1.put("sb", cursor.getString(24));
			pregunta1.put("sc", cursor.getString(25));
			pregunta1.put("sd", cursor.getString(26));
			pregunta1.put("sia", cursor.getString(27));
			pregunta1.put("sib", cursor.getString(28));
			pregunta1.put("sic", cursor.getString(29));
			pregunta1.put("sid", cursor.getString(30));
		}
		cursor.close();
		db.close();
		return pregunta1;
	}
}
