package app.blog;

import app.startup.StateSource;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h0_2;

import callbacks.DatabaseFunction;

import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase;

import app.oblanex.LiveDataTransforms;

import app.viewmodel.ObservableViewModel;

public abstract class TrackingBaseViewModel extends ObservableViewModel implements StateSource {

    public TrackingBaseViewModel(Application application) {
        super(application);
    }

    @Override
    public final LiveData getStateLiveData() {
        MutableLiveData databaseCreated = TrackingDatabase.databaseCreated;
        DatabaseFunction onCreated = new DatabaseFunction(this, 24);
        // Whenever TrackingDatabase.databaseCreated changes, switchMap swaps in a new source, so
        // the state follows the database's creation.
        return LiveDataTransforms.switchMap(databaseCreated, new c1_2(6, onCreated, this));
    }

    public abstract h0_2 getSource();
}
