/*
 * Shows one examCenterList entry as a pager card. newInstance packs the entry text into content.
 * onCreateView splits that content into two text views and up to five star images, and wires the
 * button to a TestFragmentClickListener. Content survives recreation through the saved Bundle
 * under TestFragment:Content. The static list tracks each newInstance fragment until destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.TestFragmentClickListener;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoreItemFragment extends Fragment
{
	/**
	 * Keeps every fragment built by newInstance. Entries are removed when the fragment is destroyed.
	 */
	private static List<StoreItemFragment> fragments = new ArrayList<StoreItemFragment>();

	public int position;
	private Button button;
	private String content = "???";

	public static Button getButton(StoreItemFragment fragment) {
		return fragment.button;
	}

	public static StoreItemFragment newInstance(String text, int position) {
		StoreItemFragment fragment = new StoreItemFragment();
		StringBuilder builder = new StringBuilder();
		// Content is text repeated 20 times with spaces between. The trailing space is
		// dropped, so "a" becomes 20 copies of "a" in 39 characters.
		for (int i = 0; ; i++) {
			if (i >= 20) {
				builder.deleteCharAt(-1 + builder.length());
				fragment.content = builder.toString();
				fragment.position = position;
				fragments.add(fragment);
				return fragment;
			}
			builder.append(text).append(" ");
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored state replaces content only when the key is present, so a fresh fragment keeps
		// what newInstance set.
		if ((savedInstanceState == null) || (!savedInstanceState.containsKey("TestFragment:Content")))
			return;
		this.content = savedInstanceState.getString("TestFragment:Content");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		RelativeLayout newsItemView = (RelativeLayout)View.inflate(getActivity(), R.layout.news_list_item, null);

		TextView ViewT= (TextView)newsItemView.findViewById(R.id.examcencer);
		TextView addrT= (TextView)newsItemView.findViewById(R.id.addr);
		ImageView[] gradeImgs={(ImageView)newsItemView.findViewById(R.id.pingfen_1),
				(ImageView)newsItemView.findViewById(R.id.pingfen_2),
				(ImageView)newsItemView.findViewById(R.id.pingfen_3),
				(ImageView)newsItemView.findViewById(R.id.pingfen_4),
				(ImageView)newsItemView.findViewById(R.id.pingfen_5)
		};


		StringUtils stringUtils=new StringUtils();
		String rowStr=this.content;

		// Field 0 is the grade, field 1 goes to the examcencer title and field 2 to the addr view;
		// each is read after its first = sign.
		String[] splitStr=stringUtils.convertStrToArray(rowStr);
		splitStr[1].toString();

		// Numbering starts at 1, so position 0 shows as "1." followed by the value.
		ViewT.setText((this.position+1)+"."+parseValue(splitStr[1].toString()));
		addrT.setText(parseValue(splitStr[2].toString()));


		// Example: grade 3.5 fills stars 0 to 2 and puts a half star at index 3. The integer part
		// may be at most 5, the number of star images.
		double grade=Double.parseDouble(parseValue(splitStr[0].toString()));
		int gradeF=(int) grade;

		for (int i = 0; i < gradeF; i++) {
			System.out.println(i);
			gradeImgs[i].setImageResource(R.drawable.huangsexingxing);
		}

		// half star right after the full stars
		if(grade-gradeF>0 && gradeF<gradeImgs.length){
			gradeImgs[gradeF].setImageResource(R.drawable.banxing);
		}

		button=(Button)newsItemView.findViewById(R.id.centerSelet_btn);
		button.requestFocus();
		button.setOnClickListener(new TestFragmentClickListener(this));

		return newsItemView;
	}


	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("TestFragment:Content", this.content);
	}

	@Override
	public void onDestroy() {
		// remove finds nothing for a fragment the system re-created without newInstance.
		fragments.remove(this);
		super.onDestroy();
	}

	/**
	 * Returns the text after the first =, so name=abc gives abc; with no =, indexOf is -1 and the
	 * whole string comes back.
	 */
	private static String parseValue(String str){
		return str.substring(str.indexOf("=")+1);
	}
}
