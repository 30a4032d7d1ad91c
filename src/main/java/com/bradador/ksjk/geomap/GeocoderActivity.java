/*
 * Shows a map with one marker per string in the "hslist" extra. Each string is split by
 * StringUtils into title, snippet, longitude and latitude, and the entry at the "index" extra is
 * drawn with the marker_on icon. A marker click finds the marker's position in markers, stores the
 * string at that position in selectedInfo and selectedPosition, and posts a MarkerAnimator between
 * its position and a point 50 pixels higher on screen. A later info window click returns the
 * stored string as result 901 under "chosedcenter", but only when the index extra was 0.
 */
package com.bradador.ksjk.geomap;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bradador.ksjk.R;
import com.bradador.ksjk.entity.GeoCity;
import com.bradador.ksjk.ui.GoBookingbyPersonActivity;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarkerAnimator;

/**
 * 方法添加监听地图的事件
 * @funtion 1、地图marker标记点击进行效果处理（弹跳）
 *  2、气泡点击事件处理
 */
public class GeocoderActivity extends BaseActivity implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener {
	/**
	 * The activity forwards its onCreate, onResume, onPause, onSaveInstanceState and onDestroy
	 * calls to this MapView, and map is taken from it.
	 */
	private MapView mapView;
	private AMap map;

	private ImageView backButton;

	/**
	 * Position among the parsed entries whose marker gets marker_on; onInfoWindowClick also checks
	 * it and only returns a result when it is 0.
	 */
	int selectedIndex = 0;

	/**
	 * 全局变量
	 */
	public static GeocoderActivity instance = null;
	private List<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	/**
	 * Markers returned by addMarkers in onCreate, in the order the entries were parsed;
	 * onMarkerClick uses a marker's index here to read the same index of infoList.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Replaced by the "hslist" extra whenever extras exist; getStringArrayList gives null when
	 * that key is absent.
	 */
	private ArrayList<String> infoList = new ArrayList<String>();
	private String selectedInfo = "";
	/**
	 * Set by the last marker click and read by onInfoWindowClick; it stays 0 until a marker is
	 * clicked, so an earlier info window click uses the first string.
	 */
	private int selectedPosition = 0;
	Context context = null;

	StringUtils stringUtils = new StringUtils();

