/*
 * Creates the reward record table on first open and keeps a single helper for the whole app.
 * getInstance builds that helper lazily and is synchronized, so concurrent first calls still
 * create only one.
 */
package com.alvavan.xueba.db

import android.database.sqlite.SQLiteDatabase
import com.alvavan.xueba.bean.rts.RtsGoldWhere
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.selrevan.mylibrary.util.AppUtils

/**
 * The app's local database (ORMLite): the live class's reward records.
 */
class DBOpenLocalHelper private constructor() :
        OrmLiteSqliteOpenHelper(AppUtils.getContext(), "local.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTableIfNotExists(connectionSource, RtsGoldWhere::class.java)
    }

    /**
     * Only re-runs the create-if-missing step: existing tables and rows are kept, and no column
     * changes are applied when the version rises.
     */
    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        TableUtils.createTableIfNotExists(connectionSource, RtsGoldWhere::class.java)
    }

    companion object {
        private var instance: DBOpenLocalHelper? = null

        @Synchronized
        fun getInstance(): DBOpenLocalHelper {
            return instance ?: DBOpenLocalHelper().also { instance = it }
        }
    }
}
