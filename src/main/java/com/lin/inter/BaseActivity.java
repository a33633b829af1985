/*
 * Subclasses fill in the three steps; onCreate calls each once, after the platform's own onCreate,
 * always in the order views, listeners, data.
 */
package com.lin.inter;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen built in three steps on creation: its views, their listeners, then its data.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
		loadBubbles();
	}

	public abstract void initViews();

	public abstract void bindListeners();

	public abstract void loadBubbles();
}
