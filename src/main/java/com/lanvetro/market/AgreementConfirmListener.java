package com.lanvetro.market;

import android.content.DialogInterface;

/**
 * The user confirmed the terms: the register form may be sent.
 */
class AgreementConfirmListener implements DialogInterface.OnClickListener {
	final ActivityRegister activity;

	AgreementConfirmListener(ActivityRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.agreed = true;
		activity.submitButton.setEnabled(true);
	}
}
