package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

// app.viewmodel.StateLiveData

//
// Live data.
//
public final class StateLiveData extends MutableLiveData {

	/**
	 * Single shared companion; ObservableViewModel references it before creating each state
	 * holder.
	 */
	public static final CompanionHolder Companion = new CompanionHolder();

	/** The Kotlin companion of StateLiveData: holds nothing. */
	public static final class CompanionHolder {
	}

}