	private ArrayList<GeoCity> cityList = new ArrayList<GeoCity>();

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.geocoder_activity);
		mapView = (MapView) findViewById(R.id.map);
		// MapView must get onCreate with the saved state before its map is used.
		mapView.onCreate(savedInstanceState);
		// Static reference used by onInfoWindowClick to set the result and finish; onDestroy
		// clears it only while it still points here.
		instance = this;
		context = this;

		Bundle data = getIntent().getExtras();
		if (data != null) {
			infoList = data.getStringArrayList("hslist");
			// getInt gives 0 when "index" is absent, so the first parsed entry is then
			// highlighted.
			selectedIndex = data.getInt("index");
		}

		if (map == null) {
			map = mapView.getMap();
		}

		((LinearLayout) findViewById(R.id.headtitleplus_backParentLayout))
				.setVisibility(View.VISIBLE);

		backButton = (ImageView) findViewById(R.id.headtitleplus_backimage);
		// 添加监听地图的事件
		map.setOnMarkerClickListener(this);// 地图marker标记点击进行效果处理（弹跳）
		// 气泡点击事件处理
		map.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		map.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		backButton.setOnClickListener(this);

		String address = "";

		ArrayList<MarkerOptions> markerOptionList = new ArrayList<MarkerOptions>();
		// Counts only entries that produced a marker, so selectedIndex is compared with positions
		// among parsed entries, not positions in infoList.
		int i = 0;
		if (infoList != null) {
			for (String info : infoList) {
				address = info;
				// Fields 1 and 2 become title and snippet, field 3 is longitude and field 4 is
				// latitude.
				String[] mInfoArry = stringUtils.convertStrToArraySize(address);
				if (mInfoArry != null && mInfoArry.length > 1) {

					String longitude = mInfoArry[3];
					String latitude = mInfoArry[4];

					// Double.valueOf throws NumberFormatException on text that is not a number,
					// which ends onCreate at this point.
					double longitude_dou = Double.valueOf(longitude);
					double latitude_dou = Double.valueOf(latitude);

					MarkerOptions markerOptions = new MarkerOptions();
					// LatLng takes latitude first, so field 4 comes before field 3 here.
					markerOptions
							.position(new LatLng(latitude_dou, longitude_dou));
					markerOptions.title(mInfoArry[1]).snippet(mInfoArry[2]);
					
					markerOptions.draggable(true);
					// 判读是否是外部点击在地图上的标记，若是则高亮显示（标记显示不同）
					if (i == selectedIndex) {
						// Example: with selectedIndex 2, only the third parsed entry reaches this
						// branch and gets marker_on; all others get marker_off.
						markerOptions.icon(BitmapDescriptorFactory
								.fromBitmap(BitmapFactory.decodeResource(
										getResources(),
										R.drawable.marker_on)));
					} else {
						markerOptions.icon(BitmapDescriptorFactory
								.fromBitmap(BitmapFactory.decodeResource(
										getResources(),
										R.drawable.marker_off)));
					}
					i++;

					markerOptions.setFlat(true);

					markerOptionList.add(markerOptions);
				}
			}

			// Adds all markers in one call; the true flag asks the map to bring them into view,
			// and the returned list keeps the order of markerOptionList.
			markers = map.addMarkers(markerOptionList, true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Leaves the static reference alone if a newer GeocoderActivity has already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headtitleplus_backimage:// 返回
			// Removes everything drawn on the map before the activity closes.
			map.clear();
			finish();
			break;
		default:
			break;
		}
	}

	// 对marker标注点点击响应事件
	@Override
	public boolean onMarkerClick(Marker marker) {
        // Compares the clicked marker with each stored marker; the matching index i selects the
        // string in infoList.
        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
				if (map != null) {
					//===============Marker标注的移动===================
					final Handler handler = new Handler();
					// Start time for MarkerAnimator, on the uptime clock that Handler timing also
					// uses.
					final long start = SystemClock.uptimeMillis();
					Projection proj = map.getProjection();
					LatLng startPosition = null;
					Point startPoint;

					// Parses the entry again to get the marker's original position from fields 3
					// and 4, as in onCreate.
					String[] mInfoArry = stringUtils.convertStrToArraySize(infoList.get(i));

					if (mInfoArry != null && mInfoArry.length > 0) {

						String longitude = mInfoArry[3];
						String latitude = mInfoArry[4];

						double longitude_dou = Double.valueOf(longitude);
						double latitude_dou = Double.valueOf(latitude);
						startPosition = new LatLng(latitude_dou,
								longitude_dou);
					}

					// Projects the original position to screen pixels, moves it 50 pixels up
					// (negative y is up) and converts it back, so startLatLng is the raised point.
					startPoint = proj.toScreenLocation(startPosition);
					startPoint.offset(0, -50);

					final LatLng startLatLng = proj.fromScreenLocation(startPoint);

					final BounceInterpolator interpolator = new BounceInterpolator();

                    // MarkerAnimator receives the start time, the bounce interpolator, both
                    // positions, the marker and this handler, and runs on the handler's looper.
                    handler.post(new MarkerAnimator(this, start, interpolator,
                            startPosition, startLatLng, marker, handler));
                    
					// Saved for onInfoWindowClick, which reads selectedPosition instead of the
					// marker it is given.
					selectedInfo = infoList.get(i);
					selectedPosition = i;
					Log.i("223:", selectedInfo);

				}
			}
		}
		// Returning false leaves the map's own click handling in place, such as showing the info
		// window.
		return false;
	}

	// 对marker标注的InfoWindow赋值
	@Override
	public View getInfoContents(Marker marker) {
		// Inflates a new layout on each call, so markers never share a view.
		View infoContent = getLayoutInflater().inflate(
				R.layout.geocoder_customer_infowindows, null);
		fillInfoWindow(marker, infoContent);
		return infoContent;
	}

	// 对marker标注的InfoWindow赋值
	@Override
	public View getInfoWindow(Marker marker) {
		// Same layout and filling as getInfoContents; a non-null view here supplies the whole info
		// window.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.geocoder_customer_infowindows, null);
		fillInfoWindow(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Uses the position from the last marker click, not the marker argument.
		selectedInfo = infoList.get(selectedPosition);
		Log.i("252:", selectedInfo);
		// A click returns a result only when the index extra was 0; otherwise it does nothing.
		if (selectedIndex == 0) {
			Intent intent = new Intent(context, GoBookingbyPersonActivity.class);
			if (selectedInfo != null) {
				Bundle data = new Bundle();
				data.putString("chosedcenter", selectedInfo);
				intent.putExtras(data);
			}
			// Result code 901 carries the chosen string under "chosedcenter"; instance is normally
			// this activity.
			instance.setResult(901, intent);
			instance.finish();
		}
	}

	/**
	 * 填充infoWindow
	 */
	private static void fillInfoWindow(Marker marker, View infoWindow) {
		// A null title or snippet shows empty text; otherwise the whole text is coloured, the
		// title orange at size 15 and the snippet blue at size 14.
		String title = marker.getTitle();
		TextView titleText = (TextView) infoWindow.findViewById(R.id.title);
		if (title != null) {
			SpannableString titleInfo = new SpannableString(title);
			titleInfo.setSpan(new ForegroundColorSpan(infoWindow.getResources()
					.getColor(R.color.color_kangsui_orange)), 0, titleInfo.length(), 0);
			titleText.setTextSize(15);
			titleText.setText(titleInfo);
		} else
			titleText.setText("");
		String snippet = marker.getSnippet();
		TextView snippetText = (TextView) infoWindow.findViewById(R.id.snippet);
		if (snippet != null) {
			SpannableString snippetInfo = new SpannableString(snippet);
			snippetInfo.setSpan(new ForegroundColorSpan(infoWindow.getResources()
					.getColor(R.color.color_kangsui_blue)), 0, snippetInfo.length(), 0);
			snippetText.setTextSize(14);
			snippetText.setText(snippetInfo);
		} else
			snippetText.setText("");
	}
}
