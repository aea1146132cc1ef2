package com.lanvetro.market;

/**
 * An app was installed: the same as PackageRemovedReceiver.
 */
class PackageAddedReceiver extends PackageRemovedReceiver {

	PackageAddedReceiver(ActivitySoftwareInfo activity) {
		super(activity);
	}
}
