/*
 * Binds a list of CardInfo records to list rows. getView inflates card_info_item once per recycled
 * row and caches the row's child views in a CardInfoViewHolder stored as the row's tag. It then
 * fills in the name, price, card number and expiry date from the card at that position. Two areas
 * of each row get click listeners built from this adapter and the row position, and static getters
 * expose the context and the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.RelativeManage$1;
import com.bradador.ksjk.adapter.RelativeManage$2;

import java.util.List;

public final class CardInfoAdapter extends BaseAdapter
{

	
    private Context context=null;
    private List<CardInfo>cards;
    private int position=0;
	
	public CardInfoAdapter(Context context,List<CardInfo> cards){
		this.context=context;
		this.cards=cards;
	}

	public static Context getContext(CardInfoAdapter adapter)
	{
		return adapter.context;
	}

	public static List<CardInfo> getCards(CardInfoAdapter adapter)
	{
		return adapter.cards;
	}
	
	/**
	 * Only swaps the list reference; the list view shows the change after notifyDataSetChanged is
	 * called.
	 */
	public final void setCards(List<CardInfo> cards)
	{
		this.cards = cards;
	}

	@Override
	public final int getCount()
	{
		return cards.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent){
		// A new row is inflated against parent without being attached, and its views are looked up
		// once; a recycled row gets its holder back through getTag.
		CardInfoViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.card_info_item, parent, false);
			holder = new CardInfoViewHolder();
			holder.idText = (TextView)convertView.findViewById(R.id.card_info_id);
			holder.nameText	 = (TextView)convertView.findViewById(R.id.card_info_name_item);
			holder.priceText = (TextView)convertView.findViewById(R.id.card_info_price_item);
			holder.numText	 = (TextView)convertView.findViewById(R.id.card_info_num);
			holder.dateText  = (TextView)convertView.findViewById(R.id.card_info_date);
			holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.go_action_info_item);
			holder.detailLayout = (RelativeLayout)convertView.findViewById(R.id.card_info_detail);
			holder.textLayout = (LinearLayout)convertView.findViewById(R.id.card_info_text_item);          
            convertView.setTag(holder);
		} else {
			holder = (CardInfoViewHolder)convertView.getTag();
		}
		CardInfo card = cards.get(position);
        holder.nameText.setText(card.name);
        // A price of "0" clears the price text, so the row shows no price.
        if(!"0".equals(card.getPriceText())){
        	holder.priceText.setText("￥"+card.getPriceText());
        } else {
        	holder.priceText.setText("");
        }
        holder.numText.setText(card.cardNumber);
        holder.dateText.setText(card.expirationDate);
        // Listeners are set on every bind, not only at inflation, so a recycled row reports the
        // position it shows now rather than the one it first showed.
        holder.textLayout.setOnClickListener(new RelativeManage$1(this, position));
        holder.detailLayout.setOnClickListener(new RelativeManage$2(this, position));
        return convertView;
	}

}
