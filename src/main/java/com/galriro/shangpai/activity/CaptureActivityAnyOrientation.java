/*
 * Reuses the journeyapps barcode scanner CaptureActivity unchanged under its own class name.
 */
package com.galriro.shangpai.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {

}
