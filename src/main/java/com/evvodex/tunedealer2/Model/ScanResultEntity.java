package com.evvodex.tunedealer2.Model;

import java.io.Serializable;

/**
 * A parsed scan result as handed to {@code Helper.OCR.OnScanResult}; no caller reads any member.
 */
public class ScanResultEntity implements Serializable {
}
