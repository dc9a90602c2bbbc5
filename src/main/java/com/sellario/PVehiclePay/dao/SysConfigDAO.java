/*
 * Stores app settings as key/value rows in one SQLite table, sys_config, where each row has a
 * topic, an itemkey, a text itemvalue and an integer flag. The class is its own SQLiteOpenHelper:
 * onCreate builds and seeds the table, and onUpgrade resets the four flag-1 rows. Every read or
 * write method opens the database, runs one statement, then closes the helper in finally, so no
 * connection stays open between calls. The typed getters all go through getValue and convert its
 * string, and the keyed saveSysConfig looks the key up first to choose between insert and update.
 */
package com.sellario.PVehiclePay.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sellario.PVehiclePay.model.SysConfig;
import com.sellario.XlogLib.XjjLogManagerUtil;

import java.util.ArrayList;

/**
 * 系统配置-数据库-dao
 *
 */
public class SysConfigDAO extends SQLiteOpenHelper {
	private final static String TAG = "SysConfigDAO";

	public SysConfigDAO(Context context) {
		// Schema version 10. When an existing file has a lower version, Android calls onUpgrade
		// instead of onCreate.
		super(context, "appconfig.db", null, 10);
	}

	/**
	 * Called in finally by every query method. The next getReadableDatabase or getWritableDatabase
	 * call reopens the file, so callers never open or close anything themselves.
	 */
	private void closeDB() {
		try {
			close();
		} catch (Exception e) {
		}
	}

	/**
	 * 更新系统配置项
	 *
	 * @param sysConfig
	 */
	public void updateSysConfig(SysConfig sysConfig) {
		try {
			ContentValues values = new ContentValues();
			values.put("topic", sysConfig.topic);
			values.put("itemkey", sysConfig.itemkey);
			values.put("itemvalue", sysConfig.itemvalue);
			values.put("flag", sysConfig.flag);

			SQLiteDatabase db = getWritableDatabase();
			// Rows are matched by itemkey alone, so every row with that key gets the new topic,
			// value and flag, and sysConfig.id is ignored. If no row has the key, nothing changes.
			db.update("sys_config", values, "itemkey=?",
					new String[] { String.valueOf(sysConfig.itemkey) });

		} catch (Error e) {
			e.printStackTrace();
			XjjLogManagerUtil.e(TAG, "updateSysConfig Error[" + e.getMessage()
					+ "]");
		} catch (Exception e) {
			e.printStackTrace();
			XjjLogManagerUtil.e(TAG, "updateSysConfig Exception["
					+ e.getMessage() + "]");
		} finally {
			closeDB();
		}
	}

	/**
	 * 保存系统配置项
	 * 
	 * @param topic
	 * @param key
	 * @param value
	 */
	public void saveSysConfig(String topic, String key, String value, int flag) {
		XjjLogManagerUtil.d(TAG, "saveSysConfig itemkey[" + key
				+ "] itemvalue[" + value + "]");
		// 以key为唯一索引，看是否存在
		SysConfig conf = loadSysConfig(key);
		// A null result means either that no row exists or that the lookup failed, and both lead
		// to an insert. Example: saveSysConfig("t","A","1",0) on an empty table inserts a row. A
		// second call with "2" finds that row and replaces only itemvalue, keeping the stored
		// topic and flag.
		if (conf == null) {
			conf = new SysConfig();
			conf.itemkey = key;
			conf.itemvalue = value;
			conf.flag = flag;
			conf.topic = topic;
			this.saveSysConfig(conf);
		} else {
			// 找到 更新
			conf.itemvalue = value;
			this.updateSysConfig(conf);
		}
	}

