package core;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.Observable;
import java.util.Observer;

import app.reward.Wallet;
import app.startup.StartupActions;
import app.startup.ViewModelBase;
import badge.BadgeLabel;
import notifications.NotificationState;

/**
 * Badge of the rewards action: the points in the wallet, none while it is empty.
 */
public final class RewardsViewModel extends ViewModelBase {
    private final LiveData<Integer> balance = new WalletBalance();

    public RewardsViewModel(Application application) {
        super(application);
    }

    @Override
    public LiveData getStateLiveData() {
        return balance;
    }

    @Override
    public NotificationState transformState(NotificationState state, Object value) {
        int points = value instanceof Integer ? (Integer) value : 0;
        if (points > 0) {
            state.colors = StartupActions.getBadgeColors();
            state.label = new BadgeLabel(String.valueOf(points));
        }
        return state;
    }

    /** The wallet's balance, followed while observed. */
    private static final class WalletBalance extends LiveData<Integer> implements Observer {
        @Override
        protected void onActive() {
            Wallet wallet = Wallet.instance;
            if (wallet != null) {
                wallet.addObserver(this);
                setValue(wallet.balance);
            }
        }

        @Override
        protected void onInactive() {
            Wallet wallet = Wallet.instance;
            if (wallet != null) {
                wallet.deleteObserver(this);
            }
        }

        @Override
        public void update(Observable o, Object arg) {
            postValue(((Wallet) o).balance);
        }
    }
}
