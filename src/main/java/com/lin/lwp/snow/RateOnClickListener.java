package com.lin.lwp.snow;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lin.lwp.sunshine.R;

final class RateOnClickListener implements DialogInterface.OnClickListener {

	private BaseScoreActivity activity;

	RateOnClickListener(BaseScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse("market://details?id="
					+ this.activity.getPackageName()));
			// The resolve check means startActivity is called only when some installed activity
			// can handle the intent.
			if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
				this.activity.startActivity(intent);
			} else {
				Toast.makeText(this.activity.asContext(),
						this.activity.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Toast.makeText(this.activity.asContext(),
					this.activity.getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT).show();
		}
		// commit() writes synchronously, so the flag is stored before finish() runs.
		PrefHelper
				.getInstance(this.activity.asContext()).prefs.edit().putBoolean("isScole",
						true).commit();
		this.activity.finish();
	}
}
