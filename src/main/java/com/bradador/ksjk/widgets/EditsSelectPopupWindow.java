/*
 * A popup that lists the FormOption children of a ViewItemHolder for picking, with a search box,
 * previous, next and done buttons, and an item-click listener supplied by the caller. The
 * constructor builds pickerState from the given holder. When the holder's selected flag is set, it
 * tags and sorts the options by letter, then fills the list and hides the soft keyboard of the
 * holder's view. filterList rebuilds the adapter from options matching a query, and applyState
 * swaps in a new holder and either refreshes the list or closes. showAt places the popup and
 * scrolls an enclosing ScrollView so the target view sits above it.
 */
package com.bradador.ksjk.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.CharacterParser;
import com.bradador.ksjk.utils.PinyinComparator;

import java.util.Collections;

import unnamed.FocusListener;
import unnamed.FormOption;
import unnamed.PopupListAdapter;
import unnamed.PopupTouchListener2;
import unnamed.SearchTextWatcher2;
import unnamed.ViewItemHolder;

public class EditsSelectPopupWindow extends PopupWindow
		implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Set to true only by dismissPopup; other calls to dismiss() leave it false.
	 */
	public Boolean dismissed;
	protected final static String tag = null;

	private Button prevButton;
	private Button nextButton;
	private Button doneButton;
	private ClearEditText searchEdit;
	private PopupListAdapter adapter;
	private Activity activity;
	private View popupView;
	/**
	 * Built from the holder passed in through ViewItemHolder's copy constructor, and replaced by
	 * applyState.
	 */
	private ViewItemHolder pickerState;
	private ListView listView;
	/**
	 * The display area the popup covers at the bottom of the screen, recomputed on each
	 * scrollToView call.
	 */
	private Rect visibleRect;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

	public EditsSelectPopupWindow(Activity activity,
			ViewItemHolder state,
			AdapterView.OnItemClickListener listener)
	{
		super(activity);
		this.adapter = null;
		this.pickerState = null;
		this.dismissed = Boolean.valueOf(false);
		this.visibleRect = new Rect();
		this.activity = activity;
		this.pickerState = new ViewItemHolder(state);
		this.characterParser = CharacterParser.getInstance();
		this.pinyinComparator = new PinyinComparator();
		// Runs before the adapter is built so the list starts in sorted order. It needs
		// characterParser and pinyinComparator set first, or it does nothing.
		sortByLetter();
		this.popupView = ((LayoutInflater) this.activity
				.getSystemService("layout_inflater")).inflate(
				R.layout.popup_editlist, null);
		this.listView = ((ListView) this.popupView.findViewById(R.id.popup_list));
		this.adapter = new PopupListAdapter(activity,
				this.pickerState.children);
		// Letters show under the same selected flag that enables sorting.
		this.adapter.setShowLetter(state.selected);
		this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(listener);
		this.listView.setChoiceMode(1);
		// The first row starts checked.
		this.listView.setItemChecked(0, true);
		this.prevButton = ((Button) this.popupView.findViewById(R.id.btn_prev));
		this.prevButton.setOnClickListener(this);
		this.nextButton = ((Button) this.popupView.findViewById(R.id.btn_next));
		this.nextButton.setOnClickListener(this);
		this.doneButton = ((Button) this.popupView.findViewById(R.id.btn_done));
		this.doneButton.setOnClickListener(this);
		this.searchEdit = ((ClearEditText) this.popupView
				.findViewById(R.id.editSearch));
		// The holder's label is appended to the hint the layout gives.
		this.searchEdit
				.setHint("" + this.searchEdit.getHint() + this.pickerState.label);

		if (state.view != null) state.view
				.setOnFocusChangeListener(new FocusListener(this));
		this.searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		setContentView(this.popupView);
		setWidth(-1);
		setHeight(-2);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(16777215));
		InputMethodManager inputManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		// The keyboard is hidden only when the holder carries a view, whose window token is
		// needed.
		if (this.pickerState.view != null)
			inputManager.hideSoftInputFromWindow(
					this.pickerState.view.getWindowToken(), 0);

		this.popupView.setOnTouchListener(new PopupTouchListener2(this));
	}

	public static View getPopupView(EditsSelectPopupWindow popup)
	{
		return popup.popupView;
	}

	public static Activity getActivity(EditsSelectPopupWindow popup)
	{
		return popup.activity;
	}

	public final void showAt(View view)
	{
		setFocusable(true);
		showAtLocation(view, 81, 0, 0);
		// Scrolling runs after showing, so the target view is moved clear of the popup.
		scrollToView(this.pickerState.view);
	}

	// Scrolls the enclosing ScrollView so the view is not hidden behind the popup
	private void scrollToView(View view)
	{
		ViewParent parent = view.getParent();
		ScrollView scrollView = null;

		// Climbs the parents to the first one whose class is exactly ScrollView; subclasses do not
		// match.
		while (parent != null)
		{
			if (parent.getClass() == ScrollView.class)
			{
				scrollView = (ScrollView) parent;
				break;
			}

			parent = parent.getParent();
		}

		if (scrollView != null)
		{
			View contentView = getContentView();
			// Measuring with unspecified specs gives the popup content's natural height.
			contentView.measure(0, 0);
			int i = contentView.getMeasuredHeight();

			DisplayMetrics metrics = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// The rectangle spans the bottom i pixels of the display, full width.
			this.visibleRect.set(0, metrics.heightPixels - i - 1, metrics.widthPixels - 1, metrics.heightPixels - 1);

			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			// The view's rect is stretched down by twice its height. Example: a view from 900 to
			// 960 becomes 900 to 1080, and with the popup top at 1000 the scroll is j = 80.
			rect.bottom += 2 * rect.height();
			int j = rect.bottom - this.visibleRect.top;
			int k = rect.height();

			if (parent != null)
				scrollView.smoothScrollBy(0, j);
		}
	}

	@SuppressLint("Recycle")
	public void onClick(View view)
	{
		// Prev moves focus to previousItem and Next to parent; when the target is null, the popup
		// just closes.
		ViewItemHolder previous = this.pickerState.previousItem;
		ViewItemHolder next = this.pickerState.parent;
		switch (view.getId())
		{
		case R.id.btn_prev:
			if (previous != null)
			{
				previous.view.requestFocus();
				previous.view.performClick();
				// An enabled target gets scrolled into view. Otherwise the popup closes and the
				// keyboard is toggled.
				if (!previous.enabled)
				{
					dismissPopup();
					((InputMethodManager) this.activity
							.getSystemService("input_method"))
							.toggleSoftInput(0, 2);
				}
				else {
					scrollToView(previous.view);
				}
			}
			else {
				dismissPopup();
			}
			break;
		case R.id.btn_next:
			if (next != null)
			{
				next.view.requestFocus();
				next.view.performClick();
				if (!next.enabled)
				{
					dismissPopup();
					((InputMethodManager) this.activity
							.getSystemService("input_method"))
							.toggleSoftInput(0, 2);
				}
				else {
					scrollToView(next.view);
				}
			}
			else {
				dismissPopup();
			}
			break;
		case R.id.btn_done:
			// Focus returns to the holder's own view before closing.
			if (this.pickerState.view != null) this.pickerState.view
					.requestFocus();
			dismissPopup();
		}
	}

	public final ViewItemHolder getPickerState()
	{
		return this.pickerState;
	}

	/**
	 * Runs only when both helpers exist and the holder's selected flag is true.
	 */
	private void sortByLetter()
	{
		if ((this.pinyinComparator != null) && (this.characterParser != null) && (this.pickerState != null) && (this.pickerState.selected))
		{
			for (FormOption option : this.pickerState.children)
			{
				String name = option.name;
				// Example: a getSelling result starting with "b" gives letter "B"; one starting
				// with a digit gives "#".
				String initial = this.characterParser.getSelling(name)
						.substring(0, 1);
				String upperInitial = initial.toUpperCase();

				if (upperInitial.matches("[A-Z]"))
					option.letter = initial.toUpperCase();
				else {
					option.letter = "#";
				}
			}
			Collections.sort(this.pickerState.children, this.pinyinComparator);
		}
	}

	/**
	 * Keeps options whose name contains the query or whose getSelling result starts with it. An
	 * empty query lists every child of pickerState. If pickerState is null, a new holder's
	 * children are used.
	 */
	public static void filterList(EditsSelectPopupWindow popup, String query)
	{
		ViewItemHolder filterState = new ViewItemHolder();
		if (popup.pickerState != null)
		{
			if (TextUtils.isEmpty(query)) {
				filterState = popup.pickerState;
			} else {
				filterState.children.clear();

				for (FormOption option : popup.pickerState.children) {
					String str = option.name;
					if ((str.indexOf(query.toString()) != -1) || (popup.characterParser.getSelling(str).startsWith(query.toString())))
						filterState.children.add(option);
				}
			}
		}

		Collections.sort(filterState.children, popup.pinyinComparator);
		// The adapter is detached while it is cleared and refilled, then reattached.
		popup.listView.setAdapter(null);

		popup.adapter.clear();

		for (int i = 0; i < filterState.children.size(); i++) {
			String str = filterState.children.get(i).name;
			popup.adapter.add(filterState.children.get(i));
		}

		popup.listView.setAdapter(popup.adapter);
		// Selection uses the index of whichever holder was used for filtering.
		popup.listView.setSelection(filterState.index);
		popup.listView.setItemChecked(filterState.index, true);
		popup.adapter.notifyDataSetChanged();
	}

	/**
	 * A null state does nothing. Otherwise pickerState is replaced and re-sorted. An enabled
	 * holder refills the list and checks its index, and a disabled one closes the popup.
	 */
	public final void applyState(ViewItemHolder state)
	{
		if (state != null)
		{
			this.pickerState = null;
			this.pickerState = new ViewItemHolder(state);
			this.adapter.setShowLetter(state.selected);
			sortByLetter();
			if (this.pickerState.enabled)
			{
				this.adapter.clear();
				for (int i = 0; i < this.pickerState.children.size(); i++) {
					String str = this.pickerState.children.get(i).name;

					this.adapter.add(this.pickerState.children.get(i));
				}
				this.adapter.notifyDataSetChanged();
				this.listView.setSelection(this.pickerState.index);
				this.listView.setItemChecked(this.pickerState.index, true);
				// The hint is rebuilt from a fixed prefix and the new label rather than appended
				// to the current hint as in the constructor.
				this.searchEdit.setHint("查找" + this.pickerState.label);
			}
			else {
				dismissPopup();
			}
		}
	}

	public static void dismissWindow(EditsSelectPopupWindow popup)
	{
		popup.dismissPopup();
	}

	private void dismissPopup()
	{
		dismiss();
		this.dismissed = Boolean.valueOf(true);
	}

	/**
	 * Consumes every event without acting on it.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		}
		return true;
	}
}
