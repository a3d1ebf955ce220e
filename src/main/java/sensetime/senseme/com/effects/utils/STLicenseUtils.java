/*
 * Validates a SenseTime effects license against an activation code cached in app-private
 * SharedPreferences. When the cached code is missing or rejected, it generates and caches a new
 * one. checkLicense and checkDefaultLicense both lead to checkLicenseData, which reads the license
 * text from a bundled asset when no data is passed. checkLicenseFromBuffer runs the same check on
 * raw bytes. The native checkActiveCodeFromBuffer call returns 0 for a match, and either generate
 * call yields the code to store.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sensetime.stmobile.STMobileAuthentificationNative;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class STLicenseUtils {
	public static final String TAG = "STLicenseUtils";
	/**
	 * The SharedPreferences file and key hold the cached activation code. Both check methods read
	 * and write this same entry, so a code saved by one path is reused by the other.
	 */
	public static final String PREF_NAME = "activate_code_file";
	public static final String KEY_ACTIVATE_CODE = "activate_code";
	/**
	 * Asset name that checkDefaultLicense reads when no license text is supplied.
	 */
	public static final String LICENSE_FILE_NAME = "SenseME.lic";

	public static volatile boolean initialized = false;
	public static boolean checked = false;

	/**
	 * Passes licensePath through as licData, so its contents are treated as the license text, and
	 * null or empty falls back to the asset. Generation here is always the offline kind, since
	 * isValidTime is false.
	 */
	public static boolean checkDefaultLicense(Context context, String licensePath) {

		boolean readedbufferLicense = checkLicenseData(context, LICENSE_FILE_NAME, licensePath,false);
		if (!readedbufferLicense) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true when a cached code matches licData or a fresh code can be generated and cached.
	 * It returns false when no license text is available or generation yields nothing. isValidTime
	 * selects online generation over offline.
	 */
	public static boolean checkLicenseData(Context context, String licenseName, @Nullable String licData, boolean isValidTime) {
		// Null or empty licData means the whole asset named licenseName is read line by line, with
		// a newline kept after each line.
		if (TextUtils.isEmpty(licData)) {
			InputStreamReader isr = null;
			BufferedReader br = null;
			String line = "";
			StringBuilder builder = new StringBuilder();
			try {
				isr = new InputStreamReader(context.getResources().getAssets().open(licenseName));

				br = new BufferedReader(isr);
				while ((line = br.readLine()) != null) {
					builder.append(line);
					builder.append("\n");
				}

			} catch (IOException e) {
				// A missing or unreadable asset only prints a stack trace; the empty-builder check
				// below turns that into false.
				e.printStackTrace();
			} finally {
				// Each reader is closed in its own try, so a failure closing one does not stop the
				// other close from being attempted.
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Zero length covers both a failed open and an empty asset. A one-line asset such as
			// abc yields "abc\n", length 4.
			if (builder.toString().length() == 0) {
				LogUtils.log(TAG,"read license data error");
				return false;
			}
			licData = builder.toString();
		}


		// The application context is used so the same preference file is reached whichever Context
		// was passed.
		SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		//获取离线激活码
		String activate_code = sharedPreferences.getString(KEY_ACTIVATE_CODE, null);

		final Integer outGenerateType = new Integer(-1);
		// A stored code is checked against this exact license text, and a native result of 0
		// accepts it without generating anything. The lengths are String.length(), in UTF-16
		// units, not bytes.
		if (activate_code != null && STMobileAuthentificationNative.checkActiveCodeFromBuffer(context, licData, licData.length(), activate_code, activate_code.length()) == 0) {
			LogUtils.log(TAG,"activeCode: valid");
			return true;
		} else {
			LogUtils.log(TAG,"activeCode: " + (activate_code == null));
		}
		// Reached when no code is stored or the stored one is rejected. isValidTime picks the
		// online generator, otherwise the offline one is used.
		if (isValidTime) {
			activate_code = STMobileAuthentificationNative.generateActiveCodeFromBufferOnline(context, licData, licData.length());
		} else {
			activate_code = STMobileAuthentificationNative.generateActiveCodeFromBuffer(context, licData, licData.length());
		}
		// Only a non-null, non-empty code is cached. apply updates the in-memory preferences at
		// once and writes to disk in the background.
		if (activate_code != null && activate_code.length() > 0) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(KEY_ACTIVATE_CODE, activate_code);
			editor.apply();
			return true;
		} else {
			LogUtils.log(TAG,"generate license error: " + outGenerateType);
			return false;
		}

	}



	/**
	 * 检查License
	 */
	public static boolean checkLicense(Context context, @Nullable String licePath) {
		return checkDefaultLicense(context, licePath);

	}

	/**
	 * Performs the same check as checkLicenseData but on raw bytes, decoded with the platform
	 * default charset. There is no asset fallback, and a null buffer returns false at once.
	 */
	public static boolean checkLicenseFromBuffer(Context context, byte[] licBuffer, boolean isValidTime) {
		if (licBuffer == null) {
			Log.e(TAG, "checkLicenseFromBuffer: licBuffer is null ");
			return false;
		}
		String licData = new String(licBuffer);
			SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			//获取离线激活码
			String activate_code = sharedPreferences.getString(KEY_ACTIVATE_CODE, null);

			final Integer outGenerateType = new Integer(-1);
			if (activate_code != null && STMobileAuthentificationNative.checkActiveCodeFromBuffer(context, licData, licData.length(), activate_code, activate_code.length()) == 0) {
				LogUtils.log(TAG,"activeCode: valid");
				return true;
			} else {
				LogUtils.log(TAG,"activeCode: " + (activate_code == null));
			}
			if (isValidTime) {
				activate_code = STMobileAuthentificationNative.generateActiveCodeFromBufferOnline(context, licData, licData.length());
			} else {
				activate_code = STMobileAuthentificationNative.generateActiveCodeFromBuffer(context, licData, licData.length());
			}
			if (activate_code != null && activate_code.length() > 0) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(KEY_ACTIVATE_CODE, activate_code);
				// commit writes synchronously, unlike apply in checkLicenseData, so the code is on
				// disk before true is returned.
				editor.commit();
				return true;
			} else {
				LogUtils.log(TAG,"generate license error: " + outGenerateType);
				return false;
			}
	}



}
