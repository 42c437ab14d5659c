package room.editor

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** The editor's caret position in a file, one row per file name. */
@Entity(tableName = "table_editor_position", indices = [Index(value = ["fileName"], unique = true)])
class EditorPositionEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var fileName: String = "",
    cursor: Int = 0
) {
    @ColumnInfo(name = "cursorPosition")
    var cursorPosition: Int = cursor
}
