package app.signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.android.gms.common.wrappers.Wrappers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Utility methods for retrieving package signatures. */
public final class PackageSignatures {

  /**
   * Returns the SHA1 hash for the signature of the package.
   *
   * <p>The package needs to be signed using only one certificate.
   *
   * @param context the Android application {@link Context}
   * @param packageName the package to return the signature hash of
   * @return the SHA1 hash of the single certificate used to sign the package, or null if it couldn't
   *     be calculated
   * @throws PackageManager.NameNotFoundException if the package is not found
   */
  @Deprecated
  public static byte[] getPackageSignatureSha1(Context context, String packageName)
      throws PackageManager.NameNotFoundException {
    // The wrapper is created once under the lock, so the first caller's context serves all later
    // calls.
    // Uses the application context when there is one, so the cached wrapper doesn't hold a
    // shorter-lived context.
    PackageInfo packageInfo =
        Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    Signature[] signatures = packageInfo.signatures;
    // Zero or several signers give null rather than a hash of one of them.
    if (signatures == null || signatures.length != 1)
      return null;

    // getInstance is tried twice; if SHA1 is unavailable both times, the result is null.
    for (int i = 0; i < 2; i++) {
      MessageDigest md = null;
      try {
        md = MessageDigest.getInstance("SHA1");
      } catch (NoSuchAlgorithmException e) {
      }
      if (md != null) return md.digest(packageInfo.signatures[0].toByteArray());
    }
    return null;
  }
}
