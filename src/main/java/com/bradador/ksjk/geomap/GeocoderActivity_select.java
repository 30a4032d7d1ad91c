/*
 * Lets the user pick an exam center on a map. Each ExamCenterInfo in the "examCenterInfolist"
 * extra becomes a marker at its coordinate, the one at "index" gets marker_on, and a ViewPager
 * sits above the map. A marker click moves the pager to the same index and records that center;
 * highlightMarker swaps icons and posts a SelectMarkerAnimator bounce for a given position.
 * onCreate already sets result 901 with the first selected center, so any finish returns it, and
 * an info window click replaces that result when the index extra was 0. The static instance, the
 * static examCenterList and the static accessors let other classes read and change this state.
 */
package com.bradador.ksjk.geomap;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import unnamed.ExamCenterInfo;
import unnamed.MapTouchListener;
import unnamed.ProductFragmentPagerAdapter;
import unnamed.SelectMarkerAnimator;
import unnamed.SelectPageChangeListener;

public class GeocoderActivity_select extends BaseActivity implements
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener {
	private MapView mapView;
	private AMap map;

	private ImageView backButton;
	private LinearLayout pagerLayout;

	/**
	 * onCreate reads examCenterList at this index directly, so it must be a valid index;
	 * onInfoWindowClick returns a result only when it is 0.
	 */
	int selectedIndex = 0;

	/**
	 * 全局变量
	 */
	public static GeocoderActivity_select instance = null;
	private List<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Static, so it outlives the activity and keeps the list from an earlier launch when no extras
	 * arrive.
	 */
	public static ArrayList<ExamCenterInfo> examCenterList = new ArrayList<ExamCenterInfo>();

	private int selectedPosition = 0;
	Context context = null;

	/**
	 * Center placed in the result; it starts as the center at selectedIndex and changes on marker
	 * clicks or through setSelectedCenter.
	 */
	private ExamCenterInfo selectedCenter;

	StringUtils stringUtils = new StringUtils();

	private ArrayList<GeoCity> cityList = new ArrayList<GeoCity>();

	private ViewPager viewPager;
	private ProductFragmentPagerAdapter pagerAdapter;
	int pageIndex = 0;

	/**
	 * Written into the result as "hslist_pos"; it is still 0 when onCreate writes it and changes
	 * only through setHsListPosition.
	 */
	private int hsListPosition = 0;

	/**
	 * The launch intent is reused as the result intent, so its original extras go back together
	 * with the added ones.
	 */
	private Intent intent;

	/**
	 * Each static accessor takes the activity as its argument; getMarkers hands out the live list
	 * that highlightMarker also uses.
	 */
	public static List getMarkers(GeocoderActivity_select instance) {
		return instance.markers;
	}

	public static LinearLayout getPagerLayout(GeocoderActivity_select instance) {
		return instance.pagerLayout;
	}

	public static ViewPager getViewPager(GeocoderActivity_select instance) {
		return instance.viewPager;
	}

	public static void setSelectedCenter(GeocoderActivity_select instance,
			ExamCenterInfo selectedCenter) {
		instance.selectedCenter = selectedCenter;
	}

	public static ExamCenterInfo getSelectedCenter(
			GeocoderActivity_select instance) {
		return instance.selectedCenter;
	}

	public static Intent getLaunchIntent(GeocoderActivity_select instance) {
		return instance.intent;
	}

	public static void setHsListPosition(GeocoderActivity_select instance,
			int position) {
		instance.hsListPosition = position;
	}

	public static int getHsListPosition(GeocoderActivity_select instance) {
		return instance.hsListPosition;
	}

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
		instance = this;
		context = this;
		intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// The serialized list replaces the static one whenever extras exist.
			examCenterList = (ArrayList<ExamCenterInfo>) data
					.getSerializable("examCenterInfolist");
			selectedIndex = data.getInt("index");
		}

		// 只有一个体检中心时提示用户
		if (examCenterList.size() == 1) {
			Toast.makeText(context, "您只有一个体检中心可供选择", Toast.LENGTH_SHORT)
					.show();
		}

		pagerAdapter = new ProductFragmentPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setContext(context);

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerLayout = (LinearLayout) findViewById(R.id.pager_layout);

		viewPager.setAdapter(pagerAdapter);
		// Keeps up to four pages alive on each side of the current page; the gap between pages
		// comes from a dimension resource.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setPageMargin(getResources().getDimensionPixelSize(
				R.dimen.adver_point_width));
		SelectPageChangeListener pageChangedListener = new SelectPageChangeListener(
				this);
		viewPager.setOnPageChangeListener(pageChangedListener);
		pagerLayout.setOnTouchListener(new MapTouchListener(this));

		if (map == null) {
			map = mapView.getMap();
		}

		backButton = (ImageView) findViewById(R.id.headtitleplus_backimage);
		// The back button only finishes, so the caller receives the result set at the end of
		// onCreate.
		backButton.setOnClickListener(new GeocoderActivitySelectBackListener(this));
		// 添加监听地图的事件
		map.setOnMarkerClickListener(this);// 地图marker标记点击进行效果处理（弹跳）
		// 气泡点击事件处理
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式

		ArrayList<MarkerOptions> markerOptionList = new ArrayList<MarkerOptions>();
		ExamCenterInfo mExamCenterInfo_default;
		// Read before the loop, so selectedIndex must be within examCenterList.
		selectedCenter = examCenterList.get(selectedIndex);
		// Counts only non-null centers, so selectedIndex is compared with positions among non-null
		// entries.
		int i = 0;
		if (examCenterList != null) {
			for (ExamCenterInfo mExamCenterInfo : examCenterList) {
				mExamCenterInfo_default = mExamCenterInfo;
				if (mExamCenterInfo_default != null) {
					String coordinate = mExamCenterInfo_default
							.getCoordinate();
					// The coordinate string splits into longitude at 0 and latitude at 1; LatLng
					// takes latitude first.
					String[] aArray = new StringUtils()
							.convertStrToArray(coordinate);
					String longitude = aArray[0];
					String latitude = aArray[1];
					double longitude_dou = Double.valueOf(longitude);
					double latitude_dou = Double.valueOf(latitude);

					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions
							.position(new LatLng(latitude_dou, longitude_dou));

					markerOptions.draggable(true);
					// 判读是否是外部点击在地图上的标记，若是则高亮显示（标记显示不同）
					if (i == selectedIndex) {
						// Example: with selectedIndex 1, only the second non-null center reaches
						// this branch and gets marker_on.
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

			// The returned markers keep the order of markerOptionList, so index i matches
			// examCenterList when no entry is null.
			markers = map.addMarkers(markerOptionList, true);
		}
		// Setting result 901 here means finishing by the back button or from elsewhere still
		// returns the first selected center and hslist_pos 0.
		Bundle data1 = new Bundle();
		data1.putSerializable("chosedcenter", selectedCenter);
		data1.putInt("hslist_pos", hsListPosition);
		intent.putExtras(data1);
		setResult(901, intent);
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
	}

	// 对marker标注点点击响应事件
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The clicked marker's index sets the pager page, the selected center and
		// selectedPosition.
		for (int i = 0; i < markers.size(); i++) {
			if (marker.equals(markers.get(i))) {

				if (map != null) {
					viewPager.setCurrentItem(i);

					selectedCenter = examCenterList.get(i);
					selectedPosition = i;

				}
			}
		}
		// Returning false leaves the map's own click handling in place.
		return false;
	}

	// 自定义InfoWindow效果不采用
	@Override
	public View getInfoContents(Marker marker) {
		// Returning null from both adapter methods keeps the map's default info window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Uses the position from the last marker click; the new intent with "chosedcenter"
		// replaces the result from onCreate and carries no "hslist_pos".
		selectedCenter = examCenterList.get(selectedPosition);
		if (selectedIndex == 0) {
			Intent intent = new Intent(context, GoBookingbyPersonActivity.class);
			if (selectedCenter != null) {
				Bundle data = new Bundle();
				data.putSerializable("chosedcenter", selectedCenter);
				intent.putExtras(data);
			}
			instance.setResult(901, intent);
			instance.finish();
		}
	}

	/**
	 * Sets each of the first examCenterList.size() markers to marker_off and, when the loop
	 * reaches position, gives the passed marker marker_on and starts its bounce. Example: with
	 * three centers and position 1, marker 0 goes off, marker 1 goes off and then the passed
	 * marker goes on, and marker 2 goes off. markers must hold at least as many entries as
	 * examCenterList.
	 */
	public final void highlightMarker(int position, Marker marker) {
		for (int i = 0; i < examCenterList.size(); i++) {
			markers.get(i).setIcon(
					BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.marker_off)));
			if (i == position) {
				marker.setIcon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(getResources(),
								R.drawable.marker_on)));
				// ===============Marker标注的移动===================
				final Handler handler = new Handler();
				final long start = SystemClock.uptimeMillis();
				Projection proj = map.getProjection();
				LatLng startPosition = null;
				Point startPoint;
				ExamCenterInfo mExamCenterInfo_default = examCenterList
						.get(position);

				if (mExamCenterInfo_default != null) {
					String coordinate = mExamCenterInfo_default
							.getCoordinate();
					String[] aArray = new StringUtils()
							.convertStrToArray(coordinate);
					String longitude = aArray[0];
					String latitude = aArray[1];

					double longitude_dou = Double.valueOf(longitude);
					double latitude_dou = Double.valueOf(latitude);
					startPosition = new LatLng(latitude_dou, longitude_dou);
				}

				// The bounce runs between the center's coordinate and a point 50 pixels above it
				// on screen, projected back to a LatLng, with the uptime start time.
				startPoint = proj.toScreenLocation(startPosition);
				startPoint.offset(0, -50);

				final LatLng startLatLng = proj.fromScreenLocation(startPoint);

				final BounceInterpolator interpolator = new BounceInterpolator();

				handler.post(new SelectMarkerAnimator(this, start, interpolator,
						startPosition, startLatLng, marker, handler));
			}
		}
	}

}
