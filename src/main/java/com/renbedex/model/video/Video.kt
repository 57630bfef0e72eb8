/*
 * Makes a playable video item Parcelable so it can be passed through Android Parcels.
 * writeToParcel puts every field into the parcel in a fixed order. CREATOR reads them back in that
 * same order to rebuild a Video. Any Interaction entries in pointTest are written and read through
 * Interaction's own parcel methods. The two sides share nothing but that field order, so a field
 * added or moved on one side must be matched on the other.
 */
package com.renbedex.model.video

import android.os.Parcel
import android.os.Parcelable

data class Video(
        var playTime : Int?,
        var pointTest : List<Interaction>?,
        var pointTestUrl : String?,
        var mobileUrl : String,
        var cellChildId : String,
        var cellChildType : Int,
        var cellChildRef : String,
        var cellChildRefType : Int,
        var sectionRef : String?,
        var speed : Float = 1f,
        var isDownload : Boolean = false,
        var localPath: String?,
        var key : String? = null
): Parcelable {
        override fun describeContents() = 0

        /**
         * Each nullable Int or list first gets a flag int: 0 means null and nothing follows, 1
         * means the value follows. Strings need no flag, because writeString accepts null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                playTime.let {
                        if ( it == null ) out.writeInt(0) else {out.writeInt(1); out.writeInt(it) }
                }
                pointTest.let {
                        // The list is stored as flag, count, then the elements; for example, two
                        // interactions become 1, 2, followed by each element's own fields.
                        if ( it == null ) out.writeInt(0) else {
                                out.writeInt(1)
                                out.writeInt(it.size)
                                it.forEach {
                                        it.writeToParcel(out,flags)
                                }
                        }
                }
                out.writeString(pointTestUrl)
                out.writeString(mobileUrl)
                out.writeString(cellChildId)
                out.writeInt(cellChildType)
                out.writeString(cellChildRef)
                out.writeInt(cellChildRefType)
                out.writeString(sectionRef)
                out.writeFloat(speed)
                // The boolean is stored as an int; the reader treats any nonzero value as true.
                out.writeInt(if(isDownload) 1 else 0)
                out.writeString(localPath)
                out.writeString(key)

        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
                        // Kotlin evaluates arguments left to right, so these reads consume the
                        // parcel in write order; mobileUrl, cellChildId and cellChildRef are
                        // asserted non-null.
                        override fun createFromParcel(parcel: Parcel) = Video(
                                if (parcel.readInt() == 0)  null else parcel.readInt(),
                                if (parcel.readInt() == 0)  null else
                                ArrayList<Interaction>().also {
                                        // The count read here sets how many Interaction records
                                        // are then read from the same parcel.
                                        repeat(parcel.readInt()) { _ ->      it.add(Interaction.CREATOR.createFromParcel(parcel)) }
                                },
                                parcel.readString(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readFloat(),
                                parcel.readInt() != 0,
                                parcel.readString(),
                                parcel.readString()
                        )
                        // Gives the framework an array of nulls of the requested size to fill.
                        override fun newArray(size: Int) = arrayOfNulls<Video>(size)
                }
        }
}
