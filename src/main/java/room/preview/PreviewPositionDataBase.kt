/*
 * Abstract Room database that gives callers the preview position DAO.
 */
package room.preview

import androidx.room.RoomDatabase

abstract class PreviewPositionDataBase : RoomDatabase() {

    abstract fun getPreviewPositionDao(): PreviewPositionDao

}
