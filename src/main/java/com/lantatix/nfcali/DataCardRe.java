/*
 * A Parcelable with no state: writeToParcel writes nothing and describeContents reports no special
 * contents.
 */
package com.lantatix.nfcali;

import android.os.Parcel;
import android.os.Parcelable;

public class DataCardRe implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
