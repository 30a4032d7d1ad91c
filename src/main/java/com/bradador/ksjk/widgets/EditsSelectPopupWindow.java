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

/**
 * A bottom popup listing pickerState's options, with search and prev, next and done navigation
 * across linked fields.
 */
public class EditsSelectPopupWindow extends PopupWindow
		implements View.OnClickListener, View.OnTouchListener
{
	public Boolean dismissed;
	protected final static String tag = null;

	private Button prevButton;
	private Button nextButton;
	private Button doneButton;
	private ClearEditText searchEdit;
	private PopupListAdapter adapter;
	private Activity activity;
	private View popupView;
	private ViewItemHolder pickerState;
	private ListView listView;
	private Rect visibleRect;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

	public EditsSelectPopupWindow(Activity paramActivity,
			ViewItemHolder paramPickerState,
			AdapterView.OnItemClickListener listener)
	{
		super(paramActivity);
		this.adapter = null;
		this.pickerState = null;
		this.dismissed = Boolean.valueOf(false);
		this.visibleRect = new Rect();
		this.activity = paramActivity;
		// Works on a holder built from the one passed in; the sorting below applies to this
		// holder's children.
		this.pickerState = new ViewItemHolder(paramPickerState);
		this.characterParser = CharacterParser.getInstance();
		this.pinyinComparator = new PinyinComparator();
		// Must run after the parser, comparator and holder are set, since sortByLetter does
		// nothing while any is null.
		sortByLetter();
		this.popupView = ((LayoutInflater) this.activity
				.getSystemService("layout_inflater")).inflate(
				R.layout.popup_editlist, null);
		this.listView = ((ListView) this.popupView.findViewById(R.id.popup_list));
		this.adapter = new PopupListAdapter(paramActivity,
				this.pickerState.children);
		// Letters are shown under the same flag that enables letter sorting.
		this.adapter.setShowLetter(paramPickerState.selected);
		this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(listener);
		this.listView.setChoiceMode(1);
		this.listView.setItemChecked(0, true);
		this.prevButton = ((Button) this.popupView.findViewById(R.id.btn_prev));
		this.prevButton.setOnClickListener(this);
		this.nextButton = ((Button) this.popupView.findViewById(R.id.btn_next));
		this.nextButton.setOnClickListener(this);
		this.doneButton = ((Button) this.popupView.findViewById(R.id.btn_done));
		this.doneButton.setOnClickListener(this);
		this.searchEdit = ((ClearEditText) this.popupView
				.findViewById(R.id.editSearch));
		this.searchEdit
				.setHint("" + this.searchEdit.getHint() + this.pickerState.label);

		if (paramPickerState.view != null) paramPickerState.view
				.setOnFocusChangeListener(new FocusListener(this));
		this.searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		setContentView(this.popupView);
		setWidth(-1);
		setHeight(-2);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(16777215));
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		// The keyboard is hidden only when there is a field view to take the window token from.
		if (this.pickerState.view != null)
			localInputMethodManager.hideSoftInputFromWindow(
					this.pickerState.view.getWindowToken(), 0);

		this.popupView.setOnTouchListener(new PopupTouchListener2(this));
	}

	public static View getPopupView(EditsSelectPopupWindow paramEditsSelectPopupWindow)
	{
		return paramEditsSelectPopupWindow.popupView;
	}

	public static Activity getActivity(EditsSelectPopupWindow paramEditsSelectPopupWindow)
	{
		return paramEditsSelectPopupWindow.activity;
	}

	public final void showAt(View paramView)
	{
		setFocusable(true);
		showAtLocation(paramView, 81, 0, 0);
		// Requires pickerState.view to be non-null, since scrollToView reads its parent.
		scrollToView(this.pickerState.view);
	}

	// Scrolls the enclosing ScrollView so the view is not hidden behind the popup
	private void scrollToView(View paramView)
	{
		ViewParent localViewParent = paramView.getParent();
		ScrollView localScrollView = null;

		while (localViewParent != null)
		{
			// The class must match exactly: ScrollView subclasses are skipped and the search
			// continues upward.
			if (localViewParent.getClass() == ScrollView.class)
			{
				localScrollView = (ScrollView) localViewParent;
				break;
			}

			localViewParent = localViewParent.getParent();
		}

		if (localScrollView != null)
		{
			View localView = getContentView();
			// Both specs 0 measure the popup unconstrained, giving its natural height.
			localView.measure(0, 0);
			int i = localView.getMeasuredHeight();

			DisplayMetrics localDisplayMetrics = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);

			// The screen strip the popup will cover. On a 1920 px screen with a 600 px popup, its
			// top is 1319.
			this.visibleRect.set(0, localDisplayMetrics.heightPixels - i - 1, localDisplayMetrics.widthPixels - 1, localDisplayMetrics.heightPixels - 1);

			Rect localRect = new Rect();
			paramView.getGlobalVisibleRect(localRect);
			// Keeps the field plus two more field heights above the popup. A field spanning 1200
			// to 1300 becomes 1500, so it scrolls by 1500 − 1319 = 181; a negative value scrolls
			// up.
			localRect.bottom += 2 * localRect.height();
			int j = localRect.bottom - this.visibleRect.top;
			int k = localRect.height();

			// Non-null exactly when the loop stopped on a ScrollView.
			if (localViewParent != null)
				localScrollView.smoothScrollBy(0, j);
		}
	}

	@SuppressLint("Recycle")
	public void onClick(View paramView)
	{
		// Prev moves to previousItem and next moves to parent.
		ViewItemHolder localViewItemHolder1 = this.pickerState.previousItem;
		ViewItemHolder localViewItemHolder2 = this.pickerState.parent;
		switch (paramView.getId())
		{
		case R.id.btn_prev:
			if (localViewItemHolder1 != null)
			{
				localViewItemHolder1.view.requestFocus();
				localViewItemHolder1.view.performClick();
				// A disabled target closes the popup and toggles the keyboard instead of moving to
				// it.
				if (!localViewItemHolder1.enabled)
				{
					dismissPopup();
					((InputMethodManager) this.activity
							.getSystemService("input_method"))
							.toggleSoftInput(0, 2);
				}
				else {
					scrollToView(localViewItemHolder1.view);
				}
			}
			else {
				dismissPopup();
			}
			break;
		case R.id.btn_next:
			if (localViewItemHolder2 != null)
			{
				localViewItemHolder2.view.requestFocus();
				localViewItemHolder2.view.performClick();
				if (!localViewItemHolder2.enabled)
				{
					dismissPopup();
					((InputMethodManager) this.activity
							.getSystemService("input_method"))
							.toggleSoftInput(0, 2);
				}
				else {
					scrollToView(localViewItemHolder2.view);
				}
			}
			else {
				dismissPopup();
			}
			break;
		case R.id.btn_done:
			if (this.pickerState.view != null) this.pickerState.view
					.requestFocus();
			dismissPopup();
		}
	}

	public final ViewItemHolder getPickerState()
	{
		return this.pickerState;
	}

	private void sortByLetter()
	{
		if ((this.pinyinComparator != null) && (this.characterParser != null) && (this.pickerState != null) && (this.pickerState.selected))
		{
			for (FormOption localFormOption : this.pickerState.children)
			{
				String str1 = localFormOption.name;
				// The letter is the uppercased first character of the name's spelling, or "#" when
				// that is not A–Z. A spelling of "zhang" gives "Z". Each spelling needs at least
				// one character.
				String str2 = this.characterParser.getSelling(str1)
						.substring(0, 1);
				String str3 = str2.toUpperCase();

				if (str3.matches("[A-Z]"))
					localFormOption.letter = str2.toUpperCase();
				else {
					localFormOption.letter = "#";
				}
			}
			Collections.sort(this.pickerState.children, this.pinyinComparator);
		}
	}

	public static void filterList(EditsSelectPopupWindow paramEditsSelectPopupWindow, String paramString)
	{
		ViewItemHolder filterState = new ViewItemHolder();
		if (paramEditsSelectPopupWindow.pickerState != null)
		{
			// An empty query restores the full list. Otherwise a name is kept when it contains the
			// query or its spelling starts with it; matching is case-sensitive.
			if (TextUtils.isEmpty(paramString)) {
				filterState = paramEditsSelectPopupWindow.pickerState;
			} else {
				filterState.children.clear();

				for (FormOption localFormOption : paramEditsSelectPopupWindow.pickerState.children) {
					String str = localFormOption.name;
					if ((str.indexOf(paramString.toString()) != -1) || (paramEditsSelectPopupWindow.characterParser.getSelling(str).startsWith(paramString.toString())))
						filterState.children.add(localFormOption);
				}
			}
		}

		Collections.sort(filterState.children, paramEditsSelectPopupWindow.pinyinComparator);
		// The adapter is detached while its contents are replaced and reattached afterwards.
		paramEditsSelectPopupWindow.listView.setAdapter(null);

		paramEditsSelectPopupWindow.adapter.clear();

		for (int i = 0; i < filterState.children.size(); i++) {
			String str = filterState.children.get(i).name;
			paramEditsSelectPopupWindow.adapter.add(filterState.children.get(i));
		}

		paramEditsSelectPopupWindow.listView.setAdapter(paramEditsSelectPopupWindow.adapter);
		paramEditsSelectPopupWindow.listView.setSelection(filterState.index);
		paramEditsSelectPopupWindow.listView.setItemChecked(filterState.index, true);
		paramEditsSelectPopupWindow.adapter.notifyDataSetChanged();
	}

	public final void applyState(ViewItemHolder paramViewItemHolder)
	{
		if (paramViewItemHolder != null)
		{
			this.pickerState = null;
			this.pickerState = new ViewItemHolder(paramViewItemHolder);
			this.adapter.setShowLetter(paramViewItemHolder.selected);
			sortByLetter();
			// A disabled state closes the popup instead of refilling the list.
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
				// Unlike the constructor, the hint is replaced with a fixed prefix plus the label.
				this.searchEdit.setHint("查找" + this.pickerState.label);
			}
			else {
				dismissPopup();
			}
		}
	}

	public static void dismissWindow(EditsSelectPopupWindow paramEditsSelectPopupWindow)
	{
		paramEditsSelectPopupWindow.dismissPopup();
	}

	private void dismissPopup()
	{
		dismiss();
		// Only ever set to true here; nothing in this class sets it back to false.
		this.dismissed = Boolean.valueOf(true);
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
		}
		// Every touch on the popup is consumed.
		return true;
	}
}
