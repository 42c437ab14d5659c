package room.lunarBackup

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LunarDao {


    /**
     * Prefix match on name, newest first; checkBackupCounts relies on this order to keep recent
     * rows.
     */
    @Query("SELECT * FROM tb WHERE fileName LIKE (:name) || '%' ORDER BY createTime DESC")
    fun findByFileName(name: String): List<LunarEntity>

    @Insert
    fun insert(entity: LunarEntity)

    @Query("DELETE FROM tb WHERE fileName LIKE (:name) || '.' || '%'")
    fun deleteByFileName(name: String)

}
