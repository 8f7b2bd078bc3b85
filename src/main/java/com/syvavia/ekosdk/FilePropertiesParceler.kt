package com.syvavia.ekosdk

import android.os.Parcel
import com.syvavia.rxuploadservice.FileProperties

/**
 * Writes a file's properties (or null) into a parcel, and reads them back.
 */
object FilePropertiesParceler {
    fun write(file: FileProperties?, parcel: Parcel, flags: Int) {
        parcel.writeInt(if (file != null) 1 else 0)
        file?.let {
            parcel.writeString(it.fileId)
            parcel.writeString(it.fileUrl)
        }
    }

    fun create(parcel: Parcel): FileProperties? = if (parcel.readInt() != 0) FileProperties(parcel.readString()!!, parcel.readString()) else null
}
