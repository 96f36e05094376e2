/*
 * Room database that stores the OPTIONAL_GROUP table and the OptionalInfo entity table in
 * "optional.db", built once and shared through a lazily created singleton. Callers get it from
 * getInstance() or the instance property, then use its DAOs. Because the builder uses destructive
 * fallback migration, a version change with no migration drops the stored data. Queries on the
 * main thread are allowed.
 */
package com.braritor.quotes.optional.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.optional.db.OptionalGroupDao
import app.optional.db.OptionalInfoDao

import com.braritor.quotes.optional.model.OptionalGroupInfo
import com.braritor.quotes.optional.model.OptionalInfo
import com.valbetor.common.base.BaseApplication

/**
 * 功能：自选数据库管理类
 */
@Database(
        entities = [OptionalGroupInfo::class, OptionalInfo::class],
        version = 3,
        exportSchema = false
)
abstract class EthOptionalDBManagaer : RoomDatabase() {
    // 在这里声明公开的方法, 每个方法对应一个返回value为注解@Dao的类；
    abstract fun optionalDao(): OptionalInfoDao?
    abstract fun groupDao(): OptionalGroupDao?

    /** The same DAOs in property form, as part of the callers read them. */
    val optionalDao: OptionalInfoDao?
        get() = optionalDao()
    val groupDao: OptionalGroupDao?
        get() = groupDao()

    companion object InstanceHolder {
        // Volatile so a thread that skips the lock in getInstance() sees a fully built instance
        // and never a partly published one.
        @Volatile
        private var sInstance: EthOptionalDBManagaer? = null

        /** getInstance() in property form. */
        val instance: EthOptionalDBManagaer?
            @JvmName("instanceOrNull") get() = getInstance()

        /**
         * 获取数据库对象
         * @return 数据库对象
         */
        // 允许数据库的UI主线程操作：allowMainThreadQueries()，版本升级时重建数据库：fallbackToDestructiveMigration()
        fun getInstance(): EthOptionalDBManagaer? {
            if (sInstance == null) {
                synchronized(EthOptionalDBManagaer::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a database.
                    if (sInstance == null) {
                        sInstance = Room.databaseBuilder(
                                BaseApplication.getInstance(), EthOptionalDBManagaer::class.java,
                                "optional.db")
                                .fallbackToDestructiveMigration()
                                .allowMainThreadQueries()
                                .build()
                    }
                }
            }
            return sInstance
        }
    }
}
