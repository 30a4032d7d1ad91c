/*
 * Holds one product for display: name, descriptions, picture URL, price text, id, an
 * external-price flag and flags for loaded and enabled state. The JSON constructor fills each
 * field from a capitalized key, using "", 0 or false when a key is absent, and marks the item
 * loaded; the empty constructor sets blanks and leaves loaded false. enabled starts true and
 * changes only through setEnabled.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public final class ProductItem implements Serializable{
	
	private boolean loaded = false;
	private boolean enabled=true;
	private String name;
	private String shortDescription;
	private String pictureUrl;
	/**
	 * Kept as the text the server sends; no number parsing happens here.
	 */
	private String price;
	private String fullDescription;
	private int id;
	private boolean externalPrice;
	
	public ProductItem() {
		name="";
		shortDescription="";
		pictureUrl="";
		price="";
		fullDescription="";
		id=0;
	}
	
	public ProductItem(JSONObject objAttachItem) {
		if(objAttachItem != null){
			name = objAttachItem.has("Name") ? objAttachItem.optString("Name"): "";
			shortDescription = objAttachItem.has("ShortDescription") ? objAttachItem.optString("ShortDescription"): "";;
			pictureUrl = objAttachItem.has("PictureUrl") ? objAttachItem.optString("PictureUrl"): "";;
			price = objAttachItem.has("Price") ? objAttachItem.optString("Price"): "";;
			fullDescription = objAttachItem.has("FullDescription") ? objAttachItem.optString("FullDescription"): "";;
			id = objAttachItem.has("Id") ? objAttachItem.optInt("Id"): 0;
			externalPrice = objAttachItem.has("ExternalPrice") ? objAttachItem.optBoolean("ExternalPrice"): false;
			// Only a non-null object marks the item loaded; a null one leaves the strings null,
			// unlike the empty constructor.
			loaded = true;
		}
		
	}
	public final String getName() {
		return name;
	}
	
	public final String getShortDescription() {
		return shortDescription;
	}
	
	public final String getPrice() {
		return price;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getPictureUrl() {
		return pictureUrl;
	}
	
	public final boolean isLoaded(){
		return loaded;
	}
	
	public final boolean isEnabled(){
		return enabled;
	}
	public final void setEnabled(final boolean enabled){
		this.enabled=enabled;
	}
	public final boolean isExternalPrice() {
		return externalPrice;
	}
	
}
