package room.lunarBackup

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LunarDao {


    /**
     * The versions of one note, named "<name>[<time>].txt", newest first; checkBackupCounts relies
     * on this order to keep recent rows.
     */
    @Query("SELECT * FROM lunar_backup WHERE fileName LIKE (:name) || '[%' ORDER BY time DESC")
    fun findByFileName(name: String): List<LunarEntity>

    @Insert
    fun insert(entity: LunarEntity)

    /** Deletes the version whose fileName is name. */
    @Query("DELETE FROM lunar_backup WHERE fileName LIKE (:name)")
    fun deleteByFileName(name: String)

}
