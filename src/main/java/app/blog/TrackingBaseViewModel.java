/*
 * Abstract view model whose state comes from TrackingDatabase.liveData through switchMap. Each
 * database emission swaps in a new inner LiveData, built by c1_2 from a ResultProducer over this
 * view model. Subclasses supply getSource.
 */
package app.blog;

import app.startup.ActionStateSource;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.Transformations;

import app.callbacks.ResultProducer;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import app.viewmodel.ObservableViewModel;

public abstract class TrackingBaseViewModel extends ObservableViewModel implements ActionStateSource {

    public TrackingBaseViewModel(Application application) {
        super(application);
    }

    @Override
    public final LiveData getStateLiveData() {
        MutableLiveData databaseCreated = TrackingDatabase.liveData;
        ResultProducer onCreated = new ResultProducer(this, 24);
        // Each call builds a new producer and mapping, so every call returns a distinct LiveData.
        // switchMap drops the previous inner source on each emission.
        return Transformations.switchMap(databaseCreated, new c1_2(6, onCreated, this));
    }

    public abstract LiveData getSource();
}
