/*
 * Shows the registration agreement as a scrollable frame page. The frame inflates the layout
 * through createContentView, then calls onContentViewCreated, which finds the text view and fills
 * it from readAgreement. initContent sets the title bar flags: a title and left button, no right
 * button, and scrolling on. The text is read from a zip archive stored as a raw resource.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 注册协议内容
 *
 */
public class AgreementContent extends NdFrameInnerContent {

	protected TextView agreementText;

	public AgreementContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.agreement, null);
	}
	
	@Override
	protected void onContentViewCreated(View contentView) {
		agreementText = (TextView) contentView.findViewById(ViewIds.agreementText);
		try {
			// An IOException is only printed, which leaves the text view without the agreement
			// text.
			agreementText.setText(readAgreement());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onShowContent(boolean isPreferenceChanged,
			int phoneOrientation) {

	}
	
	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.agreementTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		enabled = false;
		
		scrollable= true;
	}
	
	/**
	 * 读取注册协议默认的文本，该文本位于 res/raw 文件夹中的压缩包内
	 */
	protected String readAgreement() throws IOException {
		InputStream is = getContext().getResources().openRawResource(
				RawIds.agreementArchive);
		ZipInputStream zis = new ZipInputStream(is);
		BufferedReader rdr = new BufferedReader(new InputStreamReader(zis));
		StringBuffer agreement = new StringBuffer();
		ZipEntry ze;
		// Entries are scanned in archive order. The reader sits on the zip stream, which yields
		// only the current entry's bytes, so reading stops at the end of the named file. If no
		// entry has that name, the result is an empty string.
		while ((ze = zis.getNextEntry()) != null) {
			if (ze.getName().equals("nd_regist_agreement.txt")) {
				String line = null;
				while ((line = rdr.readLine()) != null) {
					agreement.append(line);
					// readLine strips line endings, so each one is put back. Any file with text
					// therefore yields a string ending in '\n'.
					agreement.append('\n');
				}
				break;
			}
		}
		rdr.close();
		zis.close();
		is.close();
		return agreement.toString();
	}
}
