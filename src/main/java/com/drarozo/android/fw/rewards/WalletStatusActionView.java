/*
 * Toolbar view that shows the balance of the shared Wallet instance as text in an inflated layout.
 * Each constructor inflates the layout and writes the current balance once. After that, every
 * measure pass re-reads the balance and rewrites the text only when it differs from lastValue.
 * While Wallet.instance is null, nothing is written and the earlier text stays.
 */
package com.drarozo.android.fw.rewards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import app.reward.Wallet;

public class WalletStatusActionView extends FrameLayout {
	public final View rootView;
	public TextView valueText;
	/**
	 * Starts at -1 to mean that nothing has been shown yet; a first balance of -1 would equal it,
	 * and onMeasure would skip the write.
	 */
	public int lastValue = -1;
	
	public WalletStatusActionView(Context context) {
        super(context, null);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.actionbar_reward_action, this);
		updateWalletValue();
	}

	public WalletStatusActionView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.actionbar_reward_action, this);
		updateWalletValue();
	}

	public WalletStatusActionView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.actionbar_reward_action, this);
		updateWalletValue();
	}

	public final void updateWalletValue() {
		Wallet w = Wallet.instance;
		if (null != w) {
			int value = w.balance;
			// The TextView is found once and cached for later updates.
			if (null == valueText && null != rootView) {
				valueText = (TextView) rootView.findViewById(R.id.TextView_wallet_value);
			}
	
			if (null != valueText) {
				valueText.setText(Integer.toString(value));
				// Updated only after the text is actually set, so a missing TextView leaves the
				// next onMeasure still trying.
				lastValue = value;
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Wallet w = Wallet.instance;
		if (null != w) {
			int value = w.balance;
			
			if (lastValue != value) {
				updateWalletValue();
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
