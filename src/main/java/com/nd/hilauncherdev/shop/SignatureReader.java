/*
 * Compares the signing certificate of an installed package with the signing certificate of an APK
 * file on disk. checkSignature first fetches the installed package's signatures through
 * PackageManager. It then reads the file as a JAR: the AndroidManifest.xml entry is read to its
 * end, and the first certificate is wrapped as a Signature. Only the first signature on each side
 * is compared, and any lookup or read failure is logged and ends in false.
 */
package com.nd.hilauncherdev.shop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureReader {
	
	/**
	 * Null on either side counts as a mismatch, so a failed lookup can never produce a match.
	 */
	private boolean signaturesMatch(Signature sigFirst, Signature sigSecond) {
		if (sigFirst == null || sigSecond == null) {
			return false;
		}
		return sigFirst.equals(sigSecond);
	}

	/**
	 * Returns null when the package is not installed, so checkSignature stops before opening the
	 * file.
	 */
	private Signature[] getSignatures(PackageManager pm, String packageName) {
		int flags = PackageManager.GET_SIGNATURES;

		Signature[] sigs = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
			sigs = packageInfo.signatures;
			Log.d("SignedReader", packageName + " signatures found");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("SignedReader", "Package " + packageName + " not found");
		}
		return sigs;
	}

	/**
	 * A null from readCertificates and an encoding failure both leave the result null, which is
	 * then logged as not found.
	 */
	private Signature[] getSignatures(File file) {
		Signature[] sigs = null;
		Certificate[] certs = readCertificates(file);
		try {
			sigs = toSignatures(certs);
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		if (sigs == null) {
			Log.e("SignedReader", "Package " + file.getAbsolutePath()
					+ " not found");
		} else {
			Log.d("SignedReader", file.getName() + " signatures found");
		}
		return sigs;
	}

	// Only the first certificate is converted; the remaining slots stay null.
	private Signature[] toSignatures(Certificate[] certs)
			throws CertificateEncodingException {
		if (certs == null || certs.length == 0) {
			return null;
		}
		int numCerts = certs.length;
		Signature[] sigs = new Signature[numCerts];
		sigs[0] = new Signature(certs[0].getEncoded());
		return sigs;
	}

	/**
	 * Paths that don't exist or that name a directory give null without opening anything; the
	 * PackageManager argument is not used here.
	 */
	private Signature[] getSignaturesFromPath(PackageManager pm, String path) {
		File file = new File(path);
		if (file.exists() && file.isFile()) {
			return getSignatures(file);
		}
		return null;
	}

	private Certificate[] readCertificates(File file) {
		Certificate[] certs = null;
		JarFile jarFile = null;

		// Any IOException or RuntimeException while opening or reading is logged and leaves certs
		// null; the finally block closes the archive in every case.
		try {
			byte[] buf = new byte[8192];
			jarFile = new JarFile(file);
			JarEntry jarEntry = jarFile.getJarEntry("AndroidManifest.xml");

			// The entry has to be read completely before its certificates are available.
			BufferedInputStream bis = new BufferedInputStream(
					jarFile.getInputStream(jarEntry));
			try {
				while (bis.read(buf, 0, buf.length) != -1) {
				}
			} finally {
				bis.close();
			}
			if (jarEntry != null) {
				certs = jarEntry.getCertificates();
			}
		} catch (IOException e) {
			Log.w("SignedReader", "Exception reading");
		} catch (RuntimeException e) {
			Log.w("SignedReader", "Exception reading");
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					Log.w("SignedReader", "Exception closing");
				}
			}
		}

		return certs;
	}

	/**
	 * Parses the archive without installing it; an unparsable file gives an empty string.
	 */
	public String getPackageName(Context context, File apkFile) {
		PackageInfo appInfo = context.getPackageManager().getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
		return appInfo == null ? "" : appInfo.packageName;
	}
	
	public boolean checkSignature(Context context, String pkgA, String pathB) {
		PackageManager pm = context.getPackageManager();
		Signature[] sigA = getSignatures(pm, pkgA);
		if (sigA != null) {
			Signature[] sigB = getSignaturesFromPath(pm, pathB);
			if (sigB != null) {
				// Only index 0 is compared on both sides; any further signatures are ignored.
				return signaturesMatch(sigA[0], sigB[0]);
			}
		}
		return false;
	}
}
