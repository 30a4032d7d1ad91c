/*
 * Feeds the messages of one feedback record into a list, one row per message, reusing row views
 * through a FeedbackViewHolder stored as the view tag. Each row shows a sender label and the
 * message text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradador.ksjk.R;

public final class FeedbackDetailAdapter extends BaseAdapter {
	private Context context;
	private OrderRecord feedback;
	private LayoutInflater inflater;
	
	public FeedbackDetailAdapter(Context context,OrderRecord feedback){
		this.context = context;
		this.feedback = feedback;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		// Size and items come from the record's list at call time, so changes to that list appear
		// after the list view refreshes.
		return this.feedback.records.size();
	}

	public Object getItem(int index) {
		return this.feedback.records.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		ChatMessage feedback = this.feedback.records.get(index);
		FeedbackViewHolder holder;
		// A new row inflates the layout and caches its two text views in a holder; a recycled row
		// takes them back from its tag.
		if(convertView == null){
			convertView = this.inflater.inflate(R.layout.feedbackchilddetail, null);
			holder = new FeedbackViewHolder(this);
			holder.sender = (TextView)convertView.findViewById(R.id.sender);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (FeedbackViewHolder)convertView.getTag();
		}
		// A null or empty sender, or one equal to the current user's name in AppState, gets the
		// fixed self label. Any other name gets a colon appended, so "Support" becomes "Support:".
		if ( feedback.senderName == null|| feedback.senderName.length() == 0|| feedback.senderName.equals(AppState.name)) {
			holder.sender.setText("我:");
		} else {
			holder.sender.setText( feedback.senderName +":"); 
		}
		holder.content.setText(feedback.text);
		
		return convertView;
	}

}
