/*
 * Carries section, course and lesson identifiers plus the section playing time as strings, and
 * makes them Parcelable so they can pass between Android components.
 */
package com.renbedex.model

import android.os.Parcel
import android.os.Parcelable

data class FeedBackParamBean(var sectionGuid: String?, var courseGuid: String?, var lessonGuid: String?, var sectionPlayingTime: String?) :
    Parcelable {

    /**
     * Writes the four fields in constructor order; createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionGuid)
        parcel.writeString(courseGuid)
        parcel.writeString(lessonGuid)
        parcel.writeString(sectionPlayingTime)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedBackParamBean> {
            override fun createFromParcel(parcel: Parcel): FeedBackParamBean {
                return FeedBackParamBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeedBackParamBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
