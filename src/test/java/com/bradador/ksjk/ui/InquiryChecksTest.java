/*
 * Checks the guards on the online inquiry form. A section takes at most three photos, a photo
 * needs mounted external storage, and a photo the server refuses is not shown. A chosen symptom is
 * removed only after a confirm dialog, and an empty inquiry is refused without creating an order.
 * Every test calls openForm first: it signs in, builds InquiryActivity for one fixed line and
 * template, and waits for the symptom area. takePhoto drives the add popup and answers the camera.
 * The assertions read the form's photo containers and the stub server's "consult" data.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo limit, the SD card and upload checks, deleting a symptom, a refused inquiry. */
public class InquiryChecksTest extends AppTestCase {

	/**
	 * Set by openForm; both fields are null until a test has called it.
	 */
	private InquiryActivity inquiry;
	private View form;

	private void openForm() throws Exception {
		signIn("zhangsan", "123456");
		inquiry = Robolectric.buildActivity(InquiryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InquiryActivity.class).putExtra("diaglineId", 103).putExtra("TemplateId", 1)).setup().get();
		form = inquiry.getWindow().getDecorView();
		// Polls until the symptom section is shown, so every test starts on a form that has
		// finished loading.
		waitUntil("the inquiry form", new Callable<Boolean>() {
			public Boolean call() {
				return form.findViewById(R.id.symptoms).getVisibility() == View.VISIBLE;
			}
		});
	}

	/** The add button of a section, 拍照 in its popup, and the camera's answer. */
	private void takePhoto(int addButton) throws Exception {
		// Opens the section's popup, whose camera item either starts the capture intent or only
		// shows a toast.
		form.findViewById(addButton).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent capture = shadowOf(inquiry).getNextStartedActivity();
		// Without an SD card no capture intent is started, so there is no result to deliver and
		// the caller checks the toast instead.
		if (capture == null) {
			return;
		}
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The picture is written to image.jpg on external storage before the result arrives, as a
		// camera would; the result itself carries no data (null intent).
		AskOnlineTest.picture(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
		shadowOf(inquiry).receiveResult(capture, Activity.RESULT_OK, null);
	}

	@Test
	public void eachSectionTakesAtMostThreePhotos() throws Exception {
		openForm();
		// The storage state is set after openForm and before the first tap, because the camera
		// item checks it at the moment it is tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ViewGroup oldPhotos = (ViewGroup) form.findViewById(R.id.inquity_showoldsymptomsphotos);
		for (int i = 1; i <= 3; i++) {
			assertEquals(View.VISIBLE, form.findViewById(R.id.inquity_addoldphotos).getVisibility());
			takePhoto(R.id.inquity_addoldphotos);
			// A final copy of i, which the anonymous Callable can read.
			final int shown = i;
			// Uploads finish asynchronously, so the test waits for the i-th thumbnail before it
			// takes the next photo.
			waitUntil("photo " + i, new Callable<Boolean>() {
				public Boolean call() {
					return oldPhotos.getChildCount() == shown;
				}
			});
		}
		// After the third photo the old-photo add button hides, while the other section's add
		// button stays visible: the limit applies per section.
		assertEquals(View.GONE, form.findViewById(R.id.inquity_addoldphotos).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.inquity_addphotos).getVisibility());
		// The stub starts with one file in "consult", as the refused upload below leaves 1. Three
		// uploads therefore give 4.
		assertEquals(4, server.data("consult").getJSONArray("files").length());
	}

	@Test
	public void noPhotoWithoutSdCardOrWhenTheServerRefusesIt() throws Exception {
		openForm();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		takePhoto(R.id.inquity_addphotos);
		assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(inquiry).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A 100-byte limit makes the stub refuse the picture, so the upload fails even with the
		// card mounted.
		server.data("consult").put("maxFileBytes", 100);
		takePhoto(R.id.inquity_addphotos);
		waitForToast("图片上传失败");
		assertEquals(0, ((ViewGroup) form.findViewById(R.id.inquity_showphotos)).getChildCount());
		// Still the one starting file: the refused picture was neither stored nor shown.
		assertEquals(1, server.data("consult").getJSONArray("files").length());
	}

	@Test
	public void aDeletedSymptomIsNotSentAndAnEmptyInquiryIsRefused() throws Exception {
		openForm();
		form.findViewById(R.id.inquity_addsymptoms).performClick();
		Intent picker = shadowOf(inquiry).getNextStartedActivity();
		// Answers the symptom picker with one chosen symptom. The request code 50 is the value
		// this screen's result handler expects.
		shadowOf(inquiry).receiveResult(picker, 50, new Intent().putStringArrayListExtra("chosedSymptoms",
				new ArrayList<String>(Arrays.asList("头痛"))));
		final ViewGroup chips = (ViewGroup) form.findViewById(R.id.inquity_showchosesymptoms);
		assertEquals(1, chips.getChildCount());

		chips.getChildAt(0).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，确定要删除吗？", shadowOf(confirm).getMessage().toString());
		// The negative button keeps the chip; the positive one below removes it. The removal
		// happens only after the main looper runs its pending work.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, chips.getChildCount());
		chips.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, chips.getChildCount());

		// The order count is taken before submitting, so the refusal can be shown to leave the
		// stub's orders unchanged.
		int orders = server.data("consult").getJSONArray("orders").length();
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		waitForToast("Sorry，订单提交失败！");
		assertEquals(orders, server.data("consult").getJSONArray("orders").length());
		assertNull(shadowOf(inquiry).getNextStartedActivity());
	}
}
