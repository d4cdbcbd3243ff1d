/*
 * encodeURL creates a new HmacSHA1 Mac on each call and keys it with the partner key. It formats
 * the 20-byte digest as two upper-case hex digits per byte, so the signature is always 40
 * characters.
 */
package com.jalvalor.androidtv.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs content API requests for the Authorization header: "SIGNATURE|yyyyMMddHHmm|partnerId|1",
 * where SIGNATURE is the upper-case hex HMAC-SHA1 of "url|yyyyMMddHHmm" keyed with the partner key.
 */
public class CrackleHMAC {

	private static final String PARTNER_ID = "YOUR_PARTNER_ID";

	private static final String PARTNER_KEY = "YOUR_PARTNER_KEY";

	private static final String ALGORITHM = "HmacSHA1";

	public static String encodeURL(String url) {
		Charset utf8 = Charset.forName("UTF-8");
		// This single timestamp, at minute resolution in the default time zone, is both signed and
		// sent in the header, so the two always agree.
		String date = new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
		try {
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(PARTNER_KEY.getBytes(utf8), ALGORITHM));
			StringBuilder signature = new StringBuilder();
			for (byte b : mac.doFinal((url + "|" + date).getBytes(utf8))) {
				signature.append(String.format("%02X", b));
			}
			return signature + "|" + date + "|" + PARTNER_ID + "|1";
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
