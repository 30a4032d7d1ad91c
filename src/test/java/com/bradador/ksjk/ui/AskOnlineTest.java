/*
 * End-to-end test against the stub server. It signs in, fakes two gallery pictures, and opens a
 * doctor's service. It fills the inquiry form with a relative, two symptoms, a detail text and one
 * photo, then submits. It checks the order the server stored, the order list, and the record
 * screen after a doctor's answer is added to the order's records. Each screen is reached with
 * next() and left with returnTo(), which passes its result back to the form.
 */
package com.bradador.ksjk.ui;

import static com.bradador.ksjk.ui.FindDoctorTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;
import com.bradador.ksjk.imageloader.ImageUpLoadActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** From a doctor's service to the submitted inquiry and its record. */
public class AskOnlineTest extends AppTestCase {

	/** The phone's pictures as its media store lists them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test sets the files before
		 * registering the provider.
		 */
		static File[] files = new File[0];

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the projection, selection and order: every query gives one row per file, holding
		 * its absolute path in the _data column.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			for (File f : files) {
				cursor.addRow(new Object[] { f.getAbsolutePath() });
			}
			return cursor;
		}

		/**
		 * The remaining operations do nothing; only query is used here.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void askADoctorOnline() throws Exception {
		signIn("zhangsan", "123456");
		// Marks external storage as mounted, so the camera folder below can be created and
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		Pictures.files = new File[] { picture(new File(camera, "a.jpg")), picture(new File(camera, "b.jpg")) };
		// Registers Pictures under the media store authority, so content queries to
		// MediaStore.AUTHORITY reach it.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

		// Service id 101 is the value later expected in the order's ServiceItemId.
		final DoctorInfoShowActivity info = Robolectric.buildActivity(DoctorInfoShowActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DoctorInfoShowActivity.class).putExtra("serverid", 101))
				.setup().get();
		// The button text changes to 图文咨询 only once the service has loaded, so waiting on it waits
		// for the stub server's reply.
		waitUntil("the doctor's service", new Callable<Boolean>() {
			public Boolean call() {
				return "图文咨询".equals(text(info.getWindow().getDecorView(), R.id.doctor_goto_service));
			}
		});
		info.findViewById(R.id.doctor_goto_service).performClick();
		final InquiryActivity inquiry = next(info, InquiryActivity.class);
		final View form = inquiry.getWindow().getDecorView();
		waitUntil("the inquiry form", new Callable<Boolean>() {
			public Boolean call() {
				return "主要症状".equals(text(form, R.id.inquity_symptoms_txt))
						&& text(form, R.id.inquity_report_time).length() > 0;
			}
		});
		// Before a person is chosen, the form shows the signed-in user and that user's report.
		assertEquals("张三", text(form, R.id.inquity_name));
		assertEquals("2026-06-01 年度体检报告", text(form, R.id.inquity_report_time));

		// the person: a relative
		form.findViewById(R.id.inquity_choseman).performClick();
		HealthRelationList people = next(inquiry, HealthRelationList.class);
		final ListView peopleList = (ListView) people.findViewById(R.id.simple_ralation_list);
		waitUntil("the relatives", new Callable<Boolean>() {
			public Boolean call() {
				return peopleList.getChildCount() == 2;
			}
		});
		// Picking the first relative finishes the list screen; returnTo delivers its result, which
		// changes the form's name to 张小明.
		click(peopleList, 0);
		returnTo(inquiry, people);
		assertEquals("张小明", text(form, R.id.inquity_name));

		// the symptoms
		form.findViewById(R.id.inquity_addsymptoms).performClick();
		InquirySymptomsActivity picker = next(inquiry, InquirySymptomsActivity.class);
		final ListView parts = (ListView) picker.findViewById(R.id.symptoms_listView);
		final ListView symptoms = (ListView) picker.findViewById(R.id.symptoms_subListView);
		waitUntil("the symptom lists", new Callable<Boolean>() {
			public Boolean call() {
				// Four body parts, with the first part's two symptoms already listed.
				return parts.getChildCount() == 4 && symptoms.getChildCount() == 2;
			}
		});
		click(parts, 2);
		// Idling lets the symptom list redraw for the third part before its first row is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("咳嗽", text(symptoms.getChildAt(0), R.id.symptoms_partdetail_txt));
		click(symptoms, 0);
		// Then back to the first part to pick a second symptom; the chips and the record text keep
		// picking order.
		click(parts, 0);
		shadowOf(Looper.getMainLooper()).idle();
		click(symptoms, 0);
		picker.findViewById(R.id.headtitleplus_backimage).performClick();
		returnTo(inquiry, picker);
		ViewGroup chips = (ViewGroup) form.findViewById(R.id.inquity_showchosesymptoms);
		assertEquals(2, chips.getChildCount());
		assertEquals("咳嗽", ((TextView) chips.getChildAt(0)).getText().toString());
		((EditText) form.findViewById(R.id.inquity_input_symptomsdetails)).setText("夜间咳嗽三天");

		// a photo from the gallery
		form.findViewById(R.id.inquity_addphotos).performClick();
		// The add-photo tap opens a popup window, not a new screen; its Photo item starts the
		// gallery.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		final ImageUpLoadActivity gallery = next(inquiry, ImageUpLoadActivity.class);
		final AdapterView<?> grid = (AdapterView<?>) gallery.findViewById(R.id.imgupload_gridview);
		waitUntil("the gallery", new Callable<Boolean>() {
			public Boolean call() {
				// Two cells, one for each file Pictures lists.
				return grid.getChildCount() == 2;
			}
		});
		// Picks the second picture, b.jpg.
		grid.getChildAt(1).findViewById(R.id.imgupload_item_image).performClick();
		returnTo(inquiry, gallery);
		final ViewGroup photos = (ViewGroup) form.findViewById(R.id.inquity_showphotos);
		// Polled rather than asserted, because the photo view appears only after queued looper
		// work has run.
		waitUntil("the uploaded photo", new Callable<Boolean>() {
			public Boolean call() {
				return photos.getChildCount() == 1;
			}
		});

		// submit
		form.findViewById(R.id.headtitleplus_right_titleText).performClick();
		waitForToast("恭喜您，订单提交成功！");
		JSONArray orders = server.data("consult").getJSONArray("orders");
		// The new order is the last one in the stub server's consult data.
		JSONObject order = orders.getJSONObject(orders.length() - 1);
		assertEquals(2001, order.getLong("CustomerId"));
		assertEquals(101, order.getLong("ServiceItemId"));
		JSONArray records = order.getJSONArray("Records");
		// The symptom text joins the picks with commas, then a newline and the detail text: 咳嗽,发热
		// plus 夜间咳嗽三天.
		assertEquals("症状：咳嗽,发热\n症状详情：夜间咳嗽三天", records.getJSONObject(0).getString("text"));
		// The photo travels as a ConsultFile address on the stub server, not as file data inside
		// the record.
		assertTrue(records.getJSONObject(1).getString("imageUrls").startsWith(server.base + "/diagonline/ConsultFile?id="));

		// After the toast, the inquiry screen goes on to the record list.
		InquiryRecordListActivity list = next(inquiry, InquiryRecordListActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.inquity_recordlist_content);
		waitUntil("the inquiry orders", new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 2;
			}
		});
		assertEquals("陈立华", text(rows.getChildAt(0), R.id.symrecord_name_txt));
		assertEquals("亲友", text(rows.getChildAt(0), R.id.symrecord_Type_txt));
		assertEquals("￥30 待回复", text(rows.getChildAt(0), R.id.symrecord_status));
		// the doctor answers with a picture
		records.put(new JSONObject().put("recordId", 1).put("senderId", 11).put("dateTime", "2026-12-01 09:00")
				.put("text", "").put("imageUrls", server.base + "/diagonline/ConsultFile?id=doctor"));
		click(rows, 0);
		InquityRecordActivity record = next(list, InquityRecordActivity.class);
		final ListView messages = (ListView) record.findViewById(R.id.inquity_record_listview);
		waitUntil("the record", new Callable<Boolean>() {
			public Boolean call() {
				return messages.getChildCount() >= 2;
			}
		});
		// The test expects three messages: the two records sent with the order and the doctor's
		// answer added above.
		assertEquals(3, messages.getAdapter().getCount());
		assertEquals("症状：咳嗽,发热\n症状详情：夜间咳嗽三天", text(messages.getChildAt(0), R.id.tv_chattext_right));
		// Own messages use the right-hand views; the second holds the one uploaded picture.
		assertEquals(1, ((ViewGroup) messages.getChildAt(1).findViewById(R.id.tv_chatimgcontent_right)).getChildCount());
		// Built directly because the wait only ensured two laid-out children; the doctor's answer
		// uses the left-hand views.
		View answer = messages.getAdapter().getView(2, null, messages);
		assertEquals(1, ((ViewGroup) answer.findViewById(R.id.tv_chatimgcontent_left)).getChildCount());
	}

	/** Hands the result the finished screen set back to the screen that started it. */
	static void returnTo(Activity caller, Activity finished) {
		// A screen that did not finish fails the test here instead of handing back a stale result.
		assertTrue(finished.isFinishing());
		// Robolectric matches the starting intent to its request, so the caller's onActivityResult
		// gets this code and data.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** A small JPEG file, as a camera would leave it. */
	static File picture(File file) throws Exception {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				// Red is x*4 (at most 252), green y*5 (at most 235), blue is fixed at 0x80, so no
				// channel spills into another. For example, x=10 and y=2 give red 40, green 10 and
				// blue 128.
				image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x80);
			}
		}
		ImageIO.write(image, "jpg", file);
		// Returning the file lets the call sit inline in the Pictures.files array.
		return file;
	}
}
