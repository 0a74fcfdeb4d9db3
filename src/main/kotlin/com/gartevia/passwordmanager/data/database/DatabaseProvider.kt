/*
 * Keeps one `AppDatabase` for the app. `initialize` opens an encrypted `passwords.db` with a
 * passphrase, `getInstance` hands out the open database, and `close` shuts it down. `initialize`
 * must run before `getInstance`, and again after `close`.
 */
package com.gartevia.passwordmanager.data.database

import android.content.Context

import androidx.room.Room

import javax.inject.Inject
import javax.inject.Singleton

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

@Singleton
class DatabaseProvider @Inject constructor() {

    /**
     * Null until `initialize` runs and again after `close`.
     */
    private var instance: AppDatabase? = null

    /** 获取数据库实例。如果未初始化则抛出异常。 */
    fun getInstance(): AppDatabase =
        instance ?: throw IllegalStateException("数据库尚未初始化。请确保在使用前调用 initialize()。")

    /**
     * 初始化数据库。
     * 必须在使用数据库前调用。
     */
    fun initialize(context: Context, passphrase: ByteArray) {
        // A previously closed instance fails this check and is rebuilt with the new passphrase.
        if (instance != null && instance!!.isOpen) return // 已经打开，直接返回

        // 创建 SupportOpenHelperFactory，用 passphrase 加密
        val factory = SupportOpenHelperFactory(passphrase)

        // 使用 Room 构建数据库，指定文件名和工厂
        instance = Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java,
            "passwords.db"
        )
            .openHelperFactory(factory)
            .build()
    }

    /** 关闭数据库连接 */
    fun close() {
        // Clearing the field after closing makes `getInstance` throw until the next `initialize`.
        instance?.close()
        instance = null
    }
}