	/**
	 * 保存系统配置项
	 *
	 * @param sysConfig
	 */
	public void saveSysConfig(SysConfig sysConfig) {
		try {
			ContentValues values = new ContentValues();
			values.put("topic", sysConfig.topic);
			values.put("itemkey", sysConfig.itemkey);
			values.put("itemvalue", sysConfig.itemvalue);
			values.put("flag", sysConfig.flag);

			SQLiteDatabase db = getWritableDatabase();
			// id is not put, so SQLite assigns one; the "id" argument only serves as the
			// null-column hack. SQLiteDatabase.insert reports failure by returning -1, which goes
			// unchecked here.
			db.insert("sys_config", "id", values);
		} catch (Error e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (Exception e) {

			Log.e(TAG, e.getMessage(), e);
		} finally {
			closeDB();
		}
	}

	/**
	 * 加载常用项
	 *
	 * @param flag
	 *            -1:所有
	 */
	public ArrayList<SysConfig> loadSysConfig(int flag) {
		ArrayList<SysConfig> list = new ArrayList<SysConfig>();
		Cursor cursor = null;
		try {
			// -1 selects all rows. Any other value selects rows with that flag; for example, 1
			// returns the rows seeded with flag 1 in createTable or onUpgrade, plus any saved with
			// flag 1. Results are ordered by id.
			if (flag != -1) {
				cursor = getReadableDatabase().query("sys_config", null,
						"flag=" + flag, null, null, null, "id");
			} else {
				cursor = getReadableDatabase().query("sys_config", null, null,
						null, null, null, "id");
			}
			while (cursor.moveToNext()) {
				SysConfig s = new SysConfig();
				Cursor c = cursor;
				s.id = c.getInt(c.getColumnIndex("id"));
				s.topic = c.getString(c.getColumnIndex("topic"));
				s.itemkey = c.getString(c.getColumnIndex("itemkey"));
				s.itemvalue = c.getString(c.getColumnIndex("itemvalue"));
				s.flag = c.getInt(c.getColumnIndex("flag"));
				list.add(s);
			}
		} catch (Error e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		// If an exception occurs mid-iteration, the list still holds the rows read before it.
		return list;
	}

	/**
	 * 加载常用项
	 *
	 * @param sysKey
	 * @return 不存在或异常时返回null
	 */
	public SysConfig loadSysConfig(String sysKey) {
		SysConfig list = null;
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query("sys_config", null,
					"itemkey=?", new String[] { String.valueOf(sysKey) }, null,
					null, "id");
			// When a key appears more than once, only the row with the lowest id is returned.
			if (cursor.moveToNext()) {
				Cursor c = cursor;
				list = new SysConfig();
				list.id = c.getInt(c.getColumnIndex("id"));
				list.topic = c.getString(c.getColumnIndex("topic"));
				list.itemkey = c.getString(c.getColumnIndex("itemkey"));
				list.itemvalue = c.getString(c.getColumnIndex("itemvalue"));
				list.flag = c.getInt(c.getColumnIndex("flag"));

			}

		} catch (Error e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return list;
	}

	/**
	 * 读取系统配置项的值
	 *
	 * @param sysKey
	 * @return 错误时返回空字符串
	 */
	public String getValue(String sysKey) {
		// "" is returned when no row matches or the query fails. A row whose itemvalue is SQL NULL
		// makes getString return null.
		String value = "";
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query("sys_config",
					new String[] { "itemvalue" }, "itemkey=?",
					new String[] { String.valueOf(sysKey) }, null, null, "id");
			if (cursor.moveToNext()) {
				Cursor c = cursor;
				value = c.getString(c.getColumnIndex("itemvalue"));
			}
		} catch (Error e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return value;
	}

	public boolean getBoolean(String key) {
		String value = getValue(key);
		// The comparison ignores case, so "TRUE" counts; null, "" and any other text give false.
		return (value != null && value.equalsIgnoreCase("true"));
	}

	/**
	 * 是否通知（默认true,没有配置默认通知）
	 *
	 * @param sender
	 * @param key
	 */
	public boolean isNotify(String sender, String key) {
		// The key is built as sender-key-Notify; for example, sender "S" and key "K" read
		// "S-K-Notify", the same form that saveNotify writes.
		String value = getValue(sender + "-" + key + "-Notify");
		if (value == null || value.trim().length() == 0) {
			return true;
		}
		return (value.equalsIgnoreCase("true"));
	}

	/**
	 * 保存是否提示
	 * 
	 * @param sender
	 * @param key
	 * @param b
	 */
	public void saveNotify(String sender, String key, boolean b) {
		// The plain key becomes the topic, with flag 0. Boolean.toString gives "true" or "false",
		// which isNotify compares without regard to case.
		saveSysConfig(key, sender + "-" + key + "-Notify", Boolean.toString(b),
				0);
	}

	/**
	 * 读取系统配置项的值
	 *
	 * @param sysKey
	 * @return 错误时返回0
	 */
	public int getInteger(String sysKey) {
		String value = getValue(sysKey);
		// An empty or whitespace-only value returns 0 without parsing.
		if (value.trim().length() > 0) {
			return Integer.parseInt(value);
		}
		return 0;
	}

	/**
	 * 读取系统配置项的值
	 *
	 * @param sysKey
	 * @return 错误时返回0
	 */
	public float getFloat(String sysKey) {
		String value = getValue(sysKey);
		if (value.trim().length() > 0) {
			// An empty or whitespace-only value returns 0.0f; any other text goes straight to
			// Float.parseFloat.
			return Float.parseFloat(value);
		}
		return 0.0f;
	}

	/**
	 * 返回此值
	 *
	 * @param sysKey
	 * @return 错误时返回0
	 */
	public long getLong(String sysKey) {
		String value = getValue(sysKey);
		if (value.trim().length() > 0) {
			// An empty or whitespace-only value returns 0; any other text goes straight to
			// Long.parseLong.
			return Long.parseLong(value);
		}
		return 0;
	}

	/**
	 * 是否存在
	 *
	 * @param sysKey
	 * @return 错误时返回false
	 */
	public boolean exists(String sysKey) {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query("sys_config",
					new String[] { "id" }, "itemkey=?",
					new String[] { String.valueOf(sysKey) }, null, null, "id");
			// True when at least one row has the key. The finally block still closes the cursor
			// and helper after this value is computed.
			boolean b = cursor.moveToNext();
			return b;
		} catch (Error e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return false;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG, "SysConfigDAO onCreate");
		try {
			// Runs only when the database file is first created, inside the transaction that
			// SQLiteOpenHelper opens for it.
			createTable(db);
		} catch (Exception e) {
		}
	}

	/**
	 * id is an integer primary key, so it aliases SQLite's rowid. The first three seeds take
	 * explicit ids 8 to 10, and the later inserts omit id and get ids assigned by SQLite.
	 */
	private void createTable(SQLiteDatabase db) {
		// 系统设置表
		db.execSQL("create table if not exists sys_config("
				+ "id integer primary key," + "topic varchar(200),"
				+ "itemkey varchar(200)," + "itemvalue varchar(200),"
				+ "flag integer" + ")");
		Log.v(TAG, "SysConfigDAO create sucess");
		// flag系统配置项 topic主题 itemkey 配置键值 itemvalue配置值
		db.execSQL("insert into sys_config(id,topic,itemkey,itemvalue,flag) values(8,'是否保存登录信息','SAVE_LOGIN','true',0)");
		db.execSQL("insert into sys_config(id,topic,itemkey,itemvalue,flag) values(9,'开发服务器地址','DEBUG_SERVER_HOST','192.168.12.109',0)");
		db.execSQL("insert into sys_config(id,topic,itemkey,itemvalue,flag) values(10,'开发服务端口','DEBUG_SERVER_PORT','80',0)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('APP_START_FOREGROUND','APP_START_FOREGROUND','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('APP_CAN_SHOW_MESSAGE_POPUP','APP_CAN_SHOW_MESSAGE_POPUP','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('OPEN_STEP_COUNT','OPEN_STEP_COUNT','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('ACTIVITY_STEP_PAGE','ACTIVITY_STEP_PAGE','false',1)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// Runs on any version increase. It deletes the four flag-1 keys and reinserts them with
		// their defaults, so changes to those settings are reset while every other row, including
		// keys saved at runtime, is kept. The reinserted rows get new ids.
		db.execSQL("delete from sys_config where itemkey='APP_START_FOREGROUND'");

		db.execSQL("delete from sys_config where itemkey='APP_CAN_SHOW_MESSAGE_POPUP'");

		db.execSQL("delete from sys_config where itemkey='OPEN_STEP_COUNT'");

		db.execSQL("delete from sys_config where itemkey='ACTIVITY_STEP_PAGE'");

		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('APP_START_FOREGROUND','APP_START_FOREGROUND','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('APP_CAN_SHOW_MESSAGE_POPUP','APP_CAN_SHOW_MESSAGE_POPUP','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('OPEN_STEP_COUNT','OPEN_STEP_COUNT','true',1)");
		db.execSQL("insert into sys_config(topic,itemkey,itemvalue,flag) values('ACTIVITY_STEP_PAGE','ACTIVITY_STEP_PAGE','false',1)");
	}
}
