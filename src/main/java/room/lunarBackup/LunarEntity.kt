/*
 * Maps one stored note version to lunar_backup. Room assigns id on insert, and createTime is
 * stored in the time column that the DAO sorts by.
 */
package room.lunarBackup

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lunar_backup")
data class LunarEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = "fileName")
    var fileName: String = "",

    @ColumnInfo(name = "text")
    var text: String = "",

    @ColumnInfo(name = "time")
    var createTime: Long = 0
)
