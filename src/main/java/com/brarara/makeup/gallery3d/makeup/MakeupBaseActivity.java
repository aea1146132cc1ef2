/*
 * Supplies empty face-detection callbacks that subclasses such as ScanActivity override with real
 * handling.
 */
package com.brarara.makeup.gallery3d.makeup;

import com.brarara.makeup.beautymakeup.BeautySnapBaseActivity;

public class MakeupBaseActivity extends BeautySnapBaseActivity {

    public void onPositionsReady(int[] facePositions) {

    }

	
	public void reprocessWithPositions(int[] facePositions) {
		
	}
	 
	
	
}
