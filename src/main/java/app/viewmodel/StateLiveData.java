package app.viewmodel;

import androidx.lifecycle.LiveData;

// app.viewmodel.StateLiveData

//
// Live data.
//
public final class StateLiveData extends LiveData {

	/**
	 * Single shared companion; ObservableViewModel references it before creating each state
	 * holder.
	 */
	public static final CompanionHolder Companion = new CompanionHolder();

}
