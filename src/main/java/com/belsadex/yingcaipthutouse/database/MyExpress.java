package com.belsadex.yingcaipthutouse.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsadex.yingcaipthutouse.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城搜索历史, kept in a local SQLite table; the newest keyword comes first
 */
public class MyExpress {

    private static final String DB_NAME = "search_history.db";
    private static final String TABLE = "history";

    private final SQLiteOpenHelper helper;

    public MyExpress(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 保存一个搜索关键字
     */
    public void addTitle(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 全部搜索历史, 最近的在前
     */
    public List<HistoryBean> getAllData() {
        List<HistoryBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"title"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 清空搜索历史
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
