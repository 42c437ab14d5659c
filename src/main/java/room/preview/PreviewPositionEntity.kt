package room.preview

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** The preview's scroll position in a file, one row per file name. */
@Entity(tableName = "table_database_position", indices = [Index(value = ["fileName"], unique = true)])
class PreviewPositionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var fileName: String = "",
    cursor: Int = 0
) {
    @ColumnInfo(name = "previewCurPosition")
    var previewCurPosition: Int = cursor
}
