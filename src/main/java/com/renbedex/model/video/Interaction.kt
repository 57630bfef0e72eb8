/*
 * Describes one interaction timed within a video section, and lets it be written to and rebuilt
 * from an Android Parcel. writeToParcel and CREATOR.createFromParcel must agree on field order.
 * The nullable id goes first as a flag plus its value, followed by the eight Int fields in
 * constructor order.
 */
package com.renbedex.model.video

import android.os.Parcel
import android.os.Parcelable

data class Interaction(
    var id: Int? = null,
    var interactionContentId: Int = 0,
    var interactionDataId: Int = 0,
    var showTime: Int = 0,
    var jumpTime: Int = 0,
    var pausePlay: Int = 0,
    var interactionType: Int = 0,
    var endTime: Int = 0,
    var sectionId:Int = 0
) : Parcelable {
    val isExercise: Boolean
        get() = interactionType == 1001

    override fun writeToParcel(out: Parcel, flags: Int) {
        // id is written as a presence flag followed by the value when present
        val id = id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeInt(interactionContentId)
        out.writeInt(interactionDataId)
        out.writeInt(showTime)
        out.writeInt(jumpTime)
        out.writeInt(pausePlay)
        out.writeInt(interactionType)
        out.writeInt(endTime)
        out.writeInt(sectionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Interaction> {
        override fun createFromParcel(parcel: Parcel): Interaction {
            // Reads fields in the same order writeToParcel wrote them. A leading 0 gives a null id
            // and skips the value. A leading 1 followed by 42 gives an id of 42.
            return Interaction(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Builds a typed array whose entries all start as null.
         */
        override fun newArray(size: Int): Array<Interaction?> {
            return arrayOfNulls(size)
        }
    }

}
